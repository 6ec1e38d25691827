/*
 * Offers one static check that logs the app package name, looks up the activity manager by a
 * decoded service name, reads each running process's pid, logs a decoded pair and always returns
 * false.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.sys.launcher.app.BaseApplication;

public class ProcessChecker {


    /**
     * Walks the running app processes and logs.
     *
     * @return always false
     */
    public static boolean checkProcesses(Context context) {

        Context residualContext = BaseApplication.getAppContext();
        if (residualContext != null) {
            AppLog2.infoDefault(residualContext.getPackageName());
        }

        android.os.Process.myPid();
        // The context parameter is dereferenced here, so it must be non-null.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                int pid = info.pid;
            }
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return false;
    }
}
