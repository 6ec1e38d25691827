package app.util;

/** A 2d point (texture coordinate) of floats. */
public class FloatPoint {
    public float xCoord;
    public float yCoord;

    public FloatPoint() {
    }

    public FloatPoint(float x, float y) {
        xCoord = x;
        yCoord = y;
    }
}
