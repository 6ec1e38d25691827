/*
 * Enlarges a sprite to 1.3 times its size when the transition starts, then moves it, as the
 * interpolated progress rises, by up to half the amount that the scaled size exceeds the screen on
 * each axis.
 */
package app.util;

public class PressScaleAnimation extends TransitionListener.BaseTransition {
    private float offsetY;
    private float offsetX;

    @Override
    public void onStart(GridMesh sprite) {
        sprite.position().reset();
        float scaleVal = 1.3f;
        sprite.scale().set(scaleVal, scaleVal, 1.0f);
        float width = sprite.width();
        float rawWidth = width * 1.3f;
        float screenW = DisplayUtil.getScreenWidthPx();
        // Example: a sprite 1000 wide on a 1000-wide screen scales to 1300, so offsetX is 150 and
        // x reaches -150 at full progress.
        offsetX = (rawWidth - screenW) / 2.0f;
        float height = sprite.height();
        float rawHeight = height * 1.3f;
        float screenH = DisplayUtil.getScreenHeight();
        offsetY = (rawHeight - screenH) / 2.0f;
    }

    @Override
    public void onProgress(GridMesh sprite, float progress) {
        float factor = interpolator.getInterpolation(progress);
        float offY = offsetY * factor;
        float offX = offsetX * factor;
        sprite.position().x = -offX;
        sprite.position().y = -offY;
    }
}
