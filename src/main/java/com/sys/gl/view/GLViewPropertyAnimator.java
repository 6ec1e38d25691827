package com.sys.gl.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import java.util.ArrayList;

/** Animates properties of one {@link GLView}, as android's ViewPropertyAnimator does for views. */
public class GLViewPropertyAnimator {

    private static final int ALPHA = 0, TRANSLATION_X = 1, TRANSLATION_Y = 2, SCALE_X = 3, SCALE_Y = 4,
            ROTATION = 5, ROTATION_X = 6, ROTATION_Y = 7, TRANSLATION_Z = 8;

    private final GLView view;
    private final ArrayList<float[]> pending = new ArrayList<float[]>();
    private long duration = 300;
    private long startDelay;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;
    private Runnable endAction;
    private ValueAnimator running;
    private boolean startPosted;

    GLViewPropertyAnimator(GLView view) {
        this.view = view;
    }

    private GLViewPropertyAnimator animateTo(int property, float value) {
        return animateBy(property, value - get(property));
    }

    private GLViewPropertyAnimator animateBy(int property, float delta) {
        pending.add(new float[]{property, get(property), delta});
        if (!startPosted) {
            startPosted = true;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (startPosted) {
                        start();
                    }
                }
            });
        }
        return this;
    }

    private float get(int property) {
        switch (property) {
            case ALPHA: return view.getAlpha();
            case TRANSLATION_X: return view.getTranslationX();
            case TRANSLATION_Y: return view.getTranslationY();
            case SCALE_X: return view.getScaleX();
            case SCALE_Y: return view.getScaleY();
            case ROTATION: return view.getRotation();
            case ROTATION_X: return view.getRotationX();
            case TRANSLATION_Z: return view.getTranslationZ();
            default: return view.getRotationY();
        }
    }

    private void set(int property, float value) {
        switch (property) {
            case ALPHA: view.setAlpha(value); break;
            case TRANSLATION_X: view.setTranslationX(value); break;
            case TRANSLATION_Y: view.setTranslationY(value); break;
            case SCALE_X: view.setScaleX(value); break;
            case SCALE_Y: view.setScaleY(value); break;
            case ROTATION: view.setRotation(value); break;
            case ROTATION_X: view.setRotationX(value); break;
            case TRANSLATION_Z: view.setTranslationZ(value); break;
            default: view.setRotationY(value); break;
        }
    }

    public GLViewPropertyAnimator alpha(float value) { return animateTo(ALPHA, value); }
    public GLViewPropertyAnimator alphaBy(float value) { return animateBy(ALPHA, value); }
    public GLViewPropertyAnimator translationX(float value) { return animateTo(TRANSLATION_X, value); }
    public GLViewPropertyAnimator translationXBy(float value) { return animateBy(TRANSLATION_X, value); }
    public GLViewPropertyAnimator translationY(float value) { return animateTo(TRANSLATION_Y, value); }
    public GLViewPropertyAnimator translationYBy(float value) { return animateBy(TRANSLATION_Y, value); }
    public GLViewPropertyAnimator translationZ(float value) { return animateTo(TRANSLATION_Z, value); }
    public GLViewPropertyAnimator scaleX(float value) { return animateTo(SCALE_X, value); }
    public GLViewPropertyAnimator scaleXBy(float value) { return animateBy(SCALE_X, value); }
    public GLViewPropertyAnimator scaleY(float value) { return animateTo(SCALE_Y, value); }
    public GLViewPropertyAnimator scaleYBy(float value) { return animateBy(SCALE_Y, value); }
    public GLViewPropertyAnimator rotation(float value) { return animateTo(ROTATION, value); }
    public GLViewPropertyAnimator rotationBy(float value) { return animateBy(ROTATION, value); }
    public GLViewPropertyAnimator rotationX(float value) { return animateTo(ROTATION_X, value); }
    public GLViewPropertyAnimator rotationXBy(float value) { return animateBy(ROTATION_X, value); }
    public GLViewPropertyAnimator rotationY(float value) { return animateTo(ROTATION_Y, value); }
    public GLViewPropertyAnimator rotationYBy(float value) { return animateBy(ROTATION_Y, value); }

    public GLViewPropertyAnimator x(float value) { return animateTo(TRANSLATION_X, value - view.getLeft()); }
    public GLViewPropertyAnimator y(float value) { return animateTo(TRANSLATION_Y, value - view.getTop()); }

    public GLViewPropertyAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public GLViewPropertyAnimator setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public GLViewPropertyAnimator setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public GLViewPropertyAnimator setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public GLViewPropertyAnimator withEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public boolean isRunning() {
        return running != null && running.isRunning();
    }

    public void start() {
        startPosted = false;
        if (pending.isEmpty()) {
            return;
        }
        final ArrayList<float[]> properties = new ArrayList<float[]>(pending);
        pending.clear();
        final Runnable action = endAction;
        endAction = null;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                for (float[] p : properties) {
                    set((int) p[0], p[1] + p[2] * fraction);
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == animator) {
                    running = null;
                }
                if (action != null) {
                    action.run();
                }
            }
        });
        running = animator;
        animator.start();
    }

    public void cancel() {
        startPosted = false;
        pending.clear();
        if (running != null) {
            running.cancel();
        }
    }

    /** Jumps the running animation to its end values. */
    public void end() {
        if (startPosted) {
            start();
        }
        if (running != null) {
            running.end();
        }
    }
}
