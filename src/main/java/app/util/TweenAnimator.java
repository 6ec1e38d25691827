/*
 * Animates up to nine float properties of a TweenTarget, held in three groups of three, from their
 * values at construction toward the targets in AnimationValues. The constructor attaches the
 * config, registers this as the target's tween child and captures start values. Each update call
 * measures elapsed uptime, sets every flagged property to the interpolated value, notifies the
 * config and invalidates the target. State 0 runs, 1 pauses and 2 resumes. On reaching the
 * duration the animator removes itself from TweenManager and runs the end callbacks.
 */
package app.util;

import android.os.SystemClock;

public class TweenAnimator extends TweenBase {
    private TweenTarget target;
    private int duration;
    private AnimationValues tweenConfig;
    private long startTime;
    private Interpolator2 interpolator;
    private long elapsedTime;
    private float startValueA1;
    private float startValueA2;
    private float startValueA3;
    private float startValueB1;
    private float startValueB2;
    private float startValueB3;
    private float startValueC1;
    private float startValueC3;
    private float startValueC4;
    private Runnable endAction;

    public TweenAnimator(TweenTarget target, int duration, AnimationValues config) {
        config.attach(target);
        target.setTweenChild(this);
        this.target = target;
        this.duration = duration;
        this.tweenConfig = config;
        this.interpolator = config.getListener();
        this.captureStartValues();
    }

    @Override
    public AnimationValues getConfig() {
        return this.tweenConfig;
    }

    /**
     * Only flagged properties are recorded. Flag names don't match slot order (hasScaleY reads
     * groupA.first), so change this pairing together with applyInterpolated.
     */
    public void captureStartValues() {
        if (this.tweenConfig.hasScaleY) this.startValueA1 = this.target.groupA.first;
        if (this.tweenConfig.hasRotation) this.startValueA2 = this.target.groupA.second;
        if (this.tweenConfig.hasAlpha) this.startValueA3 = this.target.groupA.third;
        if (this.tweenConfig.hasTranslationX) this.startValueB1 = this.target.groupB.first;
        if (this.tweenConfig.hasTranslationY) this.startValueB2 = this.target.groupB.second;
        if (this.tweenConfig.hasScaleX) this.startValueB3 = this.target.groupB.third;
        if (this.tweenConfig.hasPivotX) this.startValueC1 = this.target.groupC.first;
        if (this.tweenConfig.hasPivotY) this.startValueC3 = this.target.groupC.second;
        if (this.tweenConfig.hasElevation) this.startValueC4 = this.target.groupC.third;
    }

    @Override
    public void update() {
        // While paused (state 1) or in any other state, update does nothing, so property values
        // stay where they are.
        if (state != 0 && state != 2) return;

        // Resuming: shift the start so the elapsed time carries on from the pause.
        if (state == 2) {
            // For example, paused at 300 ms elapsed and resumed at uptime 5000, startTime becomes
            // 4700, so timing continues from 300.
            startTime = SystemClock.uptimeMillis() - elapsedTime;
            state = 0;
        }

        // A zero start time marks the first frame, so the clock starts here rather than at
        // construction, and config.onEnd runs once at that point.
        if (startTime == 0) {
            startTime = SystemClock.uptimeMillis();
            tweenConfig.onEnd();
        }

        elapsedTime = (int) (SystemClock.uptimeMillis() - startTime);

        // On the final frame, time is clamped and the ratio forced to 1, so every property lands
        // exactly on its target. The animator is then unregistered and detached before the end
        // callbacks run. A zero duration finishes on the first frame, before any division. The end
        // action comes from tweenConfig, not from the field set by setEndAction.
        if (elapsedTime >= duration) {
            elapsedTime = duration;
            TweenManager.remove(this);
            applyInterpolated(1.0f);
            tweenConfig.onUpdate(1.0f);
            tweenConfig.onStep(1.0f);
            target.setTweenChild(null);
            tweenConfig.onPrepare();
            if (tweenConfig.getEndAction() != null) {
                tweenConfig.getEndAction().run();
            }
            target.invalidate();
            return;
        }

        // onUpdate gets the linear ratio and onStep the interpolated one; 250 of 1000 ms gives a
        // raw ratio of 0.25.
        float rawRatio = (float) elapsedTime / duration;
        float interpolatedRatio = interpolator.interpolate(rawRatio);
        applyInterpolated(interpolatedRatio);
        tweenConfig.onUpdate(rawRatio);
        tweenConfig.onStep(interpolatedRatio);
        target.invalidate();
    }

    /**
     * Linear blend start + (target − start) × r; for example, start 0, target 100 and r 0.4 give
     * 40.
     */
    private void applyInterpolated(float r) {
        if (tweenConfig.hasScaleY)       target.groupA.first  = startValueA1 + (tweenConfig.scaleY       - startValueA1) * r;
        if (tweenConfig.hasRotation)     target.groupA.second = startValueA2 + (tweenConfig.rotation     - startValueA2) * r;
        if (tweenConfig.hasAlpha)        target.groupA.third  = startValueA3 + (tweenConfig.alpha        - startValueA3) * r;
        if (tweenConfig.hasTranslationX) target.groupB.first  = startValueB1 + (tweenConfig.translationX - startValueB1) * r;
        if (tweenConfig.hasTranslationY) target.groupB.second = startValueB2 + (tweenConfig.translationY - startValueB2) * r;
        if (tweenConfig.hasScaleX)       target.groupB.third  = startValueB3 + (tweenConfig.scaleX       - startValueB3) * r;
        if (tweenConfig.hasPivotX)       target.groupC.first  = startValueC1 + (tweenConfig.pivotX       - startValueC1) * r;
        if (tweenConfig.hasPivotY)       target.groupC.second = startValueC3 + (tweenConfig.pivotY       - startValueC3) * r;
        if (tweenConfig.hasElevation)    target.groupC.third  = startValueC4 + (tweenConfig.elevation    - startValueC4) * r;
    }

    @Override
    public void setEndAction(Runnable action) {
        // Only stored here; update reads its end action from tweenConfig.
        this.endAction = action;
    }

    @Override
    public Runnable getEndAction() {
        return this.endAction;
    }

    @Override
    public void pause() {
        state = 1;
    }

    @Override
    public void resume() {
        state = 2;
    }
}
