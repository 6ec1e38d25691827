// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class l1l1lI1Ill {

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }

    public static boolean ll11111I1l(String a, long b) {
        return false;
    }
}
