package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PlayServicesChecker {

    /** Whether Google Play services is installed on the device. */
    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
