package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws the boost icon as a bitmap: a ring in the memory level's colour, 100 px across at scale 1. */
public final class BoostIconRenderer {
    private static final int BASE_SIZE = 100;

    private BoostIconRenderer() {
    }

    /** The ring at the scale; big draws it with a wider stroke; premultiplied sets how the bitmap keeps alpha. */
    public static Bitmap render(int color, float scale, boolean premultiplied, boolean big) {
        int size = Math.max(1, Math.round(BASE_SIZE * scale));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        float stroke = size * (big ? 0.12f : 0.08f);
        paint.setStrokeWidth(stroke);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, (size - stroke) / 2f, paint);
        bitmap.setPremultiplied(premultiplied);
        return bitmap;
    }
}
