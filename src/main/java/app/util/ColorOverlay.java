/*
 * Fills an entire canvas with one colour, which the constructor parses from a decoded string into
 * a single Paint.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ColorOverlay {

    private int alpha = 255;

    private Paint paint = new Paint();

    public ColorOverlay(int width, int height) {
        applyColor();
    }

    public void draw(Canvas canvas) {
        canvas.drawPaint(paint);
    }

    void applyColor() {
        paint.setColor(Color.parseColor(StringLookup.decode("")));
    }
}
