package app.util;

import android.os.SystemClock;

/**
 * {@link TweenAnimator2} for a particle system's {@link Actor}: the same timing and the same mapping of
 * the config's values onto position, rotation, scale and alpha; a step marks the actor's transform dirty.
 */
public class ActorTween extends Tween {
    private final AnimationValues config;
    private final int durationMs;
    private final Interpolator2 interpolator;
    private final Actor target;
    private long startTime = 0;
    private long elapsedMs = 0;
    private final float[] start = new float[10];
    private Runnable onEnd;

    public ActorTween(Actor host, int duration, AnimationValues config) {
        config.attach(host);
        host.setTweenChild(this);
        this.target = host;
        this.durationMs = duration;
        this.config = config;
        this.interpolator = config.getListener();
        apply(false, 0);
    }

    /** set false: remembers the actor's values as the start; true: applies the values at out. */
    private void apply(boolean set, float out) {
        float[] to = {config.scaleY, config.rotation, config.alpha, config.translationX, config.translationY,
                config.scaleX, config.pivotX, config.pivotY, config.elevation, config.backgroundColor};
        boolean[] has = {config.hasScaleY, config.hasRotation, config.hasAlpha, config.hasTranslationX,
                config.hasTranslationY, config.hasScaleX, config.hasPivotX, config.hasPivotY, config.hasElevation,
                config.hasBackgroundColor};
        Vector3[] vectors = {target.position, target.rotation, target.scale};
        for (int i = 0; i < 10; i++) {
            if (!has[i]) {
                continue;
            }
            if (!set) {
                start[i] = i == 9 ? target.alpha : get(vectors[i / 3], i % 3);
                continue;
            }
            float value = start[i] + (to[i] - start[i]) * out;
            if (i == 9) {
                target.alpha = value;
            } else if (i % 3 == 0) {
                vectors[i / 3].x = value;
            } else if (i % 3 == 1) {
                vectors[i / 3].y = value;
            } else {
                vectors[i / 3].z = value;
            }
        }
    }

    private static float get(Vector3 v, int axis) {
        return axis == 0 ? v.x : axis == 1 ? v.y : v.z;
    }

    @Override
    public void step() {
        if (state == 0 || state == 2) {
            if (state == 2) {
                startTime = SystemClock.uptimeMillis() - elapsedMs;
                state = 0;
            }
            if (startTime == 0) {
                startTime = SystemClock.uptimeMillis();
                config.onEnd();
            }
            elapsedMs = SystemClock.uptimeMillis() - startTime;
            if (elapsedMs >= durationMs || elapsedMs < 0) {
                elapsedMs = durationMs;
                TweenManager.remove(this);
                apply(true, 1.F);
                config.onUpdate(1.F);
                config.onStep(1);
                target.setTweenChild(null);
                config.onPrepare();
                if (config.getEndAction() != null) {
                    config.getEndAction().run();
                }
                return;
            }
            float weight = (float) elapsedMs / durationMs;
            float out = interpolator.interpolate(weight);
            apply(true, out);
            config.onUpdate(weight);
            config.onStep(out);
            target.markTransformDirty();
        }
    }

    @Override
    public AnimationValues getConfig() {
        return config;
    }

    @Override
    public void setOnEnd(Runnable runnable) {
        onEnd = runnable;
    }

    @Override
    public Runnable getOnEnd() {
        return onEnd;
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
