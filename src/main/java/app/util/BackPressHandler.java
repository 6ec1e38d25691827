package app.util;

/**
 * The launcher host as the search pages see it (AppLauncher4.getShellConfig()): whether back presses
 * go to the search pages first.
 */
public interface BackPressHandler {

    /** Asked before the host closes a page or dialog (home key, back key); true keeps it open. */
    interface TouchCallback {
        boolean onFinishRequested(String reason);
    }

    boolean isBackPressEnabled();
}
