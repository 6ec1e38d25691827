/*
 * Wraps a PointF keyframe by copying its values, interpolators and frame range into the
 * superclass, and keeps the original to read its control points. The constructor calls buildPath,
 * which makes a curved Path from start to end through those control points. getPath returns null
 * when no path was built.
 */
package app.util;

import android.graphics.Path;
import android.graphics.PointF;

public class PathKeyframe extends Keyframe5<PointF>
{
    private final Keyframe5<PointF> keyframe;
    private Path path;

    public PathKeyframe(LottieComposition composition, Keyframe5<PointF> keyframe5)
    {
        super(composition, (PointF)keyframe5.startValue, (PointF)keyframe5.endValue, keyframe5.interpolator, keyframe5.xInterpolator, keyframe5.yInterpolator, keyframe5.startFrame, keyframe5.endFrame);
        keyframe = keyframe5;
        buildPath();
    }

    public void buildPath()
    {
        boolean flag = true;
        boolean flag1;
        if (endValue == null || startValue == null || !startValue.equals(((PointF)endValue).x, ((PointF)endValue).y))
            flag1 = false;
        else
            flag1 = true;
        // flag stays true only when both points exist and differ: start (0,0) and end (0,0) give
        // flag1 true, so no path is built. A later call with such points leaves any earlier path
        // in place.
        if (startValue == null || endValue == null || flag1)
            flag = false;
        if (flag)
            path = PathBuilder3.createPath((PointF)startValue, (PointF)endValue, keyframe.startControlPoint, keyframe.endControlPoint);
    }

    Path getPath()
    {
        return path;
    }
}
