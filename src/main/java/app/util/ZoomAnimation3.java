/*
 * Transition that resets the sprite's position, enlarges it to 1.3 times, then slides it
 * horizontally as progress advances.
 */
package app.util;

public class ZoomAnimation3 extends TransitionListener.BaseTransition {
   private float offsetX;
   private float offsetY;

   @Override
   public void onStart(GridMesh sprite) {
      sprite.position().reset();
      sprite.scale().set(1.3F, 1.3F, 1.0F);
      // offsetX is half the amount by which the scaled sprite is wider than the screen. For
      // example, a 1000 px sprite on a 1080 px screen gives (1300-1080)/2 = 110. offsetY is
      // computed the same way, but onProgress moves only x.
      this.offsetX = (sprite.width() * 1.3F - (float)DisplayUtil.getScreenWidthPx()) / 2.0F;
      this.offsetY = (sprite.height() * 1.3F - (float)DisplayUtil.getScreenHeight()) / 2.0F;
   }

   @Override
   public void onProgress(GridMesh sprite, float progress) {
      // Position x moves from 0 toward offsetX following the interpolated progress.
      float p = this.interpolator.getInterpolation(progress);
      sprite.position().x = this.offsetX * p;
   }
}
