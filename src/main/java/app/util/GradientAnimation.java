/*
 * Keyframe animation over Gradient values; createAnimation wraps the inherited keyframes in a
 * GradientEvaluator.
 */
package app.util;

import java.util.List;

public class GradientAnimation extends BaseKeyframeAnimation<Gradient, Gradient> {

	public GradientAnimation(List<Keyframe5<Gradient>> keyframes) {
		super(keyframes);
	}

	@Override
	public ObservableValue<Gradient, Gradient> createAnimation() {
		return new GradientEvaluator(keyframes);
	}
}
