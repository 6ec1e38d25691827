/*
 * Animates a layer as a flipping card. Each fling sizes the keyframe by index and duration, then
 * draws it with the direction, velocities and offset. The keyframe's apply callback then turns the
 * layer and fades it by the degree it receives.
 */
package app.util;

public class FlipCardAnimator extends SortableLayer {
    private Keyframe2 flipper = new Keyframe2() {
        @Override
        public void apply(int index, float degree, float scale, float offsetX, float offsetY) {
            setPivotX(offsetX / 2);
            setPivotY(offsetY);
            // Worked example: degree 0.5 gives x rotation -45, y rotation -22.5 and alpha 127.5.
            // Degree 1 or -1 makes the layer fully transparent.
            rotation().x = -Math.abs(90 * degree);
            rotation().y = (-degree * 45);
            alpha((1.0f - Math.abs(degree)) * 255);
        }
    };

    public FlipCardAnimator(RenderContext renderContext) {
        super(renderContext);
    }

    @Override
    public void onGestureFling(int direction, int index, int duration, float velocityX,
                               float velocityY, float[] offset) {
        flipper.setSize(index, duration);
        flipper.draw(direction, velocityX, velocityY, offset);
    }
}
