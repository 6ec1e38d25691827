// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.media.audiofx;

public final class I1IIIl1l1l {

    public static boolean I11lIll1lI(String a) {
        return false;
    }

    public static boolean I1Illlllll(String a) {
        return false;
    }

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean II1lIllI1I(String a, int b) {
        return false;
    }

    public static boolean III11111I1(String a, String b) {
        return false;
    }

    public static boolean III1lIlIl1(String a, String b) {
        return false;
    }

    public static boolean l1I111ll1I(String a, long b) {
        return false;
    }

    public static boolean l1l1lIlI11(String a, int b) {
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

    public static boolean ll11111I1l(long a) {
        return false;
    }

    public static boolean ll11IIII11(String a, long b) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean ll1l1I1lI1(String a, int b) {
        return false;
    }

    public static boolean llI1lI111l(String a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }
}
