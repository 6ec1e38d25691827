// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.loader.content.drawable;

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

    public static boolean IlIl111I11(int a) {
        return false;
    }

    public static boolean l11ll1I1II(int a) {
        return false;
    }

    public static boolean lI1l1llll1(int a) {
        return false;
    }

    public static boolean lI1ll1II11(int a) {
        return false;
    }

    public static boolean lIIIl11IlI(int a) {
        return false;
    }

    public static boolean lIlI1lI1Il(long a) {
        return false;
    }

    public static boolean lIlll1I1l1(int a) {
        return false;
    }

    public static boolean lllI11lI11(int a) {
        return false;
    }
}
