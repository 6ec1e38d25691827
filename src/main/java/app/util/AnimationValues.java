package app.util;

/**
 * The end values of one tween of a GL scene object, each with a flag saying it is set (only set
 * values are tweened), its delay, its easing and its callbacks: onEnd() runs when the tween starts,
 * onUpdate(raw) and onStep(eased) on every frame, onPrepare() and the end action when it is done.
 */
public class AnimationValues {
    public boolean hasScaleY, hasRotation, hasAlpha, hasTranslationX, hasTranslationY, hasScaleX;
    public boolean hasPivotX, hasPivotY, hasElevation, hasBackgroundColor;
    public float scaleY, rotation, alpha, translationX, translationY, scaleX;
    public float pivotX, pivotY, elevation, backgroundColor;
    private int gravity;
    private Interpolator2 listener = Easing.DEFAULT;
    private Runnable endAction;
    protected Tweenable target;

    public void attach(Tweenable target) {
        this.target = target;
    }

    public void onEnd() {
    }

    public void onUpdate(float ratio) {
    }

    public void onStep(float interpolateRatio) {
    }

    public void onPrepare() {
    }

    public void setScaleY(float value) { scaleY = value; hasScaleY = true; }

    public void setRotation(float value) { rotation = value; hasRotation = true; }

    public void setAlpha(float value) { alpha = value; hasAlpha = true; }

    public void setTranslationX(float value) { translationX = value; hasTranslationX = true; }

    public void setTranslationY(float value) { translationY = value; hasTranslationY = true; }

    public void setScaleX(float value) { scaleX = value; hasScaleX = true; }

    public void setPivotX(float value) { pivotX = value; hasPivotX = true; }

    public void setPivotY(float value) { pivotY = value; hasPivotY = true; }

    public void setElevation(float value) { elevation = value; hasElevation = true; }

    public void setBackgroundColor(float value) { backgroundColor = value; hasBackgroundColor = true; }

    /** The delay in ms before the tween starts. */
    public void setGravity(int delay) {
        gravity = delay;
    }

    public int getGravity() {
        return gravity;
    }

    public void setListener(Interpolator2 listener) {
        this.listener = listener;
    }

    public Interpolator2 getListener() {
        return listener;
    }

    public void setEndAction(Runnable endAction) {
        this.endAction = endAction;
    }

    public Runnable getEndAction() {
        return endAction;
    }
}
