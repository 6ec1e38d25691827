package app.util;

import android.graphics.PointF;

/**
 * One cubic segment of a shape path: two control points and the vertex it ends at.
 */
public class CurveSegment {
    private final PointF controlPoint1;
    private final PointF controlPoint2;
    private final PointF vertex;

    public CurveSegment() {
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
        vertex = new PointF();
    }

    public PointF getControlPoint1() {
        return controlPoint1;
    }

    public PointF getControlPoint2() {
        return controlPoint2;
    }

    public PointF getVertex() {
        return vertex;
    }
}
