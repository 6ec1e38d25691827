package app.util;

import android.graphics.PointF;

public class TransformData implements DrawProvider {
    private final PointFAnimatableValue anchor;
    private final AnimatableValue<PointF, PointF> position;
    private final PathKeyframeAnimation scale;
    private final CornerRadius rotation;
    private final EventListener2 opacity;
    private final CornerRadius skew;
    private final CornerRadius skewAngle;
    private final CornerRadius startOpacity;
    private final CornerRadius endOpacity;

    public TransformData() {
        this(null, null, null, null,
                null, null, null, null, null);
    }

    public TransformData(PointFAnimatableValue anchor, AnimatableValue<PointF, PointF> position, PathKeyframeAnimation scale, CornerRadius rotation,
                         EventListener2 opacity, CornerRadius skew, CornerRadius skewAngle, CornerRadius startOpacity, CornerRadius endOpacity) {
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

    public CornerRadius getRotation() {
        return rotation;
    }

    public EventListener2 getOpacity() {
        return opacity;
    }

    public CornerRadius getSkew() {
        return skew;
    }

    public CornerRadius getSkewAngle() {
        return skewAngle;
    }

    public CornerRadius getStartOpacity() {
        return startOpacity;
    }

    public CornerRadius getEndOpacity() {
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
