/*
 * Evaluates point keyframes as positions along each keyframe's Path. A custom interpolator wins
 * whenever it returns a point; otherwise PathMeasure gives the point at the given fraction of the
 * path's length. evaluate simply forwards to interpolatePoint.
 */
package app.util;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathPointEvaluator extends BaseEvaluator {

    /**
     * One shared instance is returned by each path-based call and overwritten by the next, so
     * callers must copy it to keep a value.
     */
    private final PointF tempPoint = new PointF();
    private final float[] tempPosition = new float[2];
    private final PathMeasure pathMeasure = new PathMeasure();
    private PathKeyframe lastKeyframe;

    public PathPointEvaluator(List<?extends Keyframe<PointF>>keyframes) {
        super(keyframes);
    }

    public PointF interpolatePoint(Keyframe<PointF> keyframe, float ti) {
        PathKeyframe ptk = (PathKeyframe) keyframe;
        Path path = ptk.getPath();
        if (path == null) {
            // With no path there is nothing to measure, so the keyframe's start value is returned
            // as is.
            return keyframe.startValue;
        }
        PointF point = null;
        if (interpolator != null) {
            point = interpolator.interpolate(ptk.startFrame, ptk.endFrame, ptk.startValue, ptk.endValue, getEndProgress(), ti, getStartProgress());
            if (point != null) {
                return  point;
            }
        }
        // The path is measured again only when the keyframe changes, so repeated calls on one
        // keyframe reuse the measured length.
        if (lastKeyframe != ptk) {
            pathMeasure.setPath(path, false);
            lastKeyframe = ptk;
        }
        // For a path 200 long and ti 0.25, the position is read at distance 50; the tangent is not
        // needed, so null is passed for it.
        pathMeasure.getPosTan(ti * pathMeasure.getLength(), tempPosition, null);
        tempPoint.set(tempPosition[0], tempPosition[1]);
        return tempPoint;
    }

    @Override
    public Object evaluate(Keyframe keyframe, float fraction) {
        return interpolatePoint(keyframe, fraction);
    }
}
