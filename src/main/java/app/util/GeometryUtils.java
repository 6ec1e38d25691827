/*
 * Plane geometry for two points: the direction from the first point to the second in degrees, and
 * the straight-line distance between them.
 */
package app.util;

public class GeometryUtils {
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        float deltaX = x2 - x1;
        float deltaY = y2 - y1;
        double distance = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));

        if (distance == 0) {
            return 0.0f;
        } else {
            // Angle to the positive x axis, in degrees
            double angle = 180 / (Math.PI / Math.acos(deltaX / distance));
            // Negative for a negative y offset
            if (deltaY < 0) {
                return (float)(-1*angle);
            } else {
                // Results run from -180 to 180, and a point straight to the left gives 180. An
                // offset of (0, -5) gives -90 through the branch above.
                return (float)(deltaY == 0 && deltaX < 0 ? 180 : angle);
            }
        }
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }
}
