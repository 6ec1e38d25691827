/*
 * Moves the shared AlphaController position by a per-frame delta on each applyOffset. When
 * emitNewEvents is set, the first advance rescales the deltas once, using the position at that
 * moment.
 */
package app.util;

/**
 * PositionTween 生成动画方式
 */
public class PositionTween extends Animation2 {
    protected float deltaX, deltaY, deltaZ;

    public PositionTween(float deltaX, float deltaY, float deltaZ, int frames,
                         int delay, boolean emitNewEvents) {
        super();
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.deltaZ = deltaZ;
        this.frames = frames;
        this.delay = delay;
        // The emitNewEvents flag lives in the inherited pending field, and the first advance
        // consumes it.
        this.pending = emitNewEvents;
    }

    @Override
    public void applyOffset() {
        AlphaController.getPosition().x = AlphaController.getPosition().x + deltaX;
        AlphaController.getPosition().y = AlphaController.getPosition().y + deltaY;
        AlphaController.getPosition().z = AlphaController.getPosition().z + deltaZ;
        super.applyOffset();
    }

    @Override
    public void advance() {
        super.advance();

        if (pending == true) {
            // Example: deltaX 10, frames 5 and position x 20 give 10 - 20/5 = 6 for every later
            // frame.
            deltaX = deltaX - (AlphaController.getPosition().x / frames);
            deltaY = deltaY - (AlphaController.getPosition().y / frames);
            deltaZ = deltaZ - (AlphaController.getPosition().z / frames);
            pending = false;
        }
    }
}
