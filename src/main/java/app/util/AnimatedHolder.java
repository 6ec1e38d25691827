package app.util;

/**
 * A value set from outside onto an animated property (a colour filter, an image, a text): it
 * answers the value for each frame.
 */
public abstract class AnimatedHolder<T> {
    private final FrameInfo<T> frameInfo = new FrameInfo<>();

    public abstract T getValue(FrameInfo<T> frameInfo);

    public T computeValue(float startFrame, float endFrame, T startValue, T endValue,
                          float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(frameInfo.set(startFrame, endFrame, startValue, endValue,
                linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }
}
