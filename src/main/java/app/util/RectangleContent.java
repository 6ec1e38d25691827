/*
 * Fills a width-by-height rectangle from the shape layer in a single color. It maps the four
 * corners through the parent matrix and draws them as a closed path. The paint's alpha is
 * recomputed on every draw from the layer color, the opacity animation and the parent alpha. A
 * color filter callback can be attached through addValueCallback and is applied on the next draw.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class RectangleContent extends BaseContent2 {
    private final RectF rect = new RectF();
    private final Paint fillPaint = new CompatPaint();
    private final ShapeLayer layerModel;
    private ObservableValue<ColorFilter, ColorFilter> colorFilterAnimation;

    private final float[] pointsBuffer = new float[8];
    private final Path path = new Path();

    RectangleContent(LayerContext lottieDrawable, ShapeLayer layer) {
        super(lottieDrawable, layer);
        this.layerModel = layer;
        fillPaint.setAlpha(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(layer.getColor());
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Only the alpha channel of the layer color is used; a fully transparent layer color draws
        // nothing.
        int color = Color.alpha(layerModel.getColor());
        if (color == 0) {
            return;
        }
        int alphaAnimation = opacity.getAnimation() == null ? 100 : opacity.getAnimation().getValue();
        // Multiplies three fractions. For example, parentAlpha 255, color alpha 128 and opacity 50
        // give 255/255 × (128/255 × 0.5) × 255 = 64.
        color = (int) (parentAlpha / 255.0f * (color / 255.0f * alphaAnimation / 100.0f) * 255.0f);
        fillPaint.setAlpha(color);
        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getValue());
        }
        if (color > 0) {
            pointsBuffer[0] = 0;
            pointsBuffer[1] = 0;
            pointsBuffer[2] = layerModel.getWidth();
            pointsBuffer[3] = 0;
            pointsBuffer[4] = layerModel.getWidth();
            pointsBuffer[5] = layerModel.getHeight();
            pointsBuffer[6] = 0;
            pointsBuffer[7] = layerModel.getHeight();
            // The corners are mapped one by one rather than as a rect, so rotation or skew in the
            // matrix keeps the quadrilateral's true shape.
            parentMatrix.mapPoints(pointsBuffer);
            path.reset();
            path.moveTo(pointsBuffer[0], pointsBuffer[1]);
            path.lineTo(pointsBuffer[2], pointsBuffer[3]);
            path.lineTo(pointsBuffer[4], pointsBuffer[5]);
            path.lineTo(pointsBuffer[6], pointsBuffer[7]);
            path.lineTo(pointsBuffer[0], pointsBuffer[1]);
            path.close();
            canvas.drawPath(path, fillPaint);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // After the super call, outBounds is overwritten with the layer rectangle mapped by
        // boundsMatrix, not by parentMatrix.
        super.getBounds(outBounds, parentMatrix, applyParents);
        rect.set(0, 0, layerModel.getWidth(), layerModel.getHeight());
        boundsMatrix.mapRect(rect);
        outBounds.set(rect);
    }

    @Override
    public <T> void addValueCallback(T property, AnimatedHolder<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR_FILTER) {
            // A null callback clears this field, but draw only sets a filter when one exists, so
            // the paint keeps the filter it last received.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueColorFilter<>(callback);
            }
        }
    }
}
