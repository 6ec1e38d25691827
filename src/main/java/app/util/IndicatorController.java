/*
 * Shows either an error caption or a helper caption under a TextInputLayout, switching between
 * them with a fade and slide or at once. Each caption TextView is created when its feature is
 * enabled. addIndicator places both in one FrameLayout, inside a horizontal row that is added
 * lazily to the input layout, so the two captions share one spot. indicatorState is the caption on
 * screen and pendingState the one asked for. Setters change pendingState and call
 * setIndicatorState, which moves indicatorState to it either when an animation ends or right away,
 * then makes three calls back into the input layout.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.legacy.widget.Space;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class IndicatorController {
    private LinearLayout indicatorArea;
    /**
     * Number of captions added to the row, frame captions included. When removeIndicator brings it
     * to 0, the row is hidden.
     */
    private int indicatorChildCount;
    private FrameLayout errorFrame;
    /**
     * Number of captions inside errorFrame; when it reaches 0 the frame is hidden.
     */
    private int errorFrameCount;
    private TextInputLayout inputLayout;

    private Context context;
    private boolean errorEnabled;
    private TextView errorView;
    private int errorTextAppearance;
    private CharSequence errorText;
    // Indicator states: 0 = none, 1 = error, 2 = helper text.
    private int indicatorState;
    /**
     * Caption state last asked for. indicatorState catches up only when a switch completes, so the
     * two differ while an animation runs.
     */
    private int pendingState;
    private boolean helperTextEnabled;
    private TextView helperView;
    private int helperTextAppearance;
    private CharSequence helperText;
    /**
     * The animation in progress, or null. Its end listener clears it.
     */
    private Animator runningAnimator;
    private Typeface typeface;
    /**
     * Distance a caption slides from when it appears; its translation runs from minus this value
     * to 0.
     */
    private float translationYOffset;

    public void setHelperText(final CharSequence helperText) {
        // Cancelling first makes the running animation's end listener commit indicatorState, so
        // the comparison below and the new switch start from a settled state.
        cancelAnimator();
        this.helperText = helperText;
        // helperView must be non-null here, so helper text has to be enabled first.
        helperView.setText(helperText);
        // When helper text is already showing, pendingState is left as it is and only the text
        // changes. For example, with state 2 shown and new text set, the view already holds that
        // text, so shouldAnimateText gives false and switchIndicatorView(2, 2) returns at once.
        if (indicatorState != 2) {
            pendingState = 2;
        }

        setIndicatorState(
            indicatorState,
            pendingState,
            shouldAnimateText(helperView, helperText)
        );
    }

    void clearHelperText() {
        // helperText keeps its value. Only the shown state changes, moving to none, and only if
        // helper text was the caption on screen.
        cancelAnimator();
        if (indicatorState == 2) {
            pendingState = 0;
        }
        setIndicatorState(
            indicatorState,
            pendingState,
            shouldAnimateText(helperView, (CharSequence) null)
        );
    }

    public void setErrorText(final CharSequence errorText) {
        cancelAnimator();
        this.errorText = errorText;
        // errorView must be non-null here, so errors have to be enabled first.
        errorView.setText(errorText);
        if (indicatorState != 1) {
            pendingState = 1;
        }

        setIndicatorState(
            indicatorState,
            pendingState,
            shouldAnimateText(errorView, errorText)
        );
    }

    public void clearErrorText() {
        this.errorText = null;
        cancelAnimator();
        if (indicatorState == 1) {
            // Falls back to the helper caption when it is enabled and has text, otherwise to
            // nothing. For example, with the error shown and helper text "x" enabled, pendingState
            // becomes 2.
            if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
                pendingState = 2;
            } else {
                pendingState = 0;
            }
        }
        setIndicatorState(
            indicatorState,
            pendingState,
            shouldAnimateText(errorView, (CharSequence) null)
        );
    }

    /**
     * Animates only once the layout is laid out and enabled. Even then it animates only if the
     * state changes, the view is missing, or the view's text differs from text.
     */
    private boolean shouldAnimateText(TextView textView, final CharSequence text) {
        return ViewCompat.isLaidOut(inputLayout) && inputLayout.isEnabled()
                && (pendingState != indicatorState
                || textView == null
                || !TextUtils.equals(textView.getText(), text));
    }

    private void setIndicatorState(final int fromState, final int toState, boolean animate) {
        if (animate) {
            final AnimatorSet animatorSet = new AnimatorSet();
            // Set before start, so cancelAnimator can stop this set.
            runningAnimator = animatorSet;
            final ArrayList<Animator> arrayList = new ArrayList<>();
            // A caption gets animators only if it is the source or the target. For example, going
            // from 1 to 2 fades the helper in with a slide and fades the error out.
            addIndicatorAnimators(
                arrayList,
                helperTextEnabled,
                helperView,
                2,
                fromState,
                toState
            );
            addIndicatorAnimators(
                arrayList,
                errorEnabled,
                errorView,
                1,
                fromState,
                toState
            );
            AnimatorUtils.playInParallel(animatorSet, arrayList);
            // Views are looked up now. State 0 gives null, so the listener skips showing or hiding
            // when the source or target is none.
            final TextView fromView = getIndicatorView(fromState);
            final TextView toView = getIndicatorView(toState);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The state is committed only here, which also runs after a cancel.
                    indicatorState = toState;
                    runningAnimator = null;
                    if (fromView != null) {
                        fromView.setVisibility(View.INVISIBLE);
                        if (fromState == 1
                                && errorView != null) {
                            // Leaving the error state empties the hidden error view so its old
                            // text is not kept.
                            errorView.setText(null);
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (toView != null) {
                        // The target is made visible at the start, so its fade-in can be seen.
                        toView.setVisibility(View.VISIBLE);
                    }
                }
            });

            animatorSet.start();
        } else {
            switchIndicatorView(fromState, toState);
        }

        // These three input layout calls follow every switch, animated or not; the middle one
        // receives the animate flag.
        inputLayout.ll1III111l();
        inputLayout.Il1l1Il1Il(animate);
        inputLayout.lIl1IlII1l();
    }

    private void switchIndicatorView(final int fromState, final int toState) {
        // The same state means there is nothing to show or hide.
        if (fromState == toState) {
            return;
        }
        if (toState != 0) {
            final TextView toView = getIndicatorView(toState);
            if (toView != null) {
                toView.setVisibility(View.VISIBLE);
                // Alpha is reset to 1 because an earlier fade-out may have left it at 0.
                toView.setAlpha(1f);
            }
        }
        if (fromState != 0) {
            final TextView fromView = getIndicatorView(fromState);
            if (fromView != null) {
                fromView.setVisibility(View.INVISIBLE);
                if (fromState == 1) {
                    fromView.setText(null);
                }
            }
        }
        // Without animation the state is committed at once.
        indicatorState = toState;
    }

    private void addIndicatorAnimators(List<Animator> list, boolean captionEnabled, TextView textView, int captionState, int fromState, int toState) {
        if (textView == null || !captionEnabled) {
            return;
        }
        // A caption that is neither leaving nor entering gets no animator.
        if (captionState != toState && captionState != fromState) {
            return;
        }
        // The caption fades in if it is the target and fades out otherwise. Only the target
        // slides.
        list.add(createAlphaAnimator(textView, toState == captionState));
        if (toState == captionState) {
            list.add(createTranslationAnimator(textView));
        }
    }

    private ObjectAnimator createAlphaAnimator(TextView textView, boolean show) {
        final float f = show ? 1f : 0f;
        // With one value given, the fade starts from the view's current alpha, so an interrupted
        // fade carries on from where it stopped; it lasts 167 ms.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, View.ALPHA, f);
        ofFloat.setDuration(167L);
        ofFloat.setInterpolator(AnimationInterpolators.linearInterpolator);
        return ofFloat;
    }

    private ObjectAnimator createTranslationAnimator(TextView textView) {
        // Slides from minus translationYOffset to 0 over 217 ms.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, -translationYOffset, 0f);
        ofFloat.setDuration(217L);
        ofFloat.setInterpolator(AnimationInterpolators.linearOutSlowInInterpolator);
        return ofFloat;
    }

    void cancelAnimator() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
    }

    /**
     * Maps 1 to the error view and 2 to the helper view. Anything else, including 0, gives null,
     * and either view is itself null while its feature is disabled.
     */
    private TextView getIndicatorView(int state) {
        switch (state) {
            case 1:
                return errorView;
            case 2:
                return helperView;
            default:
                return null;
        }
    }

    public void adjustIndicatorPadding() {
        if (!canAdjustPadding()) {
            return;
        }
        // Copies the edit text's start and end padding onto the row so captions line up with the
        // typed text. Top and bottom padding are set to 0.
        ViewCompat.setPaddingRelative(
            indicatorArea,
            ViewCompat.getPaddingStart(inputLayout.getEditText()),
            0,
            ViewCompat.getPaddingEnd(inputLayout.getEditText()),
            0);
    }

    private boolean canAdjustPadding() {
        return indicatorArea != null && inputLayout.getEditText() != null;
    }

    public void addIndicator(TextView textView, final int index) {
        // The row is built on the first call only. It holds the caption frame first, then a
        // zero-size Space with weight 1 that takes the remaining width.
        if (indicatorArea == null && errorFrame == null) {
            indicatorArea = new LinearLayout(context);
            indicatorArea.setOrientation(LinearLayout.HORIZONTAL);
            inputLayout.addView(
                indicatorArea,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            errorFrame = new FrameLayout(context);
            indicatorArea.addView(
                errorFrame,
                -1,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            final Space space = new Space(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, 0, 1);
            indicatorArea.addView(space, layoutParams);
            if (this.inputLayout.getEditText() != null) {
                adjustIndicatorPadding();
            }
        }

        // A frame caption also makes the frame visible again, since hideIfEmpty may have set it to
        // GONE. Any other index is an insertion position in the row.
        if (isVisibleState(index)) {
            errorFrame.setVisibility(View.VISIBLE);
            errorFrame.addView(textView);
            errorFrameCount++;
        } else {
            indicatorArea.addView(textView, index);
        }

        // Counts are kept in step here so removeIndicator can hide the row and the frame when they
        // empty.
        indicatorArea.setVisibility(View.VISIBLE);
        indicatorChildCount++;
    }

    public void removeIndicator(TextView textView, final int index) {
        // Removal before any addIndicator call does nothing. The index must match the one used
        // when adding, or the counts drift.
        if (indicatorArea == null) {
            return;
        }
        if (isVisibleState(index) && errorFrame != null) {
            errorFrameCount--;
            hideIfEmpty(errorFrame, errorFrameCount);
            errorFrame.removeView(textView);
        } else {
            indicatorArea.removeView(textView);
        }
        indicatorChildCount--;
        hideIfEmpty(indicatorArea, indicatorChildCount);
    }

    private void hideIfEmpty(final ViewGroup viewGroup, final int count) {
        if (count == 0) {
            viewGroup.setVisibility(View.GONE);
        }
    }

    public void setErrorEnabled(final boolean errorEnabled) {
        if (this.errorEnabled == errorEnabled) {
            return;
        }
        cancelAnimator();
        if (errorEnabled) {
            // A fresh view is made on every enable. It starts INVISIBLE and has a polite live
            // region, so accessibility services announce changes to its text.
            this.errorView = new AppCompatTextView(context);
            this.errorView.setId(R.id.textinput_error);
            if (this.typeface != null) {
                this.errorView.setTypeface(typeface);
            }
            // Needs errorView assigned above, since the appearance is applied only to an existing
            // view.
            setErrorTextAppearance(this.errorTextAppearance);
            this.errorView.setVisibility(View.INVISIBLE);
            ViewCompat.setAccessibilityLiveRegion(this.errorView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
            addIndicator(this.errorView, 0);
        } else {
            // errorEnabled is still true during this clear and the removal; the flag changes only
            // at the end.
            clearErrorText();
            removeIndicator(this.errorView, 0);
            this.errorView = null;
            inputLayout.ll1III111l();
            inputLayout.lIl1IlII1l();
        }
        // Assigned last, after the view is created or removed.
        this.errorEnabled = errorEnabled;
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public boolean isHelperTextEnabled() {
        return helperTextEnabled;
    }

    public void setHelperTextEnabled(final boolean helperTextEnabled) {
        if (this.helperTextEnabled == helperTextEnabled) {
            return;
        }
        cancelAnimator();
        if (helperTextEnabled) {
            this.helperView = new AppCompatTextView(context);
            this.helperView.setId(R.id.textinput_helper_text);
            if (this.typeface != null) {
                this.helperView.setTypeface(this.typeface);
            }
            this.helperView.setVisibility(View.INVISIBLE);
            ViewCompat.setAccessibilityLiveRegion(this.helperView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
            setHelperTextAppearance(helperTextAppearance);
            // Helper text uses index 1, which also goes into the shared frame beside the error
            // view at index 0.
            addIndicator(this.helperView, 1);
        } else {
            clearHelperText();
            removeIndicator(this.helperView, 1);
            this.helperView = null;
            inputLayout.ll1III111l();
            inputLayout.lIl1IlII1l();
        }
        this.helperTextEnabled = helperTextEnabled;
    }

    public boolean isErrorShowing() {
        // Uses the requested state, so it returns true as soon as non-empty error text is set,
        // even while the fade is still running.
        return isErrorState(pendingState);
    }

    private boolean isErrorState(int value) {
        return value == 1
            && errorView != null
            && !TextUtils.isEmpty(errorText);
    }

    public CharSequence getErrorText() {
        return errorText;
    }

    public CharSequence getHelperText() {
        return helperText;
    }

    public void setTypeface(Typeface typeface) {
        // Compared by reference. The typeface is stored so views created later get it too.
        if (typeface != this.typeface) {
            this.typeface = typeface;
            applyTypeface(errorView, typeface);
            applyTypeface(helperView, typeface);
        }
    }

    private void applyTypeface(TextView textView, Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    public int getErrorTextColor() {
        // Returns -1 while errors are disabled.
        return errorView != null ? errorView.getCurrentTextColor() : -1;
    }

    public ColorStateList getErrorTextColors() {
        return errorView != null ? errorView.getTextColors() : null;
    }

    public void setErrorTextColors(ColorStateList colorStateList) {
        if (errorView != null) {
            errorView.setTextColor(colorStateList);
        }
    }

    public void setErrorTextAppearance(int errorTextAppearance) {
        this.errorTextAppearance = errorTextAppearance;
        if (errorView != null) {
            inputLayout.Il1l1Il1Il(errorView, errorTextAppearance);
        }
    }

    public int getHelperTextColor() {
        return helperView != null ? helperView.getCurrentTextColor() : -1;
    }

    public void setHelperTextColors(ColorStateList colorStateList) {
        if (helperView != null) {
            helperView.setTextColor(colorStateList);
        }
    }

    public void setHelperTextAppearance(int formObjectHash) {
        // Stored even while helper text is disabled, and applied when the helper view is created.
        this.helperTextAppearance = formObjectHash;
        if (helperView != null) {
            TextViewCompat.setTextAppearance(helperView, formObjectHash);
        }
    }

    // Indices 0 and 1 are placed inside the shared frame rather than directly in the indicator row.
    boolean isVisibleState(int index) {
        // Index 0 is used by the error view and 1 by the helper view.
        return index == 0 || index == 1;
    }
}
