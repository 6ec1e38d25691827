package app.util;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * The drawing area of a chart: the chart's size, the content rectangle inside its offsets, and the
 * matrix of the user's zoom and scroll.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private final Matrix touchMatrix = new Matrix();
    private float chartWidth;
    private float chartHeight;

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public float offsetLeft() {
        return contentRect.left;
    }

    public float offsetTop() {
        return contentRect.top;
    }

    public float offsetBottom() {
        return chartHeight - contentRect.bottom;
    }

    public float chartHeight() {
        return chartHeight;
    }

    public Matrix touchMatrix() {
        return touchMatrix;
    }
}
