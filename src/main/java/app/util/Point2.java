package app.util;

/** A point that springs (SpringLink) pull on: its position and, per axis, the flag SpringLink reads before moving it. */
public class Point2 {
    public boolean fixedX;
    public boolean fixedY;
    public boolean fixedZ;
    private float x;
    private float y;
    private float z;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }
}
