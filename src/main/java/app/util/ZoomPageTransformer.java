/*
 * On a fling gesture, the layer sizes an anonymous Keyframe2 to the panel and draws it. Its apply
 * sets the pivot to the timeline centre, shifts x by half the width times delta, and shrinks the
 * scale as delta moves away from zero.
 */
package app.util;

public class ZoomPageTransformer extends SortableLayer {
    private Keyframe2 transformer = new Keyframe2(){

        @Override
        public void apply(int selected, float delta, float panelWidth,
                              float timelineWidth, float timelineHeight) {
            setPivotX(timelineWidth / 2);
            setPivotY(timelineHeight / 2);
            position().x = timelineWidth * delta / 2;
            // For example, delta 0.5 on a 400-wide timeline gives x 100 and scale 0.5; delta ±1
            // gives scale 0.
            scale().x = scale().y = 1 - Math.abs(delta);
        }
    };

    public ZoomPageTransformer(RenderContext renderContext) {
        super(renderContext);
    }

    @Override
    public void onGestureFling(int selected, int panelWidth, int panelHeight,
                                  float deltaX, float deltaY, float[] flingFactors) {
        transformer.setSize(panelWidth, panelHeight);
        transformer.draw(selected, deltaX, deltaY, flingFactors);
    }
}
