package app.util;

import android.graphics.Bitmap;

/** Scales the wallpaper bitmap for the home screen's texture. */
public class BitmapScaler {

    /** The bitmap scaled to the height, keeping its proportions and at least the width; itself when it fits. */
    public static Bitmap resample(Bitmap bitmap, int width, int height) {
        float scale = Math.max((float) height / bitmap.getHeight(), (float) width / bitmap.getWidth());
        int w = Math.round(bitmap.getWidth() * scale);
        int h = Math.round(bitmap.getHeight() * scale);
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** The bitmap in ARGB_8888 (what the texture loads); itself when it is already. */
    public static Bitmap normalize(Bitmap bitmap) {
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
