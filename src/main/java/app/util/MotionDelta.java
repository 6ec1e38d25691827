/*
 * An animation step that moves the shared offset held by AlphaController by fixed amounts each
 * time it is applied. On its first update it adjusts those amounts once, spreading the shared
 * offset's current value across the frames.
 */
package app.util;

public class MotionDelta extends Animation2 {

    protected float offsetX;
    protected float offsetY;
    protected float offsetZ;

    public MotionDelta(float offsetX, float offsetY, float offsetZ, int frames, int duration, boolean firstFrame) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.frames = frames;
        this.duration = duration;
        this.firstFrame = firstFrame;
    }

    @Override
    public void apply() {
        // Adds to the shared offset in place, so every user of AlphaController.getOffset sees the
        // move.
        AlphaController.getOffset().x += offsetX;
        AlphaController.getOffset().y += offsetY;
        AlphaController.getOffset().z += offsetZ;
        super.apply();
    }

    @Override
    public void update() {
        super.update();
        if (firstFrame) {
            // Runs once: with offsetX 10, a shared x of 20 and 4 frames, offsetX becomes 10 - 20/4
            // = 5.
            offsetX = offsetX - AlphaController.getOffset().x / frames;
            offsetY = offsetY - AlphaController.getOffset().y / frames;
            offsetZ = offsetZ - AlphaController.getOffset().z / frames;
            firstFrame = false;
        }
    }
}
