/*
 * Converts values between dp, sp and pixels and derives screen scale factors, keeping the density
 * and both factors in static fields once they are first read. dpToPx sends its value through
 * convertUnit with unit 1, which TypedValue treats as dp. Units 8 and 10 first multiply the value
 * by the height or width factor and then convert it as dp. The cached values are computed once and
 * reused, so later display changes are not picked up.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils5 {
    public static float scale;
    private static float cachedDensity;
    public static Float widthDp;
    public static Float heightDp;
    private static Class reflectedClass;

    // units 1 and 2 go to TypedValue; 6..10 are custom conversions; anything else yields 0
    private static float convertUnit(final Context context, final int unit, final float value, final DisplayMetrics metrics) {
        switch (unit) {
            default: {
                return 0.0f;
            }
            case 1:
            case 2: {
                return TypedValue.applyDimension(unit, value, metrics);
            }
            case 6: {
                // Pixels to dp. For example, 300 px at density 2.0 gives 150.
                return value / metrics.density;
            }
            case 7: {
                // Pixels to sp, using scaledDensity, so the user's font scale is taken into
                // account.
                return value / metrics.scaledDensity;
            }
            case 8: {
                return TypedValue.applyDimension(1, value * getHeightDp(context), metrics);
            }
            case 9: {
                // Unlike case 8, the scaled value is returned without any pixel conversion.
                return value * getHeightDp(context);
            }
            case 10: {
                return TypedValue.applyDimension(1, value * getWidthDp(context), metrics);
            }
        }
    }

    public static int dpToPx(final Context context, final float dpValue) {
        // The cast truncates toward zero. For example, 10.5 dp at density 1.5 gives 15.75, which
        // becomes 15.
        return (int) convertUnit(context, 1, dpValue, context.getResources().getDisplayMetrics());
    }

    // 320 marks the density as not yet read
    public static float getDensity(final Context context) {
        // A device whose real density is 320 fails to leave the sentinel, so it simply re-reads
        // the metrics on every call.
        if (DisplayUtils5.cachedDensity == 320.0f) {
            DisplayUtils5.cachedDensity = context.getResources().getDisplayMetrics().density;
        }
        return DisplayUtils5.cachedDensity;
    }

    // screen width relative to a 720 wide reference layout
    public static float getWidthDp(final Context context) {
        if (DisplayUtils5.widthDp == null) {
            // For example, 1080 px wide at density 3.0 gives 2160 / 2160 = 1.0, the factor for a
            // screen matching the reference.
            DisplayUtils5.widthDp = getScreenWidth(context) * 2.0f / (getDensity(context) * 720.0f);
        }
        return DisplayUtils5.widthDp;
    }

    // screen height relative to a 1280 high reference layout
    public static float getHeightDp(final Context context) {
        if (DisplayUtils5.heightDp == null) {
            // For example, 1920 px high at density 3.0 gives 3840 / 3840 = 1.0, and 2400 px at
            // density 2.75 gives about 1.36.
            DisplayUtils5.heightDp = getScreenHeight(context) * 2.0f / (getDensity(context) * 1280.0f);
        }
        return DisplayUtils5.heightDp;
    }

    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(final Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static {
        DisplayUtils5.scale = 1.0f;
        // Seeds the "not yet read" sentinel that getDensity checks.
        DisplayUtils5.cachedDensity = 320.0f;
    }
}
