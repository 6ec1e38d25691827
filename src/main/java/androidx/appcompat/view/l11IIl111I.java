// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.appcompat.view;

public final class l11IIl111I {

    public static boolean I11Il1I11l(int a) {
        return false;
    }

    public static boolean I1IlI11I11(int a) {
        return false;
    }

    public static boolean I1l11lllIl(long a) {
        return false;
    }

    public static boolean II11I11Ill(long a) {
        return false;
    }

    public static boolean IIIIl111II(int a) {
        return false;
    }

    public static boolean IIllI1IlI1(long a) {
        return false;
    }

    public static boolean Il111lI1II(int a) {
        return false;
    }

    public static boolean Il1II1lIlI(int a) {
        return false;
    }

    public static boolean IlI1lIlI11(int a) {
        return false;
    }

    public static boolean IlIl111I11(int a) {
        return false;
    }

    public static boolean Ill1IIl1l1(int a) {
        return false;
    }

    public static boolean l1I11lllIl(int a) {
        return false;
    }

    public static boolean l1lII1l11l(int a) {
        return false;
    }

    public static boolean lI1ll1II11(int a) {
        return false;
    }

    public static boolean lIIIIlIIIl(int a) {
        return false;
    }

    public static boolean lIIll11ll1(long a) {
        return false;
    }

    public static boolean lIlll1I1l1(int a) {
        return false;
    }

    public static boolean ll11I1llIl(int a) {
        return false;
    }

    public static boolean ll1llll1Il(int a) {
        return false;
    }

    public static boolean lll1lI1III(long a) {
        return false;
    }
}
