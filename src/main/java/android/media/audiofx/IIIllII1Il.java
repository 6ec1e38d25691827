// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.media.audiofx;

public final class IIIllII1Il {

    public static boolean l1IIlI1I1I(long a) {
        return false;
    }
}
