// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class I11IIll1II {

    public static boolean I11lIll1lI(long a) {
        return false;
    }

    public static boolean II1l11l1Il(String a, long b) {
        return false;
    }

    public static boolean II1lIllI1I(String a) {
        return false;
    }

    public static boolean III1I111I1(long a) {
        return false;
    }

    public static boolean Il11I1I1ll(long a) {
        return false;
    }

    public static boolean IlIl1l1I11(String a, long b) {
        return false;
    }

    public static boolean IlIllI11lI(String a, String b) {
        return false;
    }

    public static boolean IllIl11ll1(String a, String b) {
        return false;
    }

    public static boolean IlllllIlIl(String a, int b) {
        return false;
    }

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }

    public static boolean l1l1lIlI11(String a) {
        return false;
    }

    public static boolean lI1III111l(long a) {
        return false;
    }

    public static boolean ll11111I1l(long a) {
        return false;
    }

    public static boolean ll11IIII11(String a, long b) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean lll1lI1IlI(String a) {
        return false;
    }
}
