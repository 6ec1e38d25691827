/*
 * Drives a looping demo animation: a bound view slides from an offset back to its origin, then
 * fades out while either a TickView fades in or a ToggleView animates its coefficient. bind must
 * run before play, because the animator builders read the bound views and the start offsets. play
 * chains the translation and the fade in an AnimatorSet started after a delay, and the fade's end
 * listener calls play again until cancel sets the cancelled flag.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.king.launcher.widget.TickView;
import com.king.launcher.widget.ToggleView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class CheckAnimator {
    private AnimatorSet animatorSet;
    private View view;
    private TickView tickView;
    private ToggleView toggleView;
    /**
     * Chooses the fade stage: true fades in the TickView, false animates the ToggleView.
     */
    private final boolean tickMode;
    /**
     * Start offsets in pixels, converted from -60dp and 70dp in bind; the view jumps back to them
     * at the start of every cycle.
     */
    private float startTranslationX;
    private float startTranslationY;
    /**
     * Never cleared, so after cancel an explicit play still runs one cycle, but that cycle does
     * not repeat.
     */
    private boolean cancelled;

    public CheckAnimator(boolean tickMode) {
        this.tickMode = tickMode;
    }

    public void bind(View view, TickView tickView, ToggleView toggleView) {
        // Always true, because the timestamp string is never empty, so the views and offsets are
        // always stored.
        if(!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
            this.view = view;
            this.tickView = tickView;
            this.toggleView = toggleView;
            Context context = view.getContext();
            this.startTranslationX = DensityUtils.dpToPx(context, -60F);
            this.startTranslationY = DensityUtils.dpToPx(context, 70F);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Each call builds new animators and replaces animatorSet, so cancel only ends the most recent
     * cycle's set.
     */
    public void play() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        ValueAnimator translationAnimator = createTranslateAnimator();
        ValueAnimator fadeAnimator = tickMode ? createTickFadeAnimator() : createToggleFadeAnimator();

        animatorSet = new AnimatorSet();
        // The 1000 ms translation runs and then the 500 ms fade; with the 800 ms start delay, each
        // cycle takes 2300 ms before play runs again.
        animatorSet.playSequentially(translationAnimator, fadeAnimator);
        animatorSet.setStartDelay(800L);
        animatorSet.start();
        BaseApplication.getAppContext();
    }

    public void cancel() {
        // The flag is set before end() because end() fires the fade's end listener, which would
        // otherwise start the next cycle.
        cancelled = true;
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    private ValueAnimator createTranslateAnimator() {
        ValueAnimator valueAnimator;
        // Always false, for the same timestamp reason as in bind.
        if(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
            valueAnimator = null;
        }else{
            PropertyValuesHolder phvX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startTranslationX, 0F);
            PropertyValuesHolder phvY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startTranslationY, 0F);
            valueAnimator = ObjectAnimator.ofPropertyValuesHolder(view, phvX, phvY);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Each cycle resets its starting state: the tick is hidden or the toggle
                    // reset, and the view is restored to the offset and made opaque, since the
                    // previous fade left its alpha at 0.
                    if (tickMode) {
                        tickView.setAlpha(0F);
                    } else {
                        toggleView.resetState();
                    }
                    view.setTranslationX(startTranslationX);
                    view.setTranslationY(startTranslationY);
                    view.setAlpha(1f);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Snaps the view to its origin even when the translation is ended early.
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Routes a cancel to the end handling so the view is left at its origin.
                    onAnimationEnd(animation);
                }
            });

            valueAnimator.setDuration(1000L);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return valueAnimator;
    }

    private ValueAnimator createToggleFadeAnimator() {
        int num = 7;
        ArrayList<String> list = new ArrayList<>(num);
        // Adds entries for i = 0, 2, 4 and 6, so the list always holds four items and the animator
        // is always built.
        for (int i = 0; i < num; i++) {
            if (i % 2 == 0)
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
        }
        ValueAnimator valueAnimator = null;
        if (!list.isEmpty()) {
            valueAnimator = ValueAnimator.ofFloat(0F, 1F);
            valueAnimator.setDuration(500L);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // As the fraction rises from 0 to 1, the toggle coefficient rises and the view
                    // fades; at 0.25 the coefficient is 0.25 and the alpha 0.75.
                    float fraction = animation.getAnimatedFraction();
                    toggleView.setCoef(fraction);
                    view.setAlpha(1f - fraction);
                }
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    toggleView.markPressed();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Pins the final state, with the toggle disabled and the view hidden, before
                    // any next cycle starts.
                    toggleView.markDisabled();
                    view.setAlpha(0F);
                    // Repeat until cancelled
                    if (!cancelled) {
                        play();
                    }
                }
            });
        }
        Context context = BaseApplication.getAppContext();
        // Without an application context, this method returns null in place of the built animator.
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            return valueAnimator;
        }
        return null;
    }

    private ValueAnimator createTickFadeAnimator() {
        Context context = BaseApplication.getAppContext();
        ValueAnimator valueAnimator;
        // The animator is built when the context is null or has a package name; otherwise null is
        // returned.
        if(context == null || context.getPackageName() != null){
            valueAnimator = ValueAnimator.ofFloat(0F, 1F);
            valueAnimator.setDuration(500L);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    tickView.setAlpha(fraction);
                    view.setAlpha(1f - fraction);
                }
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Pins the final alphas so that an end() partway through still leaves the tick
                    // shown and the view hidden.
                    tickView.setAlpha(1F);
                    view.setAlpha(0F);
                    // Repeat until cancelled
                    if (!cancelled) {
                        play();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Only the tick fade maps a cancel onto its end handling; the toggle fade has
                    // no such override.
                    onAnimationEnd(animation);
                }
            });
        }else{
            valueAnimator = null;
        }
        int num = 0;
        for (int i = 0; i <= 6; i++) {
            if (num / 2 == 0)
                num--;
            else
                num++;
        }
        return valueAnimator;
    }

}
