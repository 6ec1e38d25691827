/*
 * Wraps a list of PointF keyframes as an animatable value. A static first keyframe gets a
 * PointFKeyframeInterpolator, otherwise a PathPointEvaluator.
 */
package app.util;

import android.graphics.PointF;

import java.util.List;

public class PointFAnimatableValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe5<PointF>> keyframes;

    public PointFAnimatableValue(List<Keyframe5<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe5<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static only with exactly one keyframe that is itself static; an empty list gives false.
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }

    @Override
    public ObservableValue<PointF, PointF> createAnimation() {
        // An empty keyframe list throws IndexOutOfBoundsException here.
        if (this.keyframes.get(0).isStatic()) {
            return new PointFKeyframeInterpolator(this.keyframes);
        }
        return new PathPointEvaluator(this.keyframes);
    }
}
