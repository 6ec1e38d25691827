package app.util;

import android.opengl.Matrix;

/**
 * The page a home-screen transition effect moves. The effect overrides apply(), which sets the
 * page's position, rotation, scale, pivot and alpha for the scroll progress; draw() runs it and
 * composes the page's matrix with the screen's.
 */
public class Keyframe2 extends GridMesh {
    protected float startFrame;
    protected float endFrame;
    protected float pivotX;
    protected float pivotY;
    protected float pivotZ;
    protected float[] matrix = new float[16];
    private float[] pageMatrix = new float[16];

    public Keyframe2() {
        this(false);
    }

    public Keyframe2(boolean vbo) {
        super(0.0F, 0.0F, vbo);
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    /** The page's width and height, passed to apply(). */
    public void setSize(int width, int height) {
        startFrame = width;
        endFrame = height;
        updateGeometry(width, height);
    }

    /** For effects that build geometry to the page size. */
    public void updateGeometry(int width, int height) {
    }

    /** The effect: places the page for this pass at this scroll progress (-1 .. 1). */
    public void apply(int pass, float progress, float offset, float width, float height) {
    }

    public void draw(int pass, float progress, float offset, float[] screenMatrix) {
        apply(pass, progress, offset, startFrame, endFrame);
        Matrix.setIdentityM(pageMatrix, 0);
        Matrix.translateM(pageMatrix, 0, position().x, -position().y, position().z);
        Matrix.translateM(pageMatrix, 0, pivotX, -pivotY, pivotZ);
        Matrix.rotateM(pageMatrix, 0, rotation().x, 1, 0, 0);
        Matrix.rotateM(pageMatrix, 0, rotation().y, 0, 1, 0);
        Matrix.rotateM(pageMatrix, 0, rotation().z, 0, 0, 1);
        Matrix.scaleM(pageMatrix, 0, scale().x, scale().y, 1.0F);
        Matrix.translateM(pageMatrix, 0, -pivotX, pivotY, -pivotZ);
        Matrix.multiplyMM(matrix, 0, screenMatrix, 0, pageMatrix, 0);
    }
}
