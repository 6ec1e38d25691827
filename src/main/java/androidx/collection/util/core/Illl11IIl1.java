// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.collection.util.core;

public final class Illl11IIl1 {

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }
}
