package app.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The colours that labels and widgets take from the current wallpaper. {@link #dark} (also
 * {@link #isDark}) is set when the wallpaper is bright, so labels are drawn dark and without shadow.
 */
public class WallpaperUtils2 {

    /** A text shadow: radius, offset and colour. */
    public static class ShadowStyle {
        public static final float shadowSmall = 1.0f;
        public static final float shadowLarge = 4.0f;
        public static final float shadowFaint = 0.5f;
        public static final int shadowMedium = 0x66000000;

        public final float radius;
        public final float dx;
        public final float dy;
        public final int color;

        public ShadowStyle(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    private static final int LIGHT_TEXT = Color.WHITE;
    private static final int DARK_TEXT = 0xFF333333;
    private static final float BRIGHT_LUMINANCE = 0.7f;

    public static final ShadowStyle shadow = new ShadowStyle(ShadowStyle.shadowLarge, 0.0f, ShadowStyle.shadowSmall, 0x99000000);
    public static final ShadowStyle shadowMedium = new ShadowStyle(2.0f, 0.0f, ShadowStyle.shadowSmall, ShadowStyle.shadowMedium);
    public static final ShadowStyle shadowSmall = new ShadowStyle(ShadowStyle.shadowSmall, 0.0f, ShadowStyle.shadowFaint, 0x4D000000);

    public static boolean dark;
    public static boolean isDark;
    public static int textColor = LIGHT_TEXT;
    public static int textShadowColor = shadow.color;
    public static int titleShadowColor = shadowMedium.color;
    public static int labelShadowColor = shadowSmall.color;
    public static int accentColor = Color.BLACK;
    public static int maskColor = Color.WHITE;
    public static boolean maskEnabled;

    private static Bitmap cachedBitmap;

    public static boolean hasWallpaperSet(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        return manager.getWallpaperInfo() != null || loadBitmap(manager) != null;
    }

    public static Bitmap loadBitmap(WallpaperManager manager) {
        return loadBitmap(manager, false);
    }

    /** The current wallpaper's picture, or with builtin the system's default one. */
    public static Bitmap loadBitmap(WallpaperManager manager, boolean builtin) {
        Drawable drawable;
        try {
            drawable = builtin ? manager.getBuiltInDrawable() : manager.getDrawable();
        } catch (RuntimeException e) {
            return null;
        }
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The wallpaper picture, kept until {@link #clearCache()}. */
    public static synchronized Bitmap fetchBitmap(WallpaperManager manager) {
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            cachedBitmap = loadBitmap(manager);
        }
        return cachedBitmap;
    }

    public static synchronized void clearCache() {
        cachedBitmap = null;
    }

    public static BitmapDrawable loadDrawable(WallpaperManager manager) {
        Bitmap bitmap = loadBitmap(manager);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    public static BitmapDrawable getDrawableSafely(WallpaperManager manager) {
        try {
            return loadDrawable(manager);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Works out from the wallpaper's average colour whether labels are drawn dark, and sets the colours. */
    public static void computeDarkWallpaper(Context context) {
        Bitmap bitmap = loadBitmap(WallpaperManager.getInstance(context));
        boolean bright = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
            int average = pixel.getPixel(0, 0);
            accentColor = average;
            bright = Color.luminance(average) > BRIGHT_LUMINANCE;
        }
        dark = bright;
        isDark = bright;
        textColor = bright ? DARK_TEXT : LIGHT_TEXT;
        textShadowColor = bright ? 0 : shadow.color;
        titleShadowColor = bright ? 0 : shadowMedium.color;
        labelShadowColor = bright ? DARK_TEXT : shadowSmall.color;
        maskEnabled = bright;
        maskColor = bright ? DARK_TEXT : Color.WHITE;
    }
}
