// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.cursoradapter.content.graphics;

public final class lllllIlIII {

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean IlIllI1l1l(int a) {
        return false;
    }

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }
}
