package app.lock.passwordui;

/** Receives what {@link PasswordLoadTask} loads for the custom lock screen title of {@link LockPasswordActivity}. */
final class LockScreenListener {
    private final LockPasswordActivity activity;

    LockScreenListener(LockPasswordActivity activity) {
        this.activity = activity;
    }

    void onLoaded(int type, String text) {
        if (activity.lockScreenView != null) {
            activity.lockScreenView.setTitle(text);
        }
    }
}
