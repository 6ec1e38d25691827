/*
 * Reports two kinds of app state: whether an AppOps operation is allowed for this package, and
 * whether any running process belongs to another package. The background check reads its context
 * from AppContext2 and caches the answer it computes from a non-empty process list in a static
 * field. Later calls return that cached answer without querying ActivityManager again. Both
 * methods log through AppLog2 before returning.
 */
package app.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AppStateUtil {

    private static final String sdkCheckKey = StringDecoder.decode("");

    private static boolean isApi21OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 检查应用是否获得指定的 AppOps 权限
     *
     * @param context Context
     * @return 如果有权限则返回true
     */
    public static boolean hasOpPermission(Context context) {
        boolean result = false;
        // The labelled block lets the logging step, or an exception inside it, skip the permission
        // query while still reaching the final log and return.
        checkPermission:
        {
            try {
                List<String> spam = new ArrayList<String>(5);
                spam.add(StringDecoder.decode(""));
                spam.add(StringDecoder.decode(""));
                spam.add(StringDecoder.decode(""));
                int length = spam.size();
                if (length == 0) {
                    break checkPermission;
                }
                for (CharSequence spamCharSequence : spam) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(spamCharSequence).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break checkPermission;
            }
            // With a null context or below API 21, result stays false.
            if (context != null && isApi21OrLater()) {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                int mode = appOps.checkOpNoThrow(StringDecoder.decode(""), android.os.Process.myUid(), context.getPackageName());
                // Any mode other than MODE_ALLOWED, such as ignored, errored or default, counts as
                // not permitted.
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    result = true;
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    public static final String defaultKey = StringDecoder.decode("");
    private static final String processKey = StringDecoder.decode("");
    private static final String settingKey = StringDecoder.decode("");
    /**
     * Null means not yet computed. Only isInBackground sets it and nothing in this class clears
     * it, so the first cached answer is reused from then on.
     */
    private static Boolean backgroundCache = null;

    /**
     * 检查应用是否处于后台
     *
     * @return 如果处于后台返回true
     * @see #hasOpPermission(Context)
     */
    public static boolean isInBackground() {
        boolean result = false;
        // Below API 16 the method returns false without looking at processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Boolean cached = backgroundCache;
            if (cached == null) {
                final ActivityManager am = (ActivityManager) AppContext2.getContext().getApplicationContext()
                        .getSystemService(StringDecoder.decode(""));
                if (am != null) {
                    final List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
                            .getRunningAppProcesses();
                    // A null manager or an empty process list counts as background (true) and is
                    // not cached.
                    if (runningProcesses != null && runningProcesses.size() > 0) {
                        // set when a process not belonging to this package is found
                        boolean foundOther = false;
                        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                            if (processInfo == null) {
                                continue;
                            }
                            // Uses the process name when the package list is null or empty, or
                            // when the overlay flag is on and the lowercased process name equals
                            // processKey. Otherwise it uses the first package in the list.
                            String packageName = (processInfo.pkgList == null || processInfo.pkgList.length <= 0 || (OverlayHelper.isOverlayAllowed() && processInfo.processName.toLowerCase().equals(processKey))) ? processInfo.processName : processInfo.pkgList[0];
                            if (packageName.equalsIgnoreCase(AppContext2.getContext().getPackageName())) {
                                continue;
                            }
                            foundOther = true;
                            break;
                        }
                        // The app is in background only if every non-null process entry resolves
                        // to this app's own package name, compared without case.
                        boolean isBackground = !foundOther;
                        backgroundCache = isBackground;
                        result = isBackground;
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
            } else {
                result = cached;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

}
