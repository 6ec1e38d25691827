/*
 * Keyframe animation of Float values whose createAnimation wraps the stored keyframes in a new
 * FloatKeyframeAnimator.
 */
package app.util;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {

    public FloatKeyframeAnimation(List<Keyframe5<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public ObservableValue<Float, Float> createAnimation() {
        return new FloatKeyframeAnimator(keyframes);
    }
}
