package app.util;

/**
 * The app flag that EventReporter6 adds to each ad event it reports. Nothing in the program sets
 * it, so it reports unset.
 */
public final class AppState {
    private AppState() {
    }

    public static boolean isSet() {
        return false;
    }
}
