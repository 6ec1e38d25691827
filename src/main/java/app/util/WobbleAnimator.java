/*
 * Adds a random wobble to PositionTween motion. applyOffset chooses per-axis deltas that push the
 * running offset back across zero and accumulates them, and advance subtracts the accumulated
 * offset from the deltas and resets it.
 */
package app.util;

public class WobbleAnimator extends PositionTween {
    private float maxX, maxY, maxZ;
    private float offsetX, offsetY, offsetZ;

    public WobbleAnimator(float width, float height, float depth, int step,
                          int speed, boolean hasLimit) {
        super(width, height, depth, step, speed, hasLimit);

        maxX = width;
        maxY = height;
        maxZ = depth;

        offsetX = 0f;
        offsetY = 0f;
        offsetZ = 0f;
    }

    @Override
    public void applyOffset() {
        // Deltas are set before super.applyOffset so the parent moves by the new random amounts.
        deltaX = computeOffset(offsetX, maxX);
        deltaY = computeOffset(offsetY, maxY);
        deltaZ = computeOffset(offsetZ, maxZ);

        super.applyOffset();

        offsetX += deltaX;
        offsetY += deltaY;
        offsetZ += deltaZ;
    }

    /**
     * A positive offset gives a delta between -max and -max/2; zero or negative gives one between
     * max/2 and max, so max 10 with offset 3 yields -10 to -5.
     */
    private static float computeOffset(float currentOffset, float maxOffset) {
        float delta;

        if (currentOffset > 0) {
            delta = (float) MathUtil.randomBetween(-maxOffset, -maxOffset / 2f);
        } else {
            delta = (float) MathUtil.randomBetween(maxOffset / 2f, maxOffset);
        }

        return delta;
    }

    @Override
    public void advance() {
        super.advance();

        // Takes back the wobble applied since the last step so it does not pile up across
        // advances.
        deltaX -= offsetX;
        deltaY -= offsetY;
        deltaZ -= offsetZ;

        offsetX = 0f;
        offsetY = 0f;
        offsetZ = 0f;
    }
}
