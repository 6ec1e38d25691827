/*
 * Keyframe animation over Size values. Each createAnimation call wraps the inherited keyframes in
 * a new KeyframeValueAnimation.
 */
package app.util;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeAnimation<Size, Size> {
    public PathKeyframeAnimation(List<Keyframe5<Size>> keyframes) {
        super(keyframes);
    }

    @Override
    public ObservableValue<Size, Size> createAnimation() {
        ObservableValue<Size, Size> valueAnimator = new KeyframeValueAnimation(this.keyframes);
        return valueAnimator;
    }
}
