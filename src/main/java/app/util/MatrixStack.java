/*
 * Holds global static drawing state: a 32-level stack of 4x4 matrices (16 floats each) and a
 * parallel stack of 5-float colour entries. The indexes of the two stacks move together. init must
 * run first, because these arrays stay null until it does. pushStack copies the top entry up one
 * level, transform and colour calls change only the top entry, and resetStacks pops one level.
 * prepare, resetColor and loadBaseMatrix go back to level 0.
 */
package app.util;

import android.opengl.Matrix;

/**
 * Utility class to store a stack of transformation/color matrices.
 */
public class MatrixStack {

    /**
     * Matrix values.
     */
    public static float[] matrixStack;

    /**
     * Color values.
     */
    public static float[] colorStack;

    /**
     * Matrix index.
     */
    public static int matrixIndex = 0;

    /**
     * Color index.
     */
    public static int colorIndex = 0;

    /**
     * Working 16-float matrices, allocated by init; the stack operations here do not touch them.
     */
    public static float[] mvpMatrix;

    public static float[] projectionMatrix;

    public static float[] viewMatrix;

    public static float[] modelViewMatrix;

    public static float[] normalMatrix;

    public static float[] scratchMatrix;

    public static float[] tempMatrix;

    /**
     * Current color values in the stack
     */
    public static ColorValues currentColor = new ColorValues();

    /**
     * Basic model matrix
     */
    public static float[] baseMatrix = new float[16];

    /**
     * Rotation scratch matrix
     */
    private static float[] rotationMatrix;

    public static void init() {
        matrixIndex = 0;
        colorIndex = 0;
        mvpMatrix = new float[16];
        projectionMatrix = new float[16];
        tempMatrix = new float[16];
        viewMatrix = new float[16];
        modelViewMatrix = new float[16];
        normalMatrix = new float[16];
        scratchMatrix = new float[16];
        int buffsize = 32;
        allocateBuffers(buffsize);
    }

    private static void allocateBuffers(int count) {
        matrixStack = new float[16 * count];
        colorStack = new float[5 * count];
        for (int i = 0; i < 5; i++) {
            colorStack[0] = 1;
            colorStack[1] = 1;
            colorStack[2] = 1;
            colorStack[3] = 1;
            colorStack[4] = 1f;
        }
        // Two matrices side by side: rotate builds the rotation at offset 0 and copies the current
        // top to offset 16.
        rotationMatrix = new float[32];
        setIdentity();
    }

    private static void setIdentity() {
        Matrix.setIdentityM(matrixStack, matrixIndex);
    }

    /**
     * Pops one level; checkStack(-1) throws at level 0 before either index moves.
     */
    public static void resetStacks() {
        checkStack(-1);
        advanceStack(-1);
    }

    /** Starts a draw pass: the matrix and colour stacks go back to their base. */
    public static void prepare(int pass) {
        matrixIndex = 0;
        colorIndex = 0;
    }

    /**
     * Copies the top matrix and colour into the next slot, so resetStacks can later undo changes.
     */
    public static void pushStack() {
        checkStack(1);
        System.arraycopy(colorStack, colorIndex, colorStack, colorIndex + 5, 5);
        System.arraycopy(matrixStack, matrixIndex, matrixStack, matrixIndex + 16, 16);
        advanceStack(1);
    }

    public static void resetColor() {
        matrixIndex = 0;
        colorIndex = 0;
        colorStack[0] = 1;
        colorStack[1] = 1;
        colorStack[2] = 1;
        colorStack[3] = 1;
        colorStack[4] = 1f;
        setIdentity();
    }

    /**
     * Goes back to level 0 with an identity top and an all-one colour, stores model as baseMatrix,
     * then scales the first colour slot by alpha/255.
     */
    public static void loadBaseMatrix(float[] model, float alpha) {
        matrixIndex = 0;
        colorIndex = 0;
        colorStack[0] = 1;
        colorStack[1] = 1;
        colorStack[2] = 1;
        colorStack[3] = 1;
        colorStack[4] = 1f;
        setIdentity();
        System.arraycopy(model, 0, baseMatrix, 0, 16);
        applyColor(alpha, null);
    }

    /**
     * Only the first slot is scaled by alpha/255 (255 leaves it unchanged, 127.5 halves it). When
     * a colour is given, slots one to four are multiplied by its rgba entries; otherwise they keep
     * their values.
     */
    public static void applyColor(float alpha, ArgbColor color) {
        if (color == null) {
            colorStack[colorIndex] *= alpha / 255f;
            colorStack[colorIndex + 1] = colorStack[colorIndex + 1];
            colorStack[colorIndex + 2] = colorStack[colorIndex + 2];
            colorStack[colorIndex + 3] = colorStack[colorIndex + 3];
            colorStack[colorIndex + 4] = colorStack[colorIndex + 4];
        } else {
            colorStack[colorIndex] *= alpha / 255f;
            colorStack[colorIndex + 1] = colorStack[colorIndex + 1] * color.rgba[0];
            colorStack[colorIndex + 2] = colorStack[colorIndex + 2] * color.rgba[1];
            colorStack[colorIndex + 3] = colorStack[colorIndex + 3] * color.rgba[2];
            colorStack[colorIndex + 4] = colorStack[colorIndex + 4] * color.rgba[3];
        }
    }

    /**
     * Fills and returns one shared ColorValues, so each call overwrites what earlier callers got.
     */
    public static ColorValues getCurrentColor() {
        currentColor.red = colorStack[colorIndex];
        currentColor.green = colorStack[colorIndex + 1];
        currentColor.blue = colorStack[colorIndex + 2];
        currentColor.alpha = colorStack[colorIndex + 3];
        currentColor.extra = colorStack[colorIndex + 4];
        return currentColor;
    }

    /**
     * Sets the top to top × rotation, with angle alpha about the axis (spin, rotX, rotY). The copy
     * is needed because multiplyMM gives undefined results when its output overlaps an input.
     */
    public static void rotate(float alpha, float spin, float rotX, float rotY) {
        Matrix.setRotateM(rotationMatrix, 0, alpha, spin, rotX, rotY);
        System.arraycopy(matrixStack, matrixIndex, rotationMatrix, 16, 16);
        Matrix.multiplyMM(matrixStack, matrixIndex, rotationMatrix, 16, rotationMatrix, 0);
    }

    public static void scale(float scaleX, float scaleY, float scaleZ) {
        Matrix.scaleM(matrixStack, matrixIndex, scaleX, scaleY, scaleZ);
    }

    public static void translate(float transX, float transY, float transZ) {
        Matrix.translateM(matrixStack, matrixIndex, transX, transY, transZ);
    }

    /**
     * At top index 496, a push gives 512, and 512 + 16 exceeds the 512-float stack, so it throws.
     * A pop at index 0 gives -16, which also throws. Checking only the matrix index is enough
     * because the colour index moves in step.
     */
    private static void checkStack(int expected) {
        int val = matrixIndex + expected * 16;
        if (val < 0) {
            throw new IllegalArgumentException("stack underflow");
        }
        val += 16;
        if (val > matrixStack.length) {
            throw new IllegalArgumentException("stack overflow");
        }
    }

    private static void advanceStack(int amount) {
        matrixIndex += 16 * amount;
        colorIndex += 5 * amount;
    }

    public static class ColorValues {
        public float red;
        public float green;
        public float blue;
        public float alpha;
        public float extra;
    }

}
