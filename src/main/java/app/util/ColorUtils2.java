package app.util;

import android.content.Context;

import com.king.launcher.applock.R;

public class ColorUtils2 {

    public static int getSafeBackgroundColor() {
        return AppLockUtils.isSpecificManufacturer() ?
                R.color.applock_backgroud_color_samsung_safe : R.color.applock_backgroud_color_safe;
    }

    public static String toHexColor(Context context, int i) {
        return Integer.toHexString(context.getResources().getColor(i) & 16777215);
    }

    public static String formatColorText(Context context, String str, int i) {
        return StringLookup.decode("")
                + toHexColor(context, i) + StringLookup.decode("")
                + str + StringLookup.decode("");
    }
}
