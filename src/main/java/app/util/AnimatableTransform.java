/*
 * Groups the animatable parts of a transform into one holder: an anchor point, plus float
 * animations for position, scale, rotation and opacity. All five are set once through the
 * constructor and are afterwards only read through getters.
 */
package app.util;

/**
 * Represents all of the animatable values for a transform.
 */
public class AnimatableTransform {
	private final PointFAnimatableValue anchorPoint;
	private final FloatKeyframeAnimation position;
	private final FloatKeyframeAnimation scale;
	private final FloatKeyframeAnimation rotation;
	private final FloatKeyframeAnimation opacity;

	/**
	 * The constructor is package-private, so only code in app.util can build a transform. No
	 * argument is checked, so a null passed here comes back unchanged from its getter.
	 */
	AnimatableTransform(PointFAnimatableValue anchorPoint, FloatKeyframeAnimation position,
			FloatKeyframeAnimation scale, FloatKeyframeAnimation rotation, FloatKeyframeAnimation opacity) {
		this.anchorPoint = anchorPoint;
		this.position = position;
		this.scale = scale;
		this.rotation = rotation;
		this.opacity = opacity;
	}

	public PointFAnimatableValue getAnchorPoint() {
		return anchorPoint;
	}

	public FloatKeyframeAnimation getPosition() {
		return position;
	}

	public FloatKeyframeAnimation getScale() {
		return scale;
	}

	public FloatKeyframeAnimation getRotation() {
		return rotation;
	}

	public FloatKeyframeAnimation getOpacity() {
		return opacity;
	}
}
