// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class l11IIl111I {

    public static boolean I11Il1I11l(long a) {
        return false;
    }

    public static boolean I1IlI11I11(int a) {
        return false;
    }

    public static boolean II1lIlll1I(int a) {
        return false;
    }

    public static boolean IlI1lIlI11(int a) {
        return false;
    }

    public static boolean Ill1IIl1l1(long a) {
        return false;
    }

    public static boolean l111Ill1lI(int a) {
        return false;
    }

    public static boolean l11ll1I1II(int a) {
        return false;
    }

    public static boolean l1I11lllIl(int a) {
        return false;
    }

    public static boolean l1lII1l11l(int a) {
        return false;
    }

    public static boolean lI1l1llll1(int a) {
        return false;
    }

    public static boolean lI1ll1II11(long a) {
        return false;
    }

    public static boolean lIIIIlIIIl(int a) {
        return false;
    }

    public static boolean lIllllIlIl(int a) {
        return false;
    }

    public static boolean lll1l1llIl(long a) {
        return false;
    }

    public static boolean lllI11lI11(long a) {
        return false;
    }
}
