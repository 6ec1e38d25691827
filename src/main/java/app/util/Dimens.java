package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics of the scene and its unit conversions. Scene coordinates are screen pixels with the
 * origin at the centre of the screen, y up. dp sizes scale with the display density; texture and art
 * sizes (drawn for xhdpi) scale with {@link #scale}.
 */
public class Dimens {
    private static final float ART_DENSITY = 2.0f;

    public static final float density;
    public static final float scale;
    public static final int screenWidth;
    public static final int screenHeight;
    public static final float centerX;
    public static final float centerY;
    public static final float originX;
    public static final float originY;
    public static final float frameWidth;
    public static final int WIDTH;
    public static final int HEIGHT;
    public static final int targetWidth;
    public static final int targetHeight;
    public static final float scaleX;
    public static final float scaleY;
    /** Height above the centre of the physics scene's middle wall; its side walls reach twice as high. */
    public static final float wallThickness;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        scale = density / ART_DENSITY;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        centerX = screenWidth / 2.0f;
        centerY = screenHeight / 2.0f;
        originX = centerX;
        originY = centerY;
        frameWidth = 182 * density;
        WIDTH = screenWidth;
        HEIGHT = screenHeight;
        targetWidth = screenWidth;
        targetHeight = screenHeight;
        scaleX = centerX;
        scaleY = centerY;
        wallThickness = screenHeight / 4.0f;
    }

    public static float dp(float value) {
        return value * density;
    }

    public static int dp(int value) {
        return Math.round(value * density);
    }

    public static float dpToPx(float value) {
        return dp(value);
    }

    public static float toPx(float value) {
        return dp(value);
    }

    public static float dpOffset(float value) {
        return dp(value);
    }

    public static float dpSize(float value) {
        return dp(value);
    }

    public static float px(float value) {
        return value * scale;
    }

    public static float scale(float value) {
        return px(value);
    }

    public static float toPixels(float value) {
        return px(value);
    }

    public static float fromPixels(float value) {
        return px(value);
    }

    public static float toDimen(int value) {
        return px(value);
    }

    public static float scaledPx(float value) {
        return px(value);
    }

    public static float scaledDp(float value) {
        return px(value);
    }

    public static float widthPx(float value) {
        return px(value);
    }
}
