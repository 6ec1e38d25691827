package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Draws a FilterableBitmap's bitmap over the drawable's bounds. */
public class IconDrawable extends Drawable {
    private final FilterableBitmap source;

    public IconDrawable(FilterableBitmap source) {
        this.source = source;
    }

    @Override
    public void draw(Canvas canvas) {
        if (source.bitmap != null) {
            canvas.drawBitmap(source.bitmap, null, getBounds(), source.paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        source.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        source.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
