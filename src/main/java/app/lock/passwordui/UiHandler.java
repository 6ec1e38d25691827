package app.lock.passwordui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Delayed UI steps of {@link LockPasswordActivity}: 256 clears a refused pattern, 1 restores the hint. */
final class UiHandler extends Handler {
    private final LockPasswordActivity activity;

    UiHandler(LockPasswordActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            if (activity.patternView != null) {
                activity.patternView.clearPattern();
                activity.patternView.setDisplayMode(0);
            }
            if (activity.currentMode == LockMode.UNLOCK) {
                LockPasswordActivity.doResetLockMessage(activity, 1);
            } else {
                LockPasswordActivity.doUpdateDisplayForState(activity, 0);
            }
        } else if (msg.what == 1) {
            LockPasswordActivity.doResetLockMessage(activity, 1);
        }
    }
}
