package app.util;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe5<T> {
    private final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;
    private float cachedStartValue = -3.9876458E6F;
    private float cachedEndValue = -3.9876458E6F;
    private int cachedStartFrameInt = 784923401;
    private int cachedEndFrameInt = 784923401;
    private float cachedStartProgress = Float.MIN_VALUE;
    private float cachedEndProgress = Float.MIN_VALUE;
    public PointF startControlPoint = null;
    public PointF endControlPoint = null;

    public Keyframe5(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe5(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected Keyframe5(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe5(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0F;
        } else {
            if (this.cachedStartProgress == Float.MIN_VALUE) {
                this.cachedStartProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
            }

            return this.cachedStartProgress;
        }
    }

    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0F;
        } else {
            if (this.cachedEndProgress == Float.MIN_VALUE) {
                if (this.endFrame == null) {
                    this.cachedEndProgress = 1.0F;
                } else {
                    float startDelta = this.getStartProgress();
                    float endToStartDelta = (this.endFrame - this.startFrame) / this.composition.getDurationFrames();
                    this.cachedEndProgress = startDelta + endToStartDelta;
                }
            }

            return this.cachedEndProgress;
        }
    }

    public boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    public boolean containsProgress(float progress) {
        return progress >= this.getStartProgress() && progress < this.getEndProgress();
    }

    public float getStartValueFloat() {
        if (this.cachedStartValue == -3.9876458E6F) {
            this.cachedStartValue = (Float) this.startValue;
        }

        return this.cachedStartValue;
    }

    public float getEndValueFloat() {
        if (this.cachedEndValue == -3.9876458E6F) {
            this.cachedEndValue = (Float) this.endValue;
        }

        return this.cachedEndValue;
    }

    public int getStartValueInt() {
        if (this.cachedStartFrameInt == 784923401) {
            this.cachedStartFrameInt = (Integer) this.startValue;
        }

        return this.cachedStartFrameInt;
    }

    public int getEndValueInt() {
        if (this.cachedEndFrameInt == 784923401) {
            this.cachedEndFrameInt = (Integer) this.endValue;
        }

        return this.cachedEndFrameInt;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
