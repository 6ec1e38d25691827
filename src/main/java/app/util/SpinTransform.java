/*
 * A layer whose fling handling runs a keyframe callback that spins the content about its center
 * and slides it sideways as progress t grows.
 */
package app.util;

public class SpinTransform extends SortableLayer {
    private Keyframe2 animator = new Keyframe2() {
        @Override
        public void apply(int item, float t, float dt, float width, float height) {
            setPivotX(width / 2.0f);
            setPivotY(height / 2.0f);
            // Example: t = 0.5 on a width of 100 gives a rotation of -90 degrees and x = 75, and t
            // = 1 gives -180 and 150.
            rotation().z = (-t) * 180.0f;
            position().x = width * t * 1.5f;
        }
    };

    public SpinTransform(RenderContext context) {
        super(context);
    }

    @Override
    public void onGestureFling(int item, int width, int height, float dx, float dy, float[] out) {
        this.animator.setSize(width, height);
        this.animator.draw(item, dx, dy, out);
    }
}
