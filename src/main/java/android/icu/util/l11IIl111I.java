// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.icu.util;

public final class l11IIl111I {

    public static boolean I1Ill1l1lI(long a) {
        return false;
    }

    public static boolean IIIIl11lIl(long a) {
        return false;
    }

    public static boolean IlIll1IIl1(long a) {
        return false;
    }

    public static boolean IllIl11ll1(int a) {
        return false;
    }

    public static boolean l111Ill1lI(int a) {
        return false;
    }

    public static boolean l1I11lllIl(int a) {
        return false;
    }

    public static boolean l1IIIIllII(long a) {
        return false;
    }

    public static boolean lI1ll1II11(int a) {
        return false;
    }

    public static boolean lIIll11ll1(long a) {
        return false;
    }

    public static boolean ll1Ill1IlI(int a) {
        return false;
    }

    public static boolean lll1l1llIl(int a) {
        return false;
    }
}
