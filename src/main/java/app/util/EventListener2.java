package app.util;

import java.util.List;

/**
 * An integer property (an opacity in percent): the value moves in a straight line from a
 * keyframe's start value to its end value.
 */
public class EventListener2 extends BaseKeyframeAnimation<Integer, Integer> {

    public EventListener2(List<Keyframe5<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public ObservableValue<Integer, Integer> createAnimation() {
        return new ObservableValue<Integer, Integer>(keyframes) {
            @Override
            public Integer interpolate(Keyframe5<Integer> keyframe, float keyframeProgress) {
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                return PathUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
            }
        };
    }
}
