// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.icu.util;

public final class IIll11l11l {

    public static boolean I1Illlllll(String a) {
        return false;
    }

    public static boolean III1I111I1(String a, long b) {
        return false;
    }

    public static boolean IIIlI1lI1I(String a, long b) {
        return false;
    }

    public static boolean Il11I1I1ll(long a) {
        return false;
    }

    public static boolean IlIllI1l1l(long a) {
        return false;
    }

    public static boolean IllII1lIl1(String a, long b) {
        return false;
    }

    public static boolean IlllllIlIl(String a, long b) {
        return false;
    }

    public static boolean l1l1lIlI11(String a, long b) {
        return false;
    }

    public static boolean l1lll1IlII(String a, long b) {
        return false;
    }

    public static boolean lIl1I1II1I(String a) {
        return false;
    }

    public static boolean ll11111I1l(long a) {
        return false;
    }

    public static boolean ll11IIII11(String a, String b) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }

    public static boolean lll1lI1IlI(String a, long b) {
        return false;
    }
}
