/*
 * Drives a ProgressBar with a ten-second animator from 60 to 98, then snaps the bar to 100 and
 * stops when the work is finished. start builds and stores the animator and marks the object
 * running. finish posts to the bar's thread to set 100 and then call cancel. cancel stops the
 * stored animator, drops it and clears the running flag.
 */
package app.util;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProgressAnimator {
    private boolean running;
    private ValueAnimator animator;

    public static final ProgressCompanion Companion = new ProgressCompanion((DefaultConstructorMarker) null);

    public final void start(ProgressBar progress) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The values are ints, so the bar moves in whole steps: 38 steps from 60 to 98 spread over
        // 10000 ms, following the animator's default easing rather than a fixed rate.
        ValueAnimator va = ValueAnimator.ofInt(new int[]{60, 98});
        va.setDuration(10000);
        this.animator = va;
        if (this.animator != null) {
            va.addUpdateListener((ValueAnimator.AnimatorUpdateListener) new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator anim) {
                    Object animatedValue = anim.getAnimatedValue();
                    // Because the animator was built with ofInt, the value is a boxed Integer; a
                    // null value is treated as an error instead of being skipped.
                    if (animatedValue == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }

                    int value = (Integer) animatedValue;
                    if (progress != null) {
                        progress.setProgress(value);
                    }
                }
            });
            va.start();
        }

        this.running = true;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * A null bar skips both the final value of 100 and the cancel. Posting runs the update on the
     * view's thread after any work already queued there.
     */
    public final void finish(final ProgressBar progress) {
        if (progress != null) {
            final ProgressAnimator progressAnimator = this;
            progress.post(new Runnable() {
                public void run() {
                    progress.setProgress(100);
                    progressAnimator.cancel();
                }
            });
        }
    }

    public final void cancel() {
        ValueAnimator current = this.animator;
        if (current != null) {
            current.cancel();
        }

        // Dropping the reference makes any later cancel or finish a no-op for the animator.
        this.animator = null;
        if (this.running) {
            this.running = false;
        }

    }

    public static final class ProgressCompanion {
        private ProgressCompanion() {
        }

        public ProgressCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
