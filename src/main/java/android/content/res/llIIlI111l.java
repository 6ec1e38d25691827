// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class llIIlI111l {

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean II1l11l1Il(String a, String b) {
        return false;
    }

    public static boolean IIIlI1lI1I(String a, long b) {
        return false;
    }

    public static boolean Il11I1I1ll(long a) {
        return false;
    }

    public static boolean IllII1lIl1(String a, long b) {
        return false;
    }

    public static boolean IlllllIlIl(String a, long b) {
        return false;
    }

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }

    public static boolean l1l1lIlI11(String a, int b) {
        return false;
    }

    public static boolean lI1III111l(long a) {
        return false;
    }

    public static boolean ll11111I1l(long a) {
        return false;
    }

    public static boolean ll11IIII11(String a, String b) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean ll1l1I1lI1(String a, int b) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }
}
