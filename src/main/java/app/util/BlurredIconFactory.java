package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Makes the blurred copy of an app's icon that BlurOverlay draws behind the lock screen. */
public final class BlurredIconFactory {

    /** The icon drawn size x size over the colour, then stack-blurred with the radius. */
    public static Bitmap createBlurredIcon(Drawable icon, int radius, int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        drawIcon(icon, canvas, size);
        return BitmapBlur2.blur(bitmap, radius, true);
    }

    /** As above, with the icon casting a shadow (radius, offset dx, dy) before the blur. */
    public static Bitmap createBlurredIcon(Drawable icon, int radius, int size, int color,
            float shadowRadius, float shadowDx, float shadowDy) {
        Bitmap iconBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawIcon(icon, new Canvas(iconBitmap), size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, 0x66000000);
        canvas.drawBitmap(iconBitmap, 0, 0, paint);
        iconBitmap.recycle();
        return BitmapBlur2.blur(bitmap, radius, true);
    }

    private static void drawIcon(Drawable icon, Canvas canvas, int size) {
        Rect old = new Rect(icon.getBounds());
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        icon.setBounds(old);
    }
}
