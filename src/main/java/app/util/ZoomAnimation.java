/*
 * Transition that scales the sprite to 1.3 times its size at the start. As the interpolated
 * progress rises, it slides the sprite from its reset position toward half the overflow beyond the
 * screen on each axis.
 */
package app.util;

public class ZoomAnimation extends TransitionListener.BaseTransition {

    private float offsetX;
    private float offsetY;

    @Override
    public void onStart(GridMesh sprite) {
        sprite.position().reset();
        sprite.scale().set(1.3f, 1.3f, 1f);
        // Half of the overshoot: a 1000 px wide sprite on a 1080 px screen gives (1300 - 1080) / 2
        // = 110.
        offsetX = (sprite.width() * 1.3f - DisplayUtil.getScreenWidthPx()) / 2;
        offsetY = (sprite.height() * 1.3f - DisplayUtil.getScreenHeight()) / 2;
    }

    @Override
    public void onProgress(GridMesh sprite, float progress) {
        // interpolator is inherited from the base transition. At an interpolated value of 1 the
        // position reaches the full offset.
        float value = interpolator.getInterpolation(progress);
        float y = offsetY * value;
        float x = offsetX * value;
        sprite.position().x = x;
        sprite.position().y = y;
    }
}
