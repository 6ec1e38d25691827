/*
 * Zoom transition: each tile starts scaled to 1.3 at its reset position, then slides toward half
 * its scaled overflow beyond the screen as the interpolated progress grows.
 */
package app.util;

public class ZoomTransformer extends TransitionListener.BaseTransition {
    
    private float offsetX;
    private float offsetY;
    
    @Override
    public void onStart(GridMesh tile) {
        tile.position().reset();
        
        tile.scale().set(1.3f, 1.3f, 1.0f);
        // For example, a 1080-wide tile on a 1080-wide screen gives (1404 - 1080) / 2 = 162.
        offsetX = (tile.width() * 1.3f - DisplayUtil.getScreenWidthPx())/ 2;
        offsetY = (tile.height() * 1.3f - DisplayUtil.getScreenHeight())/ 2;
    }
    
    @Override
    public void onProgress(GridMesh tile, final float progress) {
        // The inherited interpolator shapes progress, so the offsets follow its curve.
        final float fraction = interpolator.getInterpolation(progress);
        float currentOffsetY = offsetY * fraction;
        float currentOffsetX = offsetX * fraction;
        tile.position().x = currentOffsetX;
        // Y is negated, so the tile moves in the opposite vertical direction from the X offset's
        // sign.
        tile.position().y = -currentOffsetY;
    }
    
}
