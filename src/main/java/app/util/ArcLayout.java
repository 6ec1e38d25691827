/*
 * Rotates each child about a pivot set far above it, so flings that advance arrange progress swing
 * the children along an arc.
 */
package app.util;

/**
 * Arranges it's children in a arc.
 */
public class ArcLayout extends SortableLayer {

    private Keyframe2 arcConfigurator = new Keyframe2() {
        @Override
        public void apply(int index, float arrangeProgress, float interpolation,
                float arrangeAngle, float arrangeOffset) {

            float radius = arrangeAngle / 2;
            // With arrangeAngle 100: radius 50 and tan(16°) ≈ 0.287, so the pivot sits about 174
            // above. Progress 0.5 gives rotation 16, half of the 32 reached at full progress.
            float lineHeight = (float) (radius / Math.tan(Math.toRadians(16)));

            setPivotX(radius);
            setPivotY(-lineHeight);
            rotation().z = arrangeProgress * 32;
        }
    };

    public ArcLayout(RenderContext context) {
        super(context);
    }

    @Override
    public void onGestureFling(int total, int index, int direction, float velocity, float center,
            float[] arrangeAngle) {
        arcConfigurator.setSize(index, direction);
        arcConfigurator.draw(total, velocity, center, arrangeAngle);
    }
}
