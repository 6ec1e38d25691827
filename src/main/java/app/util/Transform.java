package app.util;

/**
 * A point of an animated path: {@link #ofPosition} moves to (x, y), {@link #ofScale} goes there in a
 * line, {@link #of} in a curve through the control point (originX, originY). The position is held in
 * rotation (x) and alpha (y).
 */
public class Transform {
    public final int type;
    public final float rotation;
    public final float alpha;
    public final float originX;
    public final float originY;

    private Transform(int type, float originX, float originY, float x, float y) {
        this.type = type;
        this.originX = originX;
        this.originY = originY;
        this.rotation = x;
        this.alpha = y;
    }

    public static Transform ofPosition(float x, float y) {
        return new Transform(0, 0, 0, x, y);
    }

    public static Transform ofScale(float x, float y) {
        return new Transform(1, 0, 0, x, y);
    }

    public static Transform of(float controlX, float controlY, float controlX2, float controlY2, float x, float y) {
        return new Transform(2, controlX, controlY, x, y);
    }
}
