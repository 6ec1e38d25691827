package app.util;

/**
 * What a value callback is told about the frame it is asked for: the keyframe's frames and values
 * and the progress (linear, eased, and overall).
 */
public class FrameInfo<T> {
    private float startFrame;
    private float endFrame;
    private T startValue;
    private T endValue;
    private float linearProgress;
    private float interpolatedProgress;
    private float overallProgress;

    public FrameInfo<T> set(float startFrame, float endFrame, T startValue, T endValue,
                            float linearProgress, float interpolatedProgress, float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearProgress = linearProgress;
        this.interpolatedProgress = interpolatedProgress;
        this.overallProgress = overallProgress;
        return this;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public T getStartValue() {
        return startValue;
    }

    public T getEndValue() {
        return endValue;
    }

    public float getLinearProgress() {
        return linearProgress;
    }

    public float getInterpolatedProgress() {
        return interpolatedProgress;
    }

    public float getOverallProgress() {
        return overallProgress;
    }
}
