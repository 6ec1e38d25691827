package app.util;

/**
 * The launcher's launch flags: promptPending marks a prompt that waits until the home screen is idle again
 * (not in edit mode, all apps closed, no drag).
 */
public class LaunchState {
    private static final LaunchState INSTANCE = new LaunchState();

    public boolean promptPending;

    public static LaunchState getInstance() {
        return INSTANCE;
    }
}
