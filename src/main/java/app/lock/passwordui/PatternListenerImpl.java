package app.lock.passwordui;

import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.king.launcher.applock.lock.lockpattern.PatternUtils;

import java.util.List;

/**
 * Pattern input of {@link LockPasswordActivity}: on unlock the pattern is checked against the saved one
 * (a wrong one is counted), on setup it is drawn, then confirmed and saved.
 */
final class PatternListenerImpl implements LockPatternView.PatternListener {
    private final LockPasswordActivity activity;

    PatternListenerImpl(LockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        LockPasswordActivity.getUiHandler(activity).removeMessages(256);
        LockPasswordActivity.doUpdateDisplayForState(activity, 1);
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        try {
            switch (activity.currentMode) {
                case UNLOCK:
                    if (LockPasswordActivity.doVerifyPattern(activity, pattern)) {
                        LockPasswordActivity.doFinishAndLaunch(activity);
                    } else {
                        activity.failedAttempts++;
                        LockPasswordActivity.doUpdateDisplayForState(activity, 3);
                    }
                    break;
                case SETUP:
                    if (pattern.size() < PatternUtils.MIN_CELLS) {
                        LockPasswordActivity.doUpdateDisplayForState(activity, 2);
                    } else {
                        LockPasswordActivity.setPendingPassword(activity, PatternUtils.patternToString(pattern));
                        LockPasswordActivity.doSetNextButton(activity, true);
                    }
                    break;
                case CONFIRM:
                    if (PatternUtils.patternToString(pattern).equals(activity.pendingPassword)) {
                        LockPasswordActivity.doSetInputMode(activity, InputMode.PATTERN);
                    } else {
                        LockPasswordActivity.doUpdateDisplayForState(activity, 3);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPatternInput(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternEnd() {
    }
}
