// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class I1Il1l1lIl {

    public static boolean IlIllI1l1l(String a, int b) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean ll11111I1l(String a) {
        return false;
    }
}
