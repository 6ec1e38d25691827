// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.media.audiofx;

public final class llIIllI111 {

    public static boolean I1Illlllll(String a, long b) {
        return false;
    }

    public static boolean II11I11ll1(String a, long b) {
        return false;
    }

    public static boolean Il11I1I1ll(long a) {
        return false;
    }

    public static boolean IlIllI1l1l(String a, long b) {
        return false;
    }

    public static boolean l1IIlI1I1I(String a) {
        return false;
    }

    public static boolean lI1III111l(String a) {
        return false;
    }

    public static boolean lIl1I1II1I(String a, long b) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }
}
