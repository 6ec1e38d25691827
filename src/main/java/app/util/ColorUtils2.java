/*
 * Picks a background color resource by manufacturer check and turns color resources into hex text
 * for embedding in formatted strings.
 */
package app.util;

import android.content.Context;

import com.king.launcher.applock.R;

public class ColorUtils2 {

    /**
     * Returns a resource id, not a resolved color value.
     */
    public static int getSafeBackgroundColor() {
        return AppLockUtils.isSpecificManufacturer() ?
                R.color.applock_backgroud_color_samsung_safe : R.color.applock_backgroud_color_safe;
    }

    public static String toHexColor(Context context, int colorRes) {
        // Masking with 0xFFFFFF drops the alpha byte, and toHexString drops leading zeros:
        // 0xFF00FF00 becomes 0x00FF00, printed as "ff00".
        return Integer.toHexString(context.getResources().getColor(colorRes) & 16777215);
    }

    public static String formatColorText(Context context, String text, int colorRes) {
        return StringLookup.decode("")
                + toHexColor(context, colorRes) + StringLookup.decode("")
                + text + StringLookup.decode("");
    }
}
