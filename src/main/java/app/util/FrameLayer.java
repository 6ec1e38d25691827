package app.util;

/**
 * The layout of an item's icon texture: the frame's size and, per part (0: icon, 1: label), the part's
 * size and place; a part can be switched off (its shadow/outline is then not drawn).
 */
public class FrameLayer {
    private final float[][] paths;
    private final boolean[] enabled;
    private final float[] size = new float[2];

    public FrameLayer(int parts) {
        paths = new float[parts][9];
        enabled = new boolean[parts];
    }

    public void setBounds(int width, int height) {
        size[0] = width;
        size[1] = height;
    }

    public float[] getSize() {
        return size;
    }

    /** The part's width, height, left, top, the three offsets of its source, right and bottom. */
    public void setPath(int part, float width, float height, float left, float top, float srcX, float srcY,
                        float srcBottom, float right, float bottom) {
        float[] p = paths[part];
        p[0] = width;
        p[1] = height;
        p[2] = left;
        p[3] = top;
        p[4] = srcX;
        p[5] = srcY;
        p[6] = srcBottom;
        p[7] = right;
        p[8] = bottom;
    }

    /** The drawn width of the part. */
    public float getScale(int part) {
        return paths[part][0];
    }

    public void apply(int part, boolean enabled) {
        this.enabled[part] = enabled;
    }

    /** Called for each draw op of the frame's texture; subclasses adjust the op. */
    public void dispatchRender(BasePoolItem item) {
    }
}
