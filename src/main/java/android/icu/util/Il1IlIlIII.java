// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.icu.util;

public final class Il1IlIlIII {

    public static boolean II11I11ll1(int a) {
        return false;
    }

    public static boolean Il11I1I1ll(String a, long b) {
        return false;
    }

    public static boolean IlIllI1l1l(int a) {
        return false;
    }

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }

    public static boolean lI1III111l(long a) {
        return false;
    }

    public static boolean lIl1I1II1I(String a, int b) {
        return false;
    }

    public static boolean ll11111I1l(long a) {
        return false;
    }
}
