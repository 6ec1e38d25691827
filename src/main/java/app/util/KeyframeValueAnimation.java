/*
 * Interpolates Size values across a keyframe, letting an optional value callback override the
 * interpolated result.
 */
package app.util;

import java.util.List;

public class KeyframeValueAnimation extends KeyframeAnimationBase<Size> {
    @Override
    public Object getValue(AnimationKeyframe keyframe, float progress) {
        return computeValue(keyframe, progress);
    }


    /**
     * One instance is reused for every computed frame, so callers that keep a result across calls
     * must copy it.
     */
    private final Size resultValue = new Size();

    public KeyframeValueAnimation(List keyframes) {
        super(keyframes);
    }

    /**
     * Both ends of the keyframe must be set, or it throws. A non-null callback result wins.
     * Otherwise width and height are interpolated separately: start 100x50 and end 200x150 at
     * progress 0.25 give 125x75.
     */
    public Size computeValue(AnimationKeyframe<Size> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        Size startValue = keyframe.startValue;
        Size endValue = keyframe.endValue;

        if (valueCallback != null) {
            Size value = valueCallback.computeValue(keyframe.startFrame, keyframe.endFrame.floatValue(), startValue, endValue,
                    keyframeProgress, getStartProgress(), getEndProgress());
            if (value != null) {
                return value;
            }
        }

        resultValue.setSize(
                PathUtils.lerp(startValue.getWidth(), endValue.getWidth(), keyframeProgress),
                PathUtils.lerp(startValue.getHeight(), endValue.getHeight(), keyframeProgress)
        );
        return resultValue;
    }
}
