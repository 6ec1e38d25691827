/*
 * A 3D view container that projects a fixed local origin through the inherited AABB_MATRIX into
 * screen coordinates and rations redraw requests to its Invalidator. Each draw pass calls
 * onDrawStart to re-arm redrawing, and invalidate then posts at most one invalidation until the
 * next re-arm. drawMVPMatrix recomputes the screen position only when the matrix differs from the
 * copy kept from the previous pass. hitTest asks the children from last to first and returns the
 * first target found.
 */
package app.util;

import android.opengl.Matrix;

import java.util.Arrays;

public class GLViewObject3dContainer extends BaseView {

    private String name;
    private float[] localPosition;
    private boolean needsRedraw;
    private float offsetX;
    private final Invalidator view;
    private float offsetY;
    private Vector3 position;
    private float[] worldPosition;
    private float[] lastMatrix;

    public GLViewObject3dContainer(Invalidator view) {
        super(200, 200);
        this.name = "GLViewObject3dContainer";
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.needsRedraw = true;
        // Homogeneous point (0, 0, 0, 1), the container's local origin, which is multiplied by the
        // matrix to find where it lands.
        this.localPosition = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
        this.worldPosition = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
        this.position = new Vector3();
        // Starts all zero, so the first drawMVPMatrix call with any matrix that differs from zero
        // triggers a position update.
        this.lastMatrix = new float[16];
        this.view = view;
        useVBO(false);
    }

    public void setOffset(float offsetX, float offsetY) {
        if (offsetX != this.offsetX || offsetY != this.offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    @Override
    public void onDrawStart() {
        this.needsRedraw = true;
    }

    @Override
    public void invalidate() {
        // needsRedraw works as a one-shot latch: repeated invalidate calls between two draw starts
        // post only once.
        if (this.needsRedraw) {
            this.view.postInvalidate();
            this.needsRedraw = false;
        }
    }

    public BaseView hitTest(float x, float y) {
        // Iterates from the last child back, so later children are tested first and the first
        // non-null target wins.
        for (int i = this.children().size() - 1; i > -1; i--) {
            BaseView hittingTarget = ((BaseView) this.children().get(i)).getHittingTarget(x, y, false);
            if (hittingTarget != null) {
                return hittingTarget;
            }
        }
        return null;
    }

    @Override
    public void drawMVPMatrix() {
        super.drawMVPMatrix();
        if (!Arrays.equals(AABB_MATRIX, this.lastMatrix)) {
            this.updatePosition(AABB_MATRIX);
            // A copy is kept because holding the same array would make the equality check above
            // always true.
            System.arraycopy(AABB_MATRIX, 0, this.lastMatrix, 0, 16);
        }
    }

    private void updatePosition(float[] aabbMatrix) {
        Matrix.multiplyMV(this.worldPosition, 0, aabbMatrix, 0, this.localPosition, 0);
        float[] worldPosition = this.worldPosition;
        // Divides by w and then scales by the screen size; for example, world (0.5, 0.25, _, 1) on
        // a 1080x1920 screen gives (540, 480).
        float n = worldPosition[0] / worldPosition[3] * Dimens.screenWidth;
        float[] worldPosition2 = this.worldPosition;
        this.position.set(n, worldPosition2[1] / worldPosition2[3] * Dimens.screenHeight, 0.0f);
    }

    @Override
    public Vector3 position() {
        return this.position;
    }


    public interface Invalidator {
        void postInvalidate();
    }
}
