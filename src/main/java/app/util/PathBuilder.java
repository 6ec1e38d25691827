package app.util;

import android.graphics.Path;

/**
 * Path that the shape edges draw into: arcs continue the current contour.
 */
public class PathBuilder extends Path {

    public void arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        arcTo(left, top, right, bottom, startAngle, sweepAngle, false);
    }
}
