/*
 * Pairs a label with an animatable float value. As a DrawProvider, it creates a FloatAnimation for
 * each request and target, and passes itself in so the animation can read both the label and the
 * value.
 */
package app.util;

public class LabeledValueAnimation implements DrawProvider {
    private final String label;
    private final AnimatableValue<Float, Float> interpolator;

    public LabeledValueAnimation(final String n, final AnimatableValue<Float, Float> i) {
        label = n;
        interpolator = i;
    }

    public String getLabel() {
        return label;
    }

    public AnimatableValue<Float, Float> getInterpolator() {
        return interpolator;
    }

    @Override
    public DrawContent createDraw(final Request3 request, final BaseContent2 target) {
        return new FloatAnimation(request, target, this);
    }
}
