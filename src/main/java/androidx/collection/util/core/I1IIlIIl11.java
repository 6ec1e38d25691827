// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.collection.util.core;

public final class I1IIlIIl11 {

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean Il11I1I1ll(String a, long b) {
        return false;
    }

    public static boolean IlIllI1l1l(long a) {
        return false;
    }

    public static boolean l1IIlI1I1I(String a) {
        return false;
    }

    public static boolean lI1III111l(String a) {
        return false;
    }

    public static boolean lIl1I1II1I(long a) {
        return false;
    }

    public static boolean ll11111I1l(String a) {
        return false;
    }
}
