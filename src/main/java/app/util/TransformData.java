/*
 * Holds the parts of an animated transform in final fields: anchor, position, scale, rotation, an
 * opacity listener, two skew values, and start and end opacities. Each part has its own getter.
 * toBuilder hands this instance to a new TransformBuilder. The no-argument constructor gives an
 * instance with every part null.
 */
package app.util;

import android.graphics.PointF;

public class TransformData implements DrawProvider {
    private final PointFAnimatableValue anchor;
    private final AnimatableValue<PointF, PointF> position;
    private final PathKeyframeAnimation scale;
    private final FloatKeyframeAnimation rotation;
    private final EventListener2 opacity;
    private final FloatKeyframeAnimation skew;
    private final FloatKeyframeAnimation skewAngle;
    private final FloatKeyframeAnimation startOpacity;
    private final FloatKeyframeAnimation endOpacity;

    /**
     * Every part is null here, so callers of any getter must handle null.
     */
    public TransformData() {
        this(null, null, null, null,
                null, null, null, null, null);
    }

    /**
     * Arguments are stored as given, without null checks; their order matches the field order.
     */
    public TransformData(PointFAnimatableValue anchor, AnimatableValue<PointF, PointF> position, PathKeyframeAnimation scale, FloatKeyframeAnimation rotation,
                         EventListener2 opacity, FloatKeyframeAnimation skew, FloatKeyframeAnimation skewAngle, FloatKeyframeAnimation startOpacity, FloatKeyframeAnimation endOpacity) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public PointFAnimatableValue getAnchor() {
        return anchor;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public PathKeyframeAnimation getScale() {
        return scale;
    }

    public FloatKeyframeAnimation getRotation() {
        return rotation;
    }

    public EventListener2 getOpacity() {
        return opacity;
    }

    public FloatKeyframeAnimation getSkew() {
        return skew;
    }

    public FloatKeyframeAnimation getSkewAngle() {
        return skewAngle;
    }

    public FloatKeyframeAnimation getStartOpacity() {
        return startOpacity;
    }

    public FloatKeyframeAnimation getEndOpacity() {
        return endOpacity;
    }

    public TransformBuilder toBuilder() {
        return new TransformBuilder(this);
    }

    @Override
    public Animation2 createDraw(LayerContext drawableLayer, AnimationListener parentLayer) {
        return null;
    }
}
