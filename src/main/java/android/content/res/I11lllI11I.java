// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class I11lllI11I {

    public static boolean II11I11ll1(String a) {
        return false;
    }

    public static boolean IlIllI1l1l(String a, int b) {
        return false;
    }

    public static boolean l1IIlI1I1I(String a, long b) {
        return false;
    }

    public static boolean ll11111I1l(String a, long b) {
        return false;
    }
}
