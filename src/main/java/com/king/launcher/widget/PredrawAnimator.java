package com.king.launcher.widget;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewTreeObserver;

/**
 * Eases a value toward its target, one step each frame just before the view tree draws: each step covers
 * speed() of the distance left; within finishFactor() of the target it lands there and ends.
 */
public abstract class PredrawAnimator implements GLViewTreeObserver.OnPreDrawListener {
    private float value;
    private float target;
    private GLView view;

    public PredrawAnimator() {
    }

    public PredrawAnimator(float from, float to) {
        setValues(from, to);
    }

    public void setValues(float from, float to) {
        value = from;
        target = to;
    }

    public void start(GLView view) {
        this.view = view;
        view.getViewTreeObserver().addOnPreDrawListener(this);
        view.invalidate();
    }

    public void cancel(GLView view) {
        if (view != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        if (this.view == view) {
            this.view = null;
        }
    }

    @Override
    public boolean onPreDraw() {
        value += (target - value) * speed();
        if (Math.abs(target - value) <= finishFactor()) {
            value = target;
            onUpdate(value);
            cancel(view);
            onEnd(target);
        } else {
            onUpdate(value);
            if (view != null) {
                view.invalidate();
            }
        }
        return true;
    }

    public abstract void onUpdate(float value);

    public abstract void onEnd(float target);

    public abstract float speed();

    public abstract float finishFactor();
}
