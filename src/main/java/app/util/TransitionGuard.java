package app.util;

/**
 * Ends a folder transition that will not run: frees the transition lock and the effect loader so the next one can start.
 */
public final class TransitionGuard {

    private static final TransitionGuard instance = new TransitionGuard();

    public static TransitionGuard getInstance() {
        return instance;
    }

    private TransitionGuard() {
    }

    public void skipTransition() {
        LauncherManager.getInstance().setLocked(false);
        LauncherManager.getInstance().releaseLoader();
    }
}
