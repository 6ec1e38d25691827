package applock.util;

/** Layout switches of the password screen. */
public final class LockUiConfig {
    private LockUiConfig() {
    }

    /** Whether the custom lock screen title layout is used; no configuration turns it on. */
    public static boolean useCustomLayout() {
        return false;
    }
}
