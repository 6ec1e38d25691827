/*
 * Projects a point through a 4x4 OpenGL matrix into screen coordinates. setPosition3D stores the
 * point in homogeneous form with w = 1. transform multiplies, divides x and y by w and scales them
 * by Dimens.scaleX and scaleY, and it redoes this only when x or y changed or a different matrix
 * is passed.
 */
package app.util;

import android.opengl.Matrix;

import java.util.Arrays;

public class Vector22 {
    private float rawX;
    private float rawY;
    private float rawZ;

    private float screenX;
    private float screenY;

    private float[] inputVector = new float[4];
    private float[] outputVector = new float[4];

    private float[] lastMatrix = new float[16];

    private boolean dirty = false;

    public void setPosition(float x, float y) {
        setPosition3D(x, y, 0.0f);
    }

    public float getScreenX() {
        return screenX;
    }

    public float getScreenY() {
        return screenY;
    }

    public void transform(float[] matrix) {
        if (dirty || !Arrays.equals(lastMatrix, matrix)) {
            Matrix.multiplyMV(outputVector, 0, matrix, 0, inputVector, 0);
            screenX = (outputVector[0] / outputVector[3]) * Dimens.scaleX;
            screenY = (outputVector[1] / outputVector[3]) * Dimens.scaleY;
            // Keeping a copy instead of the caller's array lets later calls detect in-place
            // changes to that same array.
            System.arraycopy(matrix, 0, lastMatrix, 0, 16);
            dirty = false;
        }
    }

    public void setPosition3D(float x, float y, float z) {
        if (x != rawX || y != rawY) {
            rawX = x;
            rawY = y;
            dirty = true;
        }
        rawZ = z;
        inputVector[0] = x;
        inputVector[1] = y;
        inputVector[2] = z;
        inputVector[3] = 1.0f;
    }

    /**
     * 2D cross product of the raw x/y coordinates: x1 * y2 - y1 * x2
     */
    public static float cross(Vector22 a, Vector22 b) {
        // With a at (1, 0) and b at (0, 1) the result is 1, and swapping them gives -1. Only raw x
        // and y are used; z plays no part.
        return a.rawX * b.rawY - b.rawX * a.rawY;
    }
}
