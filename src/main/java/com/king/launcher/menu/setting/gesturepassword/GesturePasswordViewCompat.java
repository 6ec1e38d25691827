package com.king.launcher.menu.setting.gesturepassword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.king.launcher.applock.lock.lockpattern.PatternUtils;

import java.util.List;

/**
 * The gesture password pad of the hidden apps: the pattern is drawn twice (set, then confirmed) while the
 * small indicator above shows the first one; a matching second drawing is the new password.
 */
public class GesturePasswordViewCompat extends LinearLayout implements LockPatternView.PatternListener {

    public enum GestureState {
        /** A new password is drawn and confirmed. */
        SETUP
    }

    public interface OnPasswordListener {
        void onPasswordSet(String password);

        void onPasswordCleared();
    }

    private final LockIndicatorCompat indicator;
    private final LockPatternView patternView;
    private GestureState state = GestureState.SETUP;
    private OnPasswordListener listener;
    private String firstPattern;

    public GesturePasswordViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int indicatorSize = (int) (48 * getResources().getDisplayMetrics().density);
        indicator = new LockIndicatorCompat(context, null);
        addView(indicator, new LayoutParams(indicatorSize, indicatorSize));
        patternView = new LockPatternView(context, null);
        addView(patternView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        patternView.setOnPatternListener(this);
    }

    public void setGestureState(GestureState state) {
        this.state = state;
        firstPattern = null;
        patternView.clearPattern();
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternInput(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternEnd() {
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        String drawn = PatternUtils.patternToString(pattern);
        if (firstPattern == null) {
            firstPattern = drawn;
            indicator.setPattern(pattern);
        } else if (firstPattern.equals(drawn)) {
            if (listener != null) {
                listener.onPasswordSet(drawn);
            }
        } else {
            firstPattern = null;
            indicator.setPattern(null);
            if (listener != null) {
                listener.onPasswordCleared();
            }
        }
        patternView.clearPattern();
    }
}
