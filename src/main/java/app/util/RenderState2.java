package app.util;

import com.sys.gl.view.callbacks.HardwareDrawCallback;

/**
 * Per-frame render properties of a display-list node: the combined matrix (parent matrix times
 * parentMatrix, the node's own transform), the combined alpha, the node's screen frame and the
 * progress of a running layer effect. DrawList works them out from the parent's properties.
 */
public class RenderState2 {
    public final float[] matrix = new float[16];
    public final float[] parentMatrix = new float[16];
    public boolean matrixDirty;
    public RenderState2 previous;
    public float translateX;
    public float translateY;
    public boolean forceDraw;
    public boolean clipChanged;
    public boolean drawAlways;
    public boolean clip;
    public float alpha = 1;
    public float parentAlpha = 1;
    public int mode;
    public float pathProgress;
    public float effectProgress;
    public HardwareDrawCallback hardwareCallback;
    public final Frame frame = new Frame();

    public RenderState2() {
        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.setIdentityM(parentMatrix, 0);
    }

    public boolean needsDraw() {
        return drawAlways;
    }

    public boolean hasClip() {
        return clip;
    }

    /** The layer the state was drawn into: its texture and the number of drawn items in it. */
    public int itemCount;
    public int textureId;

    /** Takes the other state's draw values (matrix, alpha, mode, progress, frame). */
    public void copyFrom(RenderState2 other) {
        System.arraycopy(other.matrix, 0, matrix, 0, 16);
        System.arraycopy(other.parentMatrix, 0, parentMatrix, 0, 16);
        translateX = other.translateX;
        translateY = other.translateY;
        alpha = other.alpha;
        parentAlpha = other.parentAlpha;
        mode = other.mode;
        pathProgress = other.pathProgress;
        effectProgress = other.effectProgress;
        frame.setRect(other.frame.left, other.frame.top, other.frame.right, other.frame.bottom);
    }

    /** A width x height frame at the origin. */
    public void setSize(int width, int height) {
        frame.setRect(0, 0, width, height);
    }

    /** The node's width on screen, from its last placed frame. */
    public int getWidth() {
        return (int) (frame.right - frame.left);
    }

    /** Screen rectangle of a node (GL window coordinates); consumed tells whether it is on screen. */
    public static class Frame {
        public final float[] origin = new float[2];
        public float scaleX = 1;
        public float scaleY = 1;
        public float left, top, right, bottom;
        public boolean consumed;

        public void setRect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /** Places a width x height node by its combined matrix and tests it against the parent's frame. */
        public void dispatch(RenderState2 local, RenderState2 parent, int width, int height) {
            float[] m = local.matrix;
            float w = m[15] == 0 ? 1 : m[15];
            origin[0] = (m[12] / w + 1) * Dimens.screenWidth / 2;
            origin[1] = (m[13] / w + 1) * Dimens.screenHeight / 2;
            scaleX = m[0] / w * Dimens.screenWidth / 2;
            scaleY = m[5] / w * Dimens.screenHeight / 2;
            float x2 = origin[0] + width * scaleX;
            float y2 = origin[1] + height * scaleY;
            setRect(Math.min(origin[0], x2), Math.min(origin[1], y2), Math.max(origin[0], x2), Math.max(origin[1], y2));
            if (parent != null) {
                Frame p = parent.frame;
                consumed = left < p.right && p.left < right && top < p.bottom && p.top < bottom;
            } else {
                consumed = left < Dimens.screenWidth && right > 0 && top < Dimens.screenHeight && bottom > 0;
            }
        }
    }
}
