package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * The glow drawn round a pressed or focused icon: a soft outer glow and a thin outline of the icon's shape.
 */
public class BubbleStyle {
    /** The room the glow needs on each side of the icon, in pixels. */
    public final int padding;

    private final Paint glowPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint holoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private BubbleStyle(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (12 * density);
        glowPaint.setMaskFilter(new BlurMaskFilter(padding / 2f, BlurMaskFilter.Blur.OUTER));
        outlinePaint.setMaskFilter(new BlurMaskFilter(density, BlurMaskFilter.Blur.NORMAL));
    }

    public static BubbleStyle of(Context context) {
        return new BubbleStyle(context);
    }

    /** Replaces the icon drawn in the bitmap by its glow (glowColor) and outline (outlineColor). */
    public void drawInto(Bitmap bitmap, Canvas canvas, int outlineColor, int glowColor, boolean clipAlpha) {
        int[] glowOffset = new int[2];
        int[] outlineOffset = new int[2];
        Bitmap glow = bitmap.extractAlpha(glowPaint, glowOffset);
        Bitmap outline = bitmap.extractAlpha(outlinePaint, outlineOffset);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        holoPaint.setColor(glowColor);
        canvas.drawBitmap(glow, glowOffset[0], glowOffset[1], holoPaint);
        holoPaint.setColor(outlineColor);
        canvas.drawBitmap(outline, outlineOffset[0], outlineOffset[1], holoPaint);
        glow.recycle();
        outline.recycle();
    }
}
