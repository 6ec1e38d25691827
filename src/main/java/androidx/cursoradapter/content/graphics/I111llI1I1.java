// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.cursoradapter.content.graphics;

public final class I111llI1I1 {

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean Il11I1I1ll(String a) {
        return false;
    }

    public static boolean IlIllI1l1l(String a, long b) {
        return false;
    }

    public static boolean l1IIlI1I1I(String a, int b) {
        return false;
    }

    public static boolean lI1III111l(String a, long b) {
        return false;
    }

    public static boolean lIl1I1II1I(int a) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }
}
