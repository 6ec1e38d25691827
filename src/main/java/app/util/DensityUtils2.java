/*
 * Converts dp to pixels with the display density, re-reading the metrics from the context on every
 * call.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 根据屏幕密度进行 dp 与 px 换算
 */
public class DensityUtils2 {
    private static DisplayMetrics metrics;
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28.
        int pixels = (int)(dp * getDensity(context) + 0.5f);
        return pixels;
    }
    public static float dpToPxF(Context context, float dp) {
        float pixels = dp * getDensity(context) + 0.5f;
        return pixels;
    }
    public static float getDensity(Context context) {
        loadMetrics(context);
        return metrics.density;
    }
    private synchronized static void loadMetrics(
            Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

}
