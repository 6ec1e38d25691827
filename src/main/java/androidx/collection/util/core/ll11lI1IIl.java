// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.collection.util.core;

public final class ll11lI1IIl {

    public static boolean I1l11l1llI(String a, String b) {
        return false;
    }

    public static boolean III11111I1(String a, long b) {
        return false;
    }

    public static boolean IlIl1l1I11(String a, long b) {
        return false;
    }

    public static boolean IlIllI11lI(String a, String b) {
        return false;
    }

    public static boolean IllII1lIl1(String a, int b) {
        return false;
    }

    public static boolean IllIl11ll1(String a, String b) {
        return false;
    }

    public static boolean IlllllIlIl(String a) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean l1lll1IlII(String a, long b) {
        return false;
    }

    public static boolean lI1III111l(long a) {
        return false;
    }

    public static boolean lIl1I1II1I(long a) {
        return false;
    }

    public static boolean ll1l1I1lI1(String a) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean lll1lI1IlI(String a) {
        return false;
    }
}
