package app.util;

/**
 * A pair of numbers read from the json: a point or the x and y scale of a layer.
 */
public class PointValue {
    private final float x;
    private final float y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean matchesSize(float x, float y) {
        return this.x == x && this.y == y;
    }
}
