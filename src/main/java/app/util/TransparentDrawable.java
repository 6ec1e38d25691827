/*
 * Shape-layer content that draws nothing and always reports empty bounds.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class TransparentDrawable extends BaseContent2 {
    TransparentDrawable(LayerContext LayerContext, ShapeLayer ShapeLayer) {
        super(LayerContext, ShapeLayer);
    }

    @Override
    public void applyBounds(RectF outBounds, Matrix parentMatrix, boolean inverseMatrix) {
        super.applyBounds(outBounds, parentMatrix, inverseMatrix);
        // The bounds computed by the base class are overwritten with an empty rect, so this
        // content adds no area.
        outBounds.set(0f, 0f, 0f, 0f);
    }

    @Override
    void drawEmpty(Canvas canvas, Matrix parentMatrix, int deltaAlpha) {

    }
}
