package app.util;

import android.os.Build;
import android.provider.Settings;

/**
 * Drawing over other apps: whether the system has the overlay permission and whether it is granted.
 */
public class OverlayHelper {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isOverlayAllowed() {
        return isSupported() && Settings.canDrawOverlays(AppContext2.getContext());
    }
}
