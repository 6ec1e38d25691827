package app.util;

/**
 * The mode LauncherUtils.getModeLabel names (one of the bits 2, 4, 8, 16). Nothing in the program sets it, so it
 * stays 0 and the label is the default one.
 */
public class AppLaunchChecker {
    private static int mode;

    public static int getMode() {
        return mode;
    }

    /** Whether a mode is set. */
    public static boolean isEnabled() {
        return mode != 0;
    }
}
