package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.sys.launcher.app.BaseApplication;

/** Whether the set-default guide may show its views over the system screens (the overlay permission). */
public class PermissionChecker4 {
    public static boolean isGranted() {
        Context context = BaseApplication.getAppContext();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context != null && Settings.canDrawOverlays(context));
    }
}
