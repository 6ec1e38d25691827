/*
 * Turns fling gestures into a flip effect. Each fling sizes an anonymous Keyframe2 to the axis
 * extents and draws it. Its apply callback sets this layer's position, y-rotation and alpha from
 * the flip value.
 */
package app.util;

public class FlipAnimation extends SortableLayer {
    private Keyframe2 flipper = new Keyframe2() {
        @Override
        public void apply(int axis, float flip, float normalizedFlip, float axisX, float axisY) {
            float rotation = flip * 90;
            // Negative flips keep the layer at the origin; non-negative ones move it to axisX and
            // negate the angle. For example, flip 0.5 gives x = axisX and rotation -45.
            if (flip < 0) {
                position().x = 0;
                position().y = 0;
                rotation().y = rotation;
            } else {
                position().x = axisX;
                position().y = 0;
                rotation().y = -rotation;
            }
            // Alpha falls linearly with distance from zero: flip 0.5 or -0.5 gives 0.5 * 255 =
            // 127.5, and flip 1 or -1 gives 0.
            float alpha = 1 - Math.abs(flip);
            alpha(alpha * 255);
        }
    };

    public FlipAnimation(RenderContext torch) {
        super(torch);
    }

    @Override
    public void onGestureFling(int axis, int axisX, int axisY, float velocity, float normalizedVelocity, float[] velocity3D) {
        flipper.setSize(axisX, axisY);
        flipper.draw(axis, velocity, normalizedVelocity, velocity3D);
    }
}
