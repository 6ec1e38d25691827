package app.util;

import java.util.List;

/**
 * Plays a gradient property: positions and colours move from a keyframe's start gradient to its end
 * gradient, written into one gradient that is reused.
 */
public class GradientEvaluator extends ObservableValue<Gradient, Gradient> {
    private final Gradient gradient;

    public GradientEvaluator(List<Keyframe5<Gradient>> keyframes) {
        super(keyframes);
        Gradient startValue = keyframes.get(0).startValue;
        int size = startValue == null ? 0 : startValue.colorCount();
        gradient = new Gradient(new float[size], new int[size]);
    }

    @Override
    public Gradient interpolate(Keyframe5<Gradient> keyframe, float keyframeProgress) {
        gradient.interpolate(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return gradient;
    }
}
