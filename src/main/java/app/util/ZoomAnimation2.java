/*
 * Scales a mesh to 1.3 and slides it left across its overflow. For example, a 1000-px mesh on a
 * 1080-px screen becomes 1300 px wide, so offsetX is (1300 − 1080) / 2 = 110.
 */
package app.util;

public class ZoomAnimation2 extends TransitionListener.BaseTransition {
    private float offsetX;
    @Override
    public void onStart(GridMesh sprite1) {
        sprite1.position().reset();
        float scale = 1.3f;
        sprite1.scale().set(scale, scale, 1.0f);
        float singleOffset = sprite1.width() * scale - DisplayUtil.getScreenWidthPx();
        offsetX = singleOffset / 2;
    }

    @Override
    public void onProgress(GridMesh sprite1, float interpolatedTime) {
        // Progress is remapped by the interpolator, so x moves from 0 to −offsetX.
        float interpolatedTime2 = interpolator.getInterpolation(interpolatedTime);
        float v = -offsetX * interpolatedTime2;
        sprite1.position().x = v;

    }
}
