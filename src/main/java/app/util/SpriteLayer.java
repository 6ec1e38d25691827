/*
 * Layer whose fling handling sizes an anonymous Keyframe2 and has it draw; its apply centers the
 * pivot and sets x to w times lockedOn.
 */
package app.util;

public class SpriteLayer extends SortableLayer {

    private Keyframe2 layer = new Keyframe2() {
        @Override
        public void apply(int index, float lockedOn, float t, float w, float h) {
            // With w 200 the pivot x is 100, and lockedOn 0.5 puts x at 100.
            setPivotX(w / 2);
            setPivotY(h / 2);
            position().x = w * lockedOn;
        }
    };

    public SpriteLayer(RenderContext renderContext) {
        super(renderContext);
    }

    @Override
    public void onGestureFling(
            int overlay, int applied, int reason, float locked, float num, float[] out) {
        layer.setSize(applied, reason);
        layer.draw(overlay, locked, num, out);
    }
}
