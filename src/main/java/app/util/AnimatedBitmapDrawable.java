/*
 * A centred bitmap drawable that exposes a 0-to-1 animation fraction, driven by a ValueAnimator,
 * for subclasses to use through animatedFraction, mode and matrix when they draw. start replaces
 * any running animator. pause and resume keep the animation's place: on API 19 and above they use
 * the animator's own pause, and below that pause cancels the animator and resume restarts it from
 * the saved play time. recycle stops the animator and frees the bitmap.
 */
package app.util;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;

import com.sys.launcher.app.BaseApplication;

public class AnimatedBitmapDrawable extends BitmapDrawable implements ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;       // 动画
    /**
     * Runs from 0 to 1 and is set on every frame by onAnimationUpdate; this class only writes it.
     */
    protected float animatedFraction; // 动画执行百分比
    /**
     * Set only by a pause below API 19, so that resume can seek back to the same point.
     */
    private long playTime;
    protected int mode;     // 模式

    protected Matrix matrix = new Matrix();
    /**
     * Kept because a pause below API 19 strips every listener, and resume must attach this one
     * again.
     */
    private AnimatorListenerAdapter animatorListener;

    public AnimatedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        setGravity(Gravity.CENTER); // 居中显示
    }

    public AnimatedBitmapDrawable(Resources res, Bitmap bitmap, int mode) {
        this(res, bitmap);
        this.mode = mode;
    }

    public void start(AnimatorListenerAdapter listener, long duration) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        // Cancelling first stops an earlier animator from still updating this drawable after a
        // second start.
        cancelAnimator();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animatorListener = listener;
        animator.addListener(listener);
        animator.start();
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void pause() {
        if (BaseApplication.getAppContext() != null && animator != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                animator.pause();
            } else {
                // Listeners are removed before cancel, so the caller's listener is not told of
                // this cancel.
                playTime = animator.getCurrentPlayTime();
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void resume() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (animator != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                animator.resume();
            } else {
                animator.addUpdateListener(this);
                animator.addListener(animatorListener);
                animator.start();
                // Seeks after start, so an animation paused at 300 ms of 1000 ms goes on from 300
                // ms instead of from zero.
                animator.setCurrentPlayTime(playTime);
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    protected void cancelAnimator() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        // With the animator null, pause and resume do nothing until the next start.
        animator = null;
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void recycle() {
        cancelAnimator();
        if (getBitmap() != null) {
            // The bitmap is freed here, so this drawable must not be drawn after recycle.
            getBitmap().recycle();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast holds because ofFloat(0, 1) produces Float values.
        animatedFraction = (Float) valueAnimator.getAnimatedValue();
        invalidateSelf();
    }
}
