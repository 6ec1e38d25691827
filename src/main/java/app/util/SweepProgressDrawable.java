package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

/**
 * Indeterminate spinner of the theme and wallpaper lists: a ring whose colours sweep from the first to
 * the last of {@link #setColors}, turned by the level that ProgressBar animates (0..10000 = one turn).
 */
public class SweepProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float inset;
    private int[] colors = {0x00999999, 0x00999999, 0xFF999999};

    public SweepProgressDrawable(Context context, int strokeWidthDp) {
        this(context, strokeWidthDp, 0);
    }

    public SweepProgressDrawable(Context context, int strokeWidthDp, int insetDp) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidthDp * density);
        inset = insetDp * density + strokeWidthDp * density / 2f;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        updateShader();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - inset;
        ring.set(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
        updateShader();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    private void updateShader() {
        paint.setShader(new SweepGradient(ring.centerX(), ring.centerY(), colors, null));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(getLevel() * 360f / 10000f, ring.centerX(), ring.centerY());
        canvas.drawArc(ring, 0, 360, false, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
