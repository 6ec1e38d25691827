// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.appcompat.view;

public final class l1I1Il1IlI {

    public static boolean I11lIll1lI(long a) {
        return false;
    }

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean Il11I1I1ll(long a) {
        return false;
    }

    public static boolean IlIllI11lI(String a, String b) {
        return false;
    }

    public static boolean l1I111ll1I(String a, int b) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean lI1III111l(long a) {
        return false;
    }

    public static boolean lIl1I1II1I(long a) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean lll1lI1IlI(String a) {
        return false;
    }
}
