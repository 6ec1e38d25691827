// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.loader.content.drawable;

public final class lll11III1l {

    public static boolean I1l11l1llI(String a, String b) {
        return false;
    }

    public static boolean II1l11l1Il(String a, long b) {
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

    public static boolean IIIlI1lI1I(String a, long b) {
        return false;
    }

    public static boolean Il11I1I1ll(long a) {
        return false;
    }

    public static boolean IlIllI11lI(String a, String b) {
        return false;
    }

    public static boolean IlIllI1l1l(int a) {
        return false;
    }

    public static boolean IllII1lIl1(String a, int b) {
        return false;
    }

    public static boolean Illlll11ll(String a, long b) {
        return false;
    }

    public static boolean l1I111ll1I(String a, long b) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean l1l1lIlI11(long a) {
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

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }

    public static boolean lll1lI1IlI(String a) {
        return false;
    }
}
