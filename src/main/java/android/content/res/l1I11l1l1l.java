// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class l1I11l1l1l {

    public static boolean I11lIll1lI(long a) {
        return false;
    }

    public static boolean I1Illlllll(long a) {
        return false;
    }

    public static boolean III1I111I1(long a) {
        return false;
    }

    public static boolean III1lIlIl1(String a, String b) {
        return false;
    }

    public static boolean IIIlI1lI1I(String a, long b) {
        return false;
    }

    public static boolean IlIllI1l1l(long a) {
        return false;
    }

    public static boolean IlllllIlIl(String a, long b) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean l1l1lIlI11(String a) {
        return false;
    }

    public static boolean l1lll1IlII(String a, long b) {
        return false;
    }

    public static boolean ll11IIII11(String a, long b) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }
}
