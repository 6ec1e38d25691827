package app.lock.passwordui;

import android.view.View;

import applock.fingerprint.FingerprintListener;

/** Fingerprint result on {@link LockPasswordActivity}: a match unlocks, a cancel falls back to the password input. */
final class FingerprintListenerImpl implements FingerprintListener {
    private final LockPasswordActivity activity;

    FingerprintListenerImpl(LockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthSucceeded() {
        LockPasswordActivity.doFinishAndLaunch(activity);
    }

    @Override
    public void onAuthCancelled() {
        try {
            if (LockPasswordActivity.isFingerprintCancelled(activity)) {
                return;
            }
            LockPasswordActivity.setFingerprintCancelled(activity, true);
            LockPasswordActivity.setFingerprintActive(activity, false);
            View keypad = LockPasswordActivity.getKeypadView(activity);
            if (keypad != null) {
                keypad.setVisibility(View.VISIBLE);
            }
            LockPasswordActivity.getBottomHalf(activity).setVisibility(View.VISIBLE);
            LockPasswordActivity.doRefreshUi(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
