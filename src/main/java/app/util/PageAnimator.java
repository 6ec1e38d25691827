package app.util;

import android.animation.ValueAnimator;

import com.sys.gl.view.GLView;

/**
 * Runs a progress from 0 to 1 (opening) or from 1 to 0 (closing) for a view that draws its pages by that progress.
 */
public class PageAnimator {

    /** Told each frame and at the end of the run. */
    public interface UpdateListener {
        void onUpdate(float progress);

        void onEnd(float progress);
    }

    private ValueAnimator animator;

    public void start(boolean open, GLView view, final UpdateListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = open ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                listener.onEnd((Float) ((ValueAnimator) animation).getAnimatedValue());
            }
        });
        animator.start();
    }

    /** The same listener under the names the all-apps pager uses. */
    public interface AnimationListener {
        void onProgress(float progress);

        void onFinish(float progress);
    }

    public void start(boolean open, GLView view, final AnimationListener listener) {
        start(open, view, new UpdateListener() {
            @Override
            public void onUpdate(float progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onEnd(float progress) {
                listener.onFinish(progress);
            }
        });
    }
}
