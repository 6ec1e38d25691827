/*
 * Draws a layer filled with one animated color. Opacity, rotation, transform, timing and blend
 * settings go to BaseLayer, while the color animation stays here with this layer registered for
 * its updates. draw copies the current color, and any filter, into the shared paint before
 * delegating. Value callbacks can override the color or install a separate color-filter animation.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

public class SolidColorLayer extends BaseLayer {
   private final AnimationContainer container;
   private final String layerName;
   private final boolean hidden;
   private final ObservableValue<Integer, Integer> colorAnimation;
   private ObservableValue<ColorFilter, ColorFilter> colorFilterAnimation;

   public SolidColorLayer(LayerContext lottieDrawable, AnimationContainer container, ConfigHolder4 solidLayer) {
      // Opacity and rotation are built into animations here, while the other settings are passed
      // to BaseLayer as given.
      super(lottieDrawable, container, solidLayer.getOpacity().build(), solidLayer.getRotation().build(), solidLayer.getPosition(), solidLayer.getScale(), solidLayer.getAnchor(), solidLayer.getTiming(), solidLayer.getBlendMode());
      this.container = container;
      this.layerName = solidLayer.getName();
      this.hidden = solidLayer.isHidden();
      this.colorAnimation = solidLayer.getColor().build();
      // The layer listens for color updates, and the container is handed the same animation.
      this.colorAnimation.addUpdateListener(this);
      container.addAnimation(this.colorAnimation);
   }

   @Override
   public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
      // A hidden layer skips drawing entirely, including BaseLayer's own drawing.
      if (!this.hidden) {
         // The cast requires getColor().build() to return a ColorKeyframeAnimation; any other type
         // throws ClassCastException here.
         this.paint.setColor(((ColorKeyframeAnimation)this.colorAnimation).getIntValue());
         // The filter is set only after a color-filter callback exists; otherwise the paint keeps
         // its previous filter.
         if (this.colorFilterAnimation != null)
            this.paint.setColorFilter((ColorFilter)this.colorFilterAnimation.getValue());

         super.draw(canvas, parentMatrix, parentAlpha);
      }
   }

   @Override
   public String getName() {
      return this.layerName;
   }

   @Override
   public <T> void addValueCallback(T property, ValueCallback<T> callback) {
      super.addValueCallback(property, callback);
      // Compared by identity with the LayerProperty constants. Any other property is handled only
      // by BaseLayer.
      if (property == LayerProperty.COLOR) {
         this.colorAnimation.setValueCallback((ValueCallback<Integer>)callback);
      } else if (property == LayerProperty.COLOR_FILTER) {
         // The previous filter animation is removed from the container before it is replaced, so a
         // null callback leaves no filter.
         if (this.colorFilterAnimation != null)
            this.container.removeAnimation(this.colorFilterAnimation);

         if (callback == null) {
            this.colorFilterAnimation = null;
         } else {
            this.colorFilterAnimation = new ValueColorFilter<>((ValueCallback<ColorFilter>)callback);
            this.colorFilterAnimation.addUpdateListener(this);
            this.container.addAnimation(this.colorAnimation);
         }
      }

   }
}
