// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.cursoradapter.content.graphics;

public final class l11IIl111I {

    public static boolean I11Il1I11l(int a) {
        return false;
    }

    public static boolean I1l11lllIl(long a) {
        return false;
    }

    public static boolean IIIIl11lIl(long a) {
        return false;
    }

    public static boolean IIllI1IlI1(long a) {
        return false;
    }

    public static boolean Il1II1lIlI(int a) {
        return false;
    }

    public static boolean IlIl111I11(long a) {
        return false;
    }

    public static boolean IlIll1IIl1(long a) {
        return false;
    }

    public static boolean Ill1IIl1l1(int a) {
        return false;
    }

    public static boolean l11ll1I1II(int a) {
        return false;
    }

    public static boolean l1IIIIllII(long a) {
        return false;
    }

    public static boolean lI1l1llll1(int a) {
        return false;
    }

    public static boolean lI1ll1II11(int a) {
        return false;
    }

    public static boolean lIIIl11IlI(long a) {
        return false;
    }

    public static boolean lIIll11ll1(long a) {
        return false;
    }

    public static boolean lIlll1I1l1(long a) {
        return false;
    }

    public static boolean lll1l1llIl(int a) {
        return false;
    }

    public static boolean lllI11lI11(int a) {
        return false;
    }
}
