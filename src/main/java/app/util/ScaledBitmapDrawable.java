/*
 * Draws one image layer. The bitmap comes from an image value callback, then from
 * context.fetchBitmap by reference id, then from the layer's image asset. draw copies the whole
 * bitmap into a destination rectangle scaled by PathBuilder3.getScale(). That rectangle is sized
 * from the asset when the context reports scaled assets and from the bitmap otherwise.
 * computeBounds always uses the asset size. setValueCallback installs or clears color filter and
 * image overrides, and draw and loadBitmap read those overrides.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.airbnb.lottie.LottieImageAsset;

public class ScaledBitmapDrawable extends BaseContent2 {
    private final Rect dstRect;
    private ObservableValue<ColorFilter, ColorFilter> colorFilterSource;
    private final LottieImageAsset bounds;
    private final Rect srcRect;
    private ObservableValue<Bitmap, Bitmap> bitmapSource;
    private final Paint paint;

    ScaledBitmapDrawable(LayerContext layerContext, ShapeLayer layerModel) {
        super(layerContext, layerModel);
        paint = new CompatPaint(3);
        srcRect = new Rect();
        dstRect = new Rect();
        // Resolved once. When it is null, draw and computeBounds give up, even if a bitmap is
        // available from another source.
        bounds = layerContext.fetchImageSource(layerModel.getRefId());
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        // A recycled bitmap cannot be drawn by Canvas, so it is treated like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (bounds == null) {
            return;
        }
        float scale = PathBuilder3.getScale();
        paint.setAlpha(parentAlpha);
        if (colorFilterSource != null) {
            paint.setColorFilter(colorFilterSource.getValue());
        }
        // save, concat and restore keep the parent matrix from leaking into the caller's later
        // drawing.
        canvas.save();
        canvas.concat(parentMatrix);
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // With an asset of 100x50 and scale 2, dst becomes 200x100 whatever the bitmap's real size
        // is, so a 400x200 bitmap is scaled down. Both branches truncate with int casts.
        if (context.isAssetScaled()) {
            dstRect.set(0, 0, (int) (bounds.getWidth() * scale), (int) (bounds.getHeight() * scale));
        } else {
            dstRect.set(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
        }
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        canvas.restore();
    }

    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.computeBounds(outBounds, parentMatrix, applyParents);
        if (bounds == null) {
            return;
        }
        float scale = PathBuilder3.getScale();
        // The asset size times scale is mapped through the base class's boundsMatrix. This ignores
        // isAssetScaled, so bounds can differ from the drawn rectangle.
        outBounds.set(0, 0, bounds.getWidth() * scale, bounds.getHeight() * scale);
        boundsMatrix.mapRect(outBounds);
    }

    /**
     * A non-null callback bitmap wins. A null one falls through to the context, then to the asset.
     */
    private Bitmap loadBitmap() {
        String refId;
        if (bitmapSource != null) {
            Bitmap callbackBitmap = bitmapSource.getValue();
            if (callbackBitmap != null) {
                return callbackBitmap;
            }
        }
        refId = layer.getRefId();
        Bitmap bitmapAsset = context.fetchBitmap(refId);
        if (bitmapAsset != null) {
            return bitmapAsset;
        }
        LottieImageAsset imageAsset = bounds;
        if (imageAsset != null) {
            return imageAsset.getBitmap();
        }
        return null;
    }


    @Override
    public <T> void setValueCallback(T property, AnimatedHolder<T> callback) {
        super.setValueCallback(property, callback);
        // Properties are matched by identity. A null callback clears the matching override, and
        // any other callback is wrapped in ValueColorFilter.
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterSource = null;
            } else {
                colorFilterSource = new ValueColorFilter<>(callback);
            }
        } else if (property == LottieProperty.IMAGE) {
            if (callback == null) {
                bitmapSource = null;
            } else {
                bitmapSource = new ValueColorFilter<>(callback);
            }
        }
    }
}
