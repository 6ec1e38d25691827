package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the app lock service (AppLockService) is running. */
public class ServiceStatusChecker {

    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (AppLockService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
