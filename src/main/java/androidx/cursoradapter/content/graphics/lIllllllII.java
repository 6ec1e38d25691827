// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.cursoradapter.content.graphics;

public final class lIllllllII {

    public static boolean II11I11ll1(long a) {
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

    public static boolean IlIllI1l1l(int a) {
        return false;
    }

    public static boolean IllII1lIl1(String a, long b) {
        return false;
    }

    public static boolean IlllllIlIl(String a, long b) {
        return false;
    }

    public static boolean l1lll1IlII(String a, long b) {
        return false;
    }

    public static boolean lI1III111l(long a) {
        return false;
    }

    public static boolean lIl1I1II1I(long a) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }

    public static boolean ll11IIII11(String a, String b) {
        return false;
    }

    public static boolean ll1l1I1lI1(String a) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }
}
