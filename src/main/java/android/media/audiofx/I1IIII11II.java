// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.media.audiofx;

public final class I1IIII11II {

    public static boolean I11lIll1lI(String a, int b) {
        return false;
    }

    public static boolean I1Illlllll(String a, int b) {
        return false;
    }

    public static boolean II11I11ll1(int a) {
        return false;
    }

    public static boolean Il11I1I1ll(String a) {
        return false;
    }

    public static boolean IlIllI1l1l(String a) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean lI1III111l(String a) {
        return false;
    }

    public static boolean lIl1I1II1I(int a) {
        return false;
    }

    public static boolean ll11111I1l(String a, int b) {
        return false;
    }
}
