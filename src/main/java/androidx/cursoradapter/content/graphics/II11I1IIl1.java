// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.cursoradapter.content.graphics;

public final class II11I1IIl1 {

    public static boolean I11lIll1lI(String a) {
        return false;
    }

    public static boolean II11I11ll1(long a) {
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

    public static boolean ll11111I1l(long a) {
        return false;
    }

    public static boolean ll11IIII11(String a, String b) {
        return false;
    }

    public static boolean ll1l1I1lI1(String a, long b) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }

    public static boolean lll1lI1IlI(String a, long b) {
        return false;
    }
}
