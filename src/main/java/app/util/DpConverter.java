package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The screen's layout (LauncherCore.getScreenLayout()): the grid profile made for the display's size,
 * and dp to pixel conversion.
 */
public class DpConverter {

    private final GridProfile profile;

    public DpConverter(Context context, Resources resources, boolean landscape, int minWidthPx, int minHeightPx,
                       int realWidthPx, int realHeightPx, int widthPx, int heightPx) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        profile = new GridProfile(context, landscape, minWidthPx / metrics.density, minHeightPx / metrics.density,
                realWidthPx, realHeightPx, widthPx, heightPx, resources);
    }

    public GridProfile getProfile() {
        return profile;
    }

    public static int toPixels(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int dpToPx(Context context, int dp) {
        return toPixels(dp, context.getResources().getDisplayMetrics());
    }
}
