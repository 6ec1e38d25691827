package app.lock.passwordui;

/**
 * Started on its own thread when the screen is to go on to {@link applock.preload.PreloadActivity}; that screen
 * loads nothing ahead, so there is nothing to do here.
 */
final class StartPreloadRunnable implements Runnable {
    private final LockPasswordActivity activity;

    StartPreloadRunnable(LockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
