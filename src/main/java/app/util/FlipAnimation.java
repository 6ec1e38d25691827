package app.util;

public class FlipAnimation extends SortableLayer {
    private Keyframe2 flipper = new Keyframe2() {
        @Override
        public void applyFlip(int axis, float flip, float normalizedFlip, float axisX, float axisY) {
            float rotation = flip * 90;
            if (flip < 0) {
                setTranslationX(0);
                setTranslationY(0);
                rotation().rotationY = rotation;
            } else {
                setTranslationX(axisX);
                setTranslationY(0);
                rotation().rotationY = -rotation;
            }
            float alpha = 1 - Math.abs(flip);
            alpha(alpha * 255);
        }
    };

    public FlipAnimation(TorchManager torch) {
        super(torch);
    }

    @Override
    public void onGestureFling(int axis, int axisX, int axisY, float velocity, float normalizedVelocity, float[] velocity3D) {
        flipper.setPivot(axisX, axisY);
        flipper.applyGesture(axis, velocity, normalizedVelocity, velocity3D);
    }
}
