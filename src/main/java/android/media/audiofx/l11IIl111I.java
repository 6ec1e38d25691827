// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.media.audiofx;

public final class l11IIl111I {

    public static boolean I11Il1I11l(long a) {
        return false;
    }

    public static boolean I1Ill1l1lI(long a) {
        return false;
    }

    public static boolean I1l11lllIl(long a) {
        return false;
    }

    public static boolean IIIIl111II(long a) {
        return false;
    }

    public static boolean IIl1l1II11(long a) {
        return false;
    }

    public static boolean IIllI1IlI1(long a) {
        return false;
    }

    public static boolean Il111lI1II(int a) {
        return false;
    }

    public static boolean Ill1IIl1l1(long a) {
        return false;
    }

    public static boolean lI1l1llll1(int a) {
        return false;
    }

    public static boolean lIIIIlIIIl(int a) {
        return false;
    }

    public static boolean lIlll1I1l1(long a) {
        return false;
    }

    public static boolean ll1Ill1IlI(int a) {
        return false;
    }

    public static boolean ll1llll1Il(long a) {
        return false;
    }

    public static boolean lll1l1llIl(long a) {
        return false;
    }

    public static boolean lll1lI1III(long a) {
        return false;
    }

    public static boolean lllI11lI11(int a) {
        return false;
    }
}
