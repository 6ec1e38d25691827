/*
 * Drives a scan progress from 0 to 1 over about four seconds and reports it to a ScanListener. A
 * repeating, very long linear Animation on the ScanningCpuView serves only as a frame clock. Each
 * applyTransformation call turns the change in interpolated fraction into elapsed milliseconds and
 * adds that, times speed, to progress. start resets the counters and attaches the animation, and
 * stop clears it from the view.
 */
package app.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.king.launcher.charge.ScanningCpuView;

public class ScanningAnimator
{
    private ScanningCpuView scanView;
    private SweepAnimation sweepAnimation;
    private float speed = 35.0f;
    private float progress = 0.0f;
    private float lastFraction = 0.0f;
    ScanListener listener;
    
    public ScanningAnimator(final ScanningCpuView view) {
        super();
        this.scanView = view;
        (this.sweepAnimation = new SweepAnimation()).setRepeatCount(-1);
        this.sweepAnimation.setDuration(1000000L);
        this.sweepAnimation.setInterpolator(new LinearInterpolator());
        this.sweepAnimation.setAnimationListener(new NoOpAnimationListener());
        // speed is progress per millisecond, so 1/4000 reaches 1 after 4000 ms. The 35 from the
        // field initializer never takes effect.
        this.speed = 1.0f / 4000.0f;
    }
    
    public void setListener(final ScanListener listener) {
        this.listener = listener;
    }
    
    public void start() {
        this.progress = 0.0f;
        this.lastFraction = 0.0f;
        this.speed = 1.0f / 4000.0f;
        this.scanView.startAnimation(this.sweepAnimation);
    }
    
    public void stop() {
        this.scanView.clearAnimation();
    }
    
    class SweepAnimation extends Animation
    {
        boolean halfNotified;
        
        /**
         * The Transformation is left untouched, so the view is not visibly moved by this
         * animation.
         */
        @Override
        protected void applyTransformation(final float n, final Transformation transformation) {
            // A fraction step times the 1,000,000 ms duration is the elapsed time. A step of
            // 0.000016 is 16 ms, which adds 0.004 to progress.
            ScanningAnimator.this.progress += (n - ScanningAnimator.this.lastFraction) * 1000000.0f * ScanningAnimator.this.speed;
            if (ScanningAnimator.this.listener != null) {
                final ScanListener scanListener = ScanningAnimator.this.listener;
                float onProgress;
                if (ScanningAnimator.this.progress > 1.0f) {
                    onProgress = 1.0f;
                }
                else {
                    onProgress = ScanningAnimator.this.progress;
                }
                scanListener.onProgress(onProgress);
            }
            // onHalfway fires once at 0.6, about 2.4 s in. halfNotified is reset only when
            // progress reaches 1, so a run stopped earlier leaves it set for the next start.
            if (ScanningAnimator.this.progress >= 0.6 && ScanningAnimator.this.listener != null && !this.halfNotified) {
                this.halfNotified = true;
                ScanningAnimator.this.listener.onHalfway();
            }
            // Finishing, and the stop it triggers, happens only while a listener is set.
            if (ScanningAnimator.this.progress >= 1.0f && ScanningAnimator.this.listener != null) {
                ScanningAnimator.this.stop();
                ScanningAnimator.this.listener.onFinished();
                this.halfNotified = false;
            }
            ScanningAnimator.this.lastFraction = n;
        }
    }
    
    static class NoOpAnimationListener implements Animation.AnimationListener
    {
        @Override
        public void onAnimationEnd(final Animation animation) {
        }
        
        @Override
        public void onAnimationRepeat(final Animation animation) {
        }
        
        @Override
        public void onAnimationStart(final Animation animation) {
        }
    }
    
    public interface ScanListener
    {
        void onFinished();
        
        void onHalfway();
        
        void onProgress(final float progress);
    }
}
