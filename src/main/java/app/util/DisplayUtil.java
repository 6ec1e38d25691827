/*
 * Caches the display's DisplayMetrics once through init, and every getter returns 0 until that has
 * happened. convertUnit picks a conversion by unit flag: the platform's dp/sp handling, px back to
 * dp or sp, or dp scaled by the screen's ratio to 720-wide and 1280-high reference sizes. dpToPx
 * and pxToDp truncate its result to int.
 */
package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {
    private static int refHeightDp = 800;
    private static int refWidthDp = 480;
    private static int refWidthPx = 480;
    private static int refHeightPx = 800;
    private static Float scale720;
    private static Float scale1280;
    private static DisplayMetrics displayMetrics;
    private static boolean initialized;

    /**
     * Only the first successful call takes effect; later calls keep the metrics already cached.
     */
    public static void init(Resources resources) {
        if (displayMetrics != null) {
            // Already initialized
            return;
        }

        // Get the display information
        if (resources == null) {
            // With null resources the system-wide metrics are used instead.
            displayMetrics = Resources.getSystem().getDisplayMetrics();
        } else {
            displayMetrics = resources.getDisplayMetrics();
        }
    }

    public static float getDensity() {
        if (displayMetrics == null)
            return 0f;
        return displayMetrics.density;
    }

    /**
     * Computed once and cached, so later metric changes are ignored. For example, 1080px wide at
     * density 3 gives 2*1080/(3*720) = 1.0.
     */
    private static float getScale720() {

        if (scale720 == null) {
            scale720 = 2 * getScreenWidthPx()
                    / (getDensity() * 720.0f);
        }
        return scale720;
    }

    /**
     * Same pattern with height: 1920px at density 3 gives 2*1920/(3*1280) = 1.0.
     */
    private static float getScale1280() {
        if (scale1280 == null) {
            scale1280 = 2 * getScreenHeight()
                    / (getDensity() * 1280.0f);
        }
        return scale1280;
    }

    public static int getScreenWidth() {
        if (displayMetrics == null)
            return 0;
        int result = displayMetrics.widthPixels;

        return result;
    }


    public static int getScreenWidthPx() {
        if (displayMetrics == null)
            return 0;
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        if (displayMetrics == null)
            return 0;
        return displayMetrics.heightPixels;
    }

    /**
     * Flags 6 and 7 turn pixels back into dp or sp, for example 10px at density 2 gives 5. Flag 9
     * only scales, 8 and 10 scale and then convert as dp, and any unlisted flag yields 0.
     */
    private static float convertUnit(int flag, float value, DisplayMetrics metrics) {
        switch (flag) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(flag, value, metrics);
            case 6:
                return value / metrics.density;
            case 7:
                return value / metrics.scaledDensity;
            case 8:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getScale1280(), metrics);
            case 9:
                return value * getScale1280();
            case 10:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getScale720(), metrics);

        }
        return 0.0f;
    }

	/**
	 * The int cast truncates: 3dp at density 1.5 gives 4.5, which becomes 4.
	 */
	public static int dpToPx(float dp) {
		return (int) convertUnit(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	/**
	 * Reads metrics from the given resources rather than the cache, so it does not depend on init.
	 */
	public static int dpToPx(float dp, Resources resources) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
	/**
	 * 45px at density 2 is 22.5, which becomes 22.
	 */
	public static int pxToDp(float px) {
        return (int) convertUnit(6, px, displayMetrics);
	}
}
