package app.util;

import android.graphics.Bitmap;

/** Blurs a picture cheaply: shrinks it by scale first, then stack-blurs the small copy. */
public class BitmapBlur {

    public static Bitmap blurScaled(Bitmap original, int radius, int scale) {
        int width = Math.max(1, original.getWidth() / scale);
        int height = Math.max(1, original.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(original, width, height, true);
        return BitmapBlur2.blur(small, radius, true);
    }
}
