package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.sys.launcher.app.BaseApplication;

/**
 * Times one look-up of the app's own package, for AppLockActiveProvider's version path.
 */
public class AdProviderProbe {
    public static long measureLatency() {
        long start = SystemClock.uptimeMillis();
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            try {
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }
        return SystemClock.uptimeMillis() - start;
    }
}
