package app.util;

/**
 * One layer of an animation composition: its name, the image asset it shows (refId) and, for a
 * solid layer, its colour and size.
 */
public class ShapeLayer {
    private final String name;
    private final String refId;
    private final int color;
    private final int width;
    private final int height;

    public ShapeLayer(String name, String refId, int color, int width, int height) {
        this.name = name;
        this.refId = refId;
        this.color = color;
        this.width = width;
        this.height = height;
    }

    public String getRefId() {
        return refId;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String describe(String prefix) {
        StringBuilder sb = new StringBuilder(prefix).append(name).append("\n");
        if (width != 0 && height != 0) {
            sb.append(prefix).append("\tBackground: ").append(String.format("%dx%d %X\n", width, height, color));
        }
        return sb.toString();
    }
}
