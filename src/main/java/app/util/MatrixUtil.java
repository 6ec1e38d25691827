/*
 * Works on 4x4 column-major OpenGL matrices held in float arrays. It post-multiplies axis
 * rotations into a matrix, translates and scales, converts to and from android.graphics.Matrix
 * with a Y flip, and projects a matrix's origin to viewport pixels. The methods share static
 * scratch arrays, so calls must come from one thread at a time.
 */
package app.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class MatrixUtil {
    private static float[] tmpBuf32 = new float[32];
    private static float[] tmpMat3A = new float[9];
    private static float[] tmpMat4A = new float[16];
    private static float[] tmpMat4B = new float[16];
    private static float[] tmpMat3B = new float[9];

    // holds a vector of 4 floats, clip-space location of the 3d vector 0,0,0
    private static float[] vecOut = {0, 0, 0, 1};
    private static float[] vecIn = {0, 0, 0, 1};
    private static int[] viewport = {0, 0, 0, 0};
    private static float[] screenPos = {0, 0};

    public static void rotateM(float[] vec16, float angle, float x, float y, float z) {
        rotateAndMultiply(vec16, tmpBuf32, angle, x, y, z);
    }

    /**
     * Sets inout = inout * R, which rotates in the matrix's local frame. tmpMat needs 32 floats,
     * and inout is first copied to tmpMat[16..31] because multiplyMM's result must not overlap its
     * inputs.
     */
    public static void rotateAndMultiply(float[] inout, float[] tmpMat, float angle, float x, float y, float z) {
        rotateMAt(tmpMat, 0, angle, x, y, z);
        System.arraycopy(inout, 0, tmpMat, 16, 16);
        Matrix.multiplyMM(inout, 0, tmpMat, 16, tmpMat, 0);
    }

    /**
     * Angles are in degrees. out becomes out * Rx * Ry * Rz, so a vertex is turned about Z first,
     * then Y, then X.
     */
    public static void applyEulerRotation(float[] out, float[] bufMat, Vector3 euler) {
        rotateAndMultiply(out, bufMat, euler.x, 1, 0, 0);
        rotateAndMultiply(out, bufMat, euler.y, 0, 1, 0);
        rotateAndMultiply(out, bufMat, euler.z, 0, 0, 1);
    }

    /**
     * Writes a rotation of angle degrees at vec16[offset..offset+15] with the translation zeroed.
     * Exact unit axes take fast paths: X at 90 degrees gives cos ≈ 0 and sin 1, so column 1
     * becomes (0, 0, 1) and Y maps onto Z.
     */
    public static void rotateMAt(float[] vec16, int offset, float angle, float x, float y, float z) {
        vec16[offset + 3] = 0.0F;
        vec16[offset + 7] = 0.0F;
        vec16[offset + 11] = 0.0F;
        vec16[offset + 12] = 0.0F;
        vec16[offset + 13] = 0.0F;
        vec16[offset + 14] = 0.0F;
        vec16[offset + 15] = 1.0F;
        float degreesToRadians = 0.017453292F;
        float sin = (float) Math.sin((double) (angle * degreesToRadians));
        float cos = (float) Math.cos((double) (angle * degreesToRadians));
        if (1.0F == x && 0.0F == y && 0.0F == z) {
            vec16[offset + 5] = cos;
            vec16[offset + 10] = cos;
            vec16[offset + 6] = sin;
            vec16[offset + 9] = -sin;
            vec16[offset + 1] = 0.0F;
            vec16[offset + 2] = 0.0F;
            vec16[offset + 4] = 0.0F;
            vec16[offset + 8] = 0.0F;
            vec16[offset + 0] = 1.0F;
        } else if (0.0F == x && 1.0F == y && 0.0F == z) {
            vec16[offset + 0] = cos;
            vec16[offset + 10] = cos;
            vec16[offset + 8] = sin;
            vec16[offset + 2] = -sin;
            vec16[offset + 1] = 0.0F;
            vec16[offset + 4] = 0.0F;
            vec16[offset + 6] = 0.0F;
            vec16[offset + 9] = 0.0F;
            vec16[offset + 5] = 1.0F;
        } else if (0.0F == x && 0.0F == y && 1.0F == z) {
            vec16[offset + 0] = cos;
            vec16[offset + 5] = cos;
            vec16[offset + 1] = sin;
            vec16[offset + 4] = -sin;
            vec16[offset + 2] = 0.0F;
            vec16[offset + 6] = 0.0F;
            vec16[offset + 8] = 0.0F;
            vec16[offset + 9] = 0.0F;
            vec16[offset + 10] = 1.0F;
        } else {
            // Other axes are normalized first, so (0, 2, 0) lands here yet still yields the Y-axis
            // rotation; the entries below are the axis-angle formula.
            float length = Matrix.length(x, y, z);
            if (1.0F != length) {
                float inverseLength = 1.0F / length;
                x *= inverseLength;
                y *= inverseLength;
                z *= inverseLength;
            }

            float oneMinusCos = 1.0F - cos;
            float xy = x * y;
            float yz = y * z;
            float zx = z * x;
            float xs = x * sin;
            float ys = y * sin;
            float zs = sin * z;
            vec16[offset + 0] = x * x * oneMinusCos + cos;
            vec16[offset + 4] = xy * oneMinusCos - zs;
            vec16[offset + 8] = zx * oneMinusCos + ys;
            vec16[offset + 1] = xy * oneMinusCos + zs;
            vec16[offset + 5] = y * y * oneMinusCos + cos;
            vec16[offset + 9] = yz * oneMinusCos - xs;
            vec16[offset + 2] = zx * oneMinusCos - ys;
            vec16[offset + 6] = yz * oneMinusCos + xs;
            vec16[offset + 10] = z * z * oneMinusCos + cos;
        }
    }

    public static void rotateByEuler(float[] out, Vector3 euler) {
        applyEulerRotation(out, tmpBuf32, euler);
    }

    public static void translate(float[] vec16, float x, float y, float z) {
        Matrix.translateM(vec16, 0, x, y, z);
    }

    public static void scale(float[] vec16, float x, float y, float z) {
        Matrix.scaleM(vec16, 0, x, y, z);
    }

    /**
     * Builds S * m * S with S = scale(1, -1), which negates both skews and the Y translation:
     * translate (10, 20) becomes (10, -20). The affine part is written column-major into result,
     * which needs 16 floats; perspective values are dropped.
     */
    public static float[] toGlMatrix(android.graphics.Matrix m, float[] result) {
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preConcat(m);

        // mirror Y on both sides of the transform
        flip.preScale(1, -1);
        flip.postScale(1, -1);

        float[] mat3 = tmpMat3A;

        flip.getValues(mat3);
        // copy the 2D affine values into a column-major 4x4 matrix
        float[] out = result;
        out[0] = mat3[0];
        out[1] = mat3[3];
        out[2] = 0;
        out[3] = 0;

        out[4] = mat3[1];
        out[5] = mat3[4];
        out[6] = 0;
        out[7] = 0;
        out[8] = 0;
        out[9] = 0;
        out[10] = 1;
        out[11] = 0;
        out[12] = mat3[2];
        out[13] = mat3[5];
        out[14] = 0;
        out[15] = 1;
        return out;
    }

    /**
     * Reverse of toGlMatrix. After the same Y-flip conjugation, column-major entries 0, 4, 12 and
     * 1, 5, 13 fill output's first two rows and the last row is set to 0, 0, 1, so Z and
     * perspective terms are lost.
     */
    public static void toCanvasMatrix(float[] mat, android.graphics.Matrix output) {
        float[] flipY = tmpMat4A;
        Matrix.setIdentityM(flipY, 0);
        Matrix.scaleM(flipY, 0, 1, -1, 1);

        float[] temp = tmpMat4B;
        Matrix.setIdentityM(temp, 0);
        Matrix.multiplyMM(temp, 0, flipY, 0, temp, 0);
        Matrix.multiplyMM(temp, 0, mat, 0, temp, 0);

        Matrix.multiplyMM(temp, 0, flipY, 0, temp, 0);
        float[] mats = tmpMat3B;
        mats[0] = temp[0];
        mats[1] = temp[4];
        mats[2] = temp[12];
        mats[3] = temp[1];
        mats[4] = temp[5];
        mats[5] = temp[13];
        mats[6] = 0;
        mats[7] = 0;
        mats[8] = 1;
        output.setValues(mats);
    }

    /**
     * Projects the origin through projectorMatrixGl, divides by w and scales by half the current
     * GL viewport, giving a pixel offset from the viewport centre with Y up. Needs a current GL
     * context, and the returned array is overwritten by the next call.
     */
    public static float[] projectToViewport(float[] projectorMatrixGl) {
        Matrix.multiplyMV(vecOut, 0, projectorMatrixGl, 0, vecIn, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        float[] res = screenPos;
        // viewport[2] / 2 is integer division, so width 1081 scales by 540; clip x 1 with w 2 at
        // width 1080 gives 0.5 * 540 = 270.
        res[0] = vecOut[0] / vecOut[3] * (viewport[2] / 2);
        res[1] = vecOut[1] / vecOut[3] * (viewport[3] / 2);
        return res;
    }
}
