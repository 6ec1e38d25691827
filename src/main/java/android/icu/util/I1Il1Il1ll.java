// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.icu.util;

public final class I1Il1Il1ll {

    public static boolean II11I11ll1(String a, int b) {
        return false;
    }

    public static boolean Il11I1I1ll(String a) {
        return false;
    }

    public static boolean IlIllI1l1l(int a) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }
}
