/*
 * Combines two separately keyframed float animations, one per axis, into a single PointF
 * animatable value. createAnimation builds each axis animation and wraps the pair in a
 * SplitDimensionAnimation. The keyframes cannot be read as one list, so getKeyframes always
 * throws.
 */
package app.util;

import android.graphics.PointF;

import java.util.List;

/** 
 * Custom Animatable to handle splitting position data into dimensions that are animated separately.
 */
public class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
	private final FloatKeyframeAnimation xDimension;
	private final FloatKeyframeAnimation yDimension;

	public AnimatableSplitDimensionPathValue(FloatKeyframeAnimation xDimensions,
			FloatKeyframeAnimation yDimensions) {
		this.xDimension = xDimensions;
		this.yDimension = yDimensions;
	}

	@Override
	public List<Keyframe5<PointF>> getKeyframes() {
		throw new UnsupportedOperationException(
				"Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
	}

	@Override
	public boolean isStatic() {
		// The point counts as static only when both axes are static, so animating either axis
		// makes the whole point animate.
		return xDimension.isStatic() && yDimension.isStatic();
	}

	@Override
	public ObservableValue<PointF, PointF> createAnimation() {
		return new SplitDimensionAnimation(
				xDimension.createAnimation(),
				yDimension.createAnimation());
	}
}
