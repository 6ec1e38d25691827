package app.lock.passwordui;

import applock.keypad.LockStateListener;

import com.king.launcher.R;

/** Passcode input of {@link LockPasswordActivity}, the keypad's counterpart of {@link PatternListenerImpl}. */
final class LockStateListenerImpl implements LockStateListener {
    private final LockPasswordActivity activity;

    LockStateListenerImpl(LockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputComplete(String input) {
        try {
            if (activity.currentMode == LockMode.SETUP) {
                LockPasswordActivity.setPendingPassword(activity, input);
                LockPasswordActivity.doSetNextButton(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInputMatched() {
        if (activity.currentMode == LockMode.CONFIRM) {
            LockPasswordActivity.doSetInputMode(activity, InputMode.PASSCODE);
        } else {
            LockPasswordActivity.doFinishAndLaunch(activity);
        }
    }

    @Override
    public void onInputMismatch() {
        if (activity.currentMode == LockMode.UNLOCK) {
            activity.failedAttempts++;
        }
        try {
            activity.showWarningText(R.string.al_lockpattern_try_again);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
