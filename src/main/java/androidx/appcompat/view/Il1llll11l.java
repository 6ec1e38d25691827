// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.appcompat.view;

public final class Il1llll11l {

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean II1lIllI1I(long a) {
        return false;
    }

    public static boolean III11111I1(String a, long b) {
        return false;
    }

    public static boolean III1I111I1(long a) {
        return false;
    }

    public static boolean III1lIlIl1(String a, long b) {
        return false;
    }

    public static boolean IlIllI11lI(String a, String b) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean l1l1lIlI11(String a) {
        return false;
    }

    public static boolean l1lll1IlII(String a, long b) {
        return false;
    }

    public static boolean lI11Ill1Il(String a, String b) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }

    public static boolean ll11IIII11(String a, long b) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }
}
