// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.icu.util;

public final class ll1IIlI1l1 {

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }

    public static boolean ll11111I1l(String a) {
        return false;
    }
}
