/*
 * Converts between chart data values and screen pixels by chaining three matrices: a value matrix
 * built from the data range, the view port's touch matrix, and an offset matrix for the content
 * margins. Call prepareValueToPixelMatrix and prepareOffsetMatrix before mapping, and again
 * whenever ranges or margins change. Pixel-to-value mapping undoes the same chain in reverse
 * order. The mapping methods change their arrays and rectangles in place.
 */
package app.util;

import android.graphics.Matrix;
import android.graphics.RectF;

public class MatrixTransformer {
    protected Matrix offsetMatrix;
    float[] pointBuffer;
    protected float[] scaleBuffer;
    protected float[] valueBuffer;
    protected Matrix valueMatrix;
    protected float[] xBuffer;
    protected float[] yBuffer;
    protected ViewPortHandler viewPort;
    protected Matrix inverseMatrix = new Matrix();
    private Matrix tmpMatrixA = new Matrix();
    private Matrix tmpMatrixB = new Matrix();

    public MatrixTransformer(ViewPortHandler viewPortHandler) {
        this.valueMatrix = new Matrix();
        this.offsetMatrix = new Matrix();
        this.xBuffer = new float[1];
        this.yBuffer = new float[1];
        this.scaleBuffer = new float[1];
        this.valueBuffer = new float[1];
        this.pointBuffer = new float[2];
        this.viewPort = viewPortHandler;
    }

    public void prepareValueToPixelMatrix(float minX, float rangeX, float rangeY, float minY) {
        // A zero range with a nonzero content size gives an infinite scale, which is replaced by 0
        // so the matrix stays finite.
        float scaleX = this.viewPort.contentWidth() / rangeX;
        float scaleY = this.viewPort.contentHeight() / rangeY;
        if (Float.isInfinite(scaleX)) {
            scaleX = 0F;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0F;
        }
        this.valueMatrix.reset();
        this.valueMatrix.postTranslate(-minX, -minY);
        // Y is negated because data values grow upward while pixel y grows downward; for example,
        // with minY 0, rangeY 100 and content height 500, value 50 maps to -250 before the offset
        // adds the bottom edge.
        this.valueMatrix.postScale(scaleX, -scaleY);
    }

    public void prepareOffsetMatrix(boolean inverted) {
        this.offsetMatrix.reset();
        if (!inverted) {
            this.offsetMatrix.postTranslate(this.viewPort.offsetLeft(), this.viewPort.chartHeight() - this.viewPort.offsetBottom());
        } else {
            // Inverted mode translates by the negated top offset and then flips y, so values grow
            // downward from the top margin.
            this.offsetMatrix.setTranslate(this.viewPort.offsetLeft(), -this.viewPort.offsetTop());
            this.offsetMatrix.postScale(1.0f, -1.0f);
        }
    }

    public void pointValueToPixel(float[] points) {
        this.valueMatrix.mapPoints(points);
        this.viewPort.touchMatrix().mapPoints(points);
        this.offsetMatrix.mapPoints(points);
    }

    public void rectValueToPixel(RectF r) {
        this.valueMatrix.mapRect(r);
        this.viewPort.touchMatrix().mapRect(r);
        this.offsetMatrix.mapRect(r);
    }

    public void rectValueToPixelScaled(RectF r, float yAxisRange) {
        // Only top and bottom are multiplied by the factor before mapping, which scales the
        // rectangle's vertical extent in data units.
        r.top *= yAxisRange;
        r.bottom *= yAxisRange;
        this.valueMatrix.mapRect(r);
        this.viewPort.touchMatrix().mapRect(r);
        this.offsetMatrix.mapRect(r);
    }

    public void rectValueToPixelX(RectF r, float xAxisRange) {
        // Only left and right are multiplied by the factor, which scales the horizontal extent
        // instead.
        r.left *= xAxisRange;
        r.right *= xAxisRange;
        this.valueMatrix.mapRect(r);
        this.viewPort.touchMatrix().mapRect(r);
        this.offsetMatrix.mapRect(r);
    }

    public void pointPixelToValue(float[] pixels) {
        // Reuses one scratch matrix, inverting one stage at a time to undo the offset, then the
        // touch, then the value transform.
        Matrix tmpMatrix = this.inverseMatrix;
        tmpMatrix.reset();
        this.offsetMatrix.invert(tmpMatrix);
        tmpMatrix.mapPoints(pixels);
        this.viewPort.touchMatrix().invert(tmpMatrix);
        tmpMatrix.mapPoints(pixels);
        this.valueMatrix.invert(tmpMatrix);
        tmpMatrix.mapPoints(pixels);
    }

    public PointD pixelToValue(float x, float y) {
        // Gets its result from PointD.obtain and fills it through pixelToValueInto.
        PointD pointD = PointD.obtain(0.0, 0.0);
        pixelToValueInto(x, y, pointD);
        return pointD;
    }

    public void pixelToValueInto(float x, float y, PointD dest) {
        // Writes into the shared two-element buffer, so concurrent calls would overwrite each
        // other's input.
        this.pointBuffer[0] = x;
        this.pointBuffer[1] = y;
        pointPixelToValue(this.pointBuffer);
        dest.pointX = this.pointBuffer[0];
        dest.pointY = this.pointBuffer[1];
    }

    public PointD valueToPixel(float valueX, float valueY) {
        this.pointBuffer[0] = valueX;
        this.pointBuffer[1] = valueY;
        pointValueToPixel(this.pointBuffer);
        return PointD.obtain(this.pointBuffer[0], this.pointBuffer[1]);
    }
}
