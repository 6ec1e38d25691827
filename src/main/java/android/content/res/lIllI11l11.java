// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class lIllI11l11 {

    public static boolean I11lIll1lI(long a) {
        return false;
    }

    public static boolean II1l11l1Il(String a, long b) {
        return false;
    }

    public static boolean III11111I1(String a, String b) {
        return false;
    }

    public static boolean III1I111I1(long a) {
        return false;
    }

    public static boolean III1lIlIl1(String a, long b) {
        return false;
    }

    public static boolean IlIl1l1I11(String a, long b) {
        return false;
    }

    public static boolean IllII1lIl1(String a) {
        return false;
    }

    public static boolean l1I111ll1I(String a, int b) {
        return false;
    }

    public static boolean l1l1lIlI11(long a) {
        return false;
    }

    public static boolean lIl1I1II1I(long a) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }

    public static boolean ll11IIII11(String a, long b) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean ll1l1I1lI1(String a) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }
}
