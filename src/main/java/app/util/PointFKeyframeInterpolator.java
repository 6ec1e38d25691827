/*
 * Interpolates PointF values between a keyframe's start and end, with a separate progress value
 * for each axis. getValue and getValueWithBounds are untyped entry points that delegate to the
 * typed methods. interpolate uses the same progress on both axes. A non-null valueCallback may
 * supply the point instead, and otherwise every result is the same reused PointF instance.
 */
package app.util;

import android.graphics.PointF;

import java.util.List;

public class PointFKeyframeInterpolator extends BaseKeyframeInterpolator {
    private final PointF tempPoint = new PointF();

    public Object getValue(final Keyframe5 keyframe, final float progress) {
        return this.interpolate(keyframe, progress);
    }

    protected Object getValueWithBounds(final Keyframe5 keyframe, final float progress, final float xProgress, final float yProgress) {
        return this.interpolateWithBounds(keyframe, progress, xProgress, yProgress);
    }

    public PointFKeyframeInterpolator(final List keyframes) {
        super(keyframes);
    }

    public PointF interpolate(final Keyframe5<PointF> keyframe, final float progress) {
        return this.interpolateWithBounds(keyframe, progress, progress, progress);
    }

    protected PointF interpolateWithBounds(final Keyframe5<PointF> keyframe, final float progress, final float xProgress, final float yProgress) {
        // A keyframe missing either endpoint throws instead of being interpolated.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        final PointF point = keyframe.startValue;
        final PointF point2 = keyframe.endValue;
        // A non-null callback value is returned directly; a null one falls through to linear
        // interpolation.
        if (this.valueCallback != null) {
            final PointF value = this.valueCallback.getValue(keyframe.startFrame, keyframe.endFrame.floatValue(), point, point2, progress, this.getLinearProgress(), this.getProgress());
            if (value != null) {
                return value;
            }
        }
        // Linear interpolation on each axis: start (0,0), end (10,20), xProgress 0.5 and yProgress
        // 0.25 give (5,5). The next call overwrites tempPoint, so callers that keep the result
        // must copy it.
        this.tempPoint.set(point.x + xProgress * (point2.x - point.x), point.y + yProgress * (point2.y - point.y));
        return this.tempPoint;
    }
}
