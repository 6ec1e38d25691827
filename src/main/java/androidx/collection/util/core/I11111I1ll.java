// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.collection.util.core;

public final class I11111I1ll {

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean Il11I1I1ll(long a) {
        return false;
    }

    public static boolean IlIllI1l1l(String a, long b) {
        return false;
    }

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }

    public static boolean lI1III111l(String a, int b) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }
}
