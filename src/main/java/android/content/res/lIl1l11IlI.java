// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class lIl1l11IlI {

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }
}
