package app.util;

import java.util.List;

/**
 * Plays a float property: the value moves in a straight line from a keyframe's start value to
 * its end value.
 */
public class FloatKeyframeAnimator extends ObservableValue<Float, Float> {

    public FloatKeyframeAnimator(List<Keyframe5<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float interpolate(Keyframe5<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return PathUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }
}
