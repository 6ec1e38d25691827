// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class llllllllI1 {

    public static boolean I11lIll1lI(long a) {
        return false;
    }

    public static boolean I1Illlllll(long a) {
        return false;
    }

    public static boolean II11I11ll1(int a) {
        return false;
    }

    public static boolean II1l11l1Il(String a, long b) {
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

    public static boolean IIIlI1lI1I(String a, int b) {
        return false;
    }

    public static boolean Il11I1I1ll(long a) {
        return false;
    }

    public static boolean IllII1lIl1(String a) {
        return false;
    }

    public static boolean IlllllIlIl(String a) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean l1lll1IlII(String a, int b) {
        return false;
    }

    public static boolean lI11Ill1Il(String a, long b) {
        return false;
    }

    public static boolean lI1III111l(long a) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }
}
