/*
 * Static helpers that look up packages through the PackageManager of LauncherApplication's
 * context: whether an app is enabled, whether it carries the debuggable flag, its label and its
 * version name, plus launching a package and restarting the current app. Each method that takes a
 * package name first asks PackageHelper.isBlank and returns its default (nothing, false or an
 * empty string) when that reports true. The no-argument variants pass the current app's own
 * package name to the one-argument ones. A package that is not installed raises
 * NameNotFoundException, which is caught and turned into that same default.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Process;
import android.util.Log;

/**
 * 应用工具类
 */
public final class AppUtils2
{
    /**
     * 启动应用
     *
     * @param packageName 包名
     */
    public static void launchApp(final String packageName) {
        if (PackageHelper.isBlank(packageName))
            return;

        // Hands the intent from PackageHelper.getPackageIntent straight to startActivity on the
        // application context, so that helper alone decides what opens.
        LauncherApplication.getContext().startActivity(PackageHelper.getPackageIntent(packageName));
    }

    /**
     * 判断应用是否启用
     *
     * @param packageName 包名
     * @return true:启用; false:禁用或未安装
     */
    public static boolean isAppEnabled(final String packageName) {
        if (PackageHelper.isBlank(packageName))
            return false;

        PackageManager pm = LauncherApplication.getContext().getPackageManager();
        try
        {
            // Flags 0 asks for no extra metadata; the answer is the app-level enabled field, and
            // an uninstalled package falls into the catch and reads as false.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.enabled;
        }
        catch (NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * 判断当前应用是否可调试
     *
     * @return true:可调试 false:不可调试
     */
    public static boolean isSystemApp() {
        // Checks the current app by its own package name.
        return isSystemApp(LauncherApplication.getContext().getPackageName());
    }

    /**
     * 判断指定包名的应用是否可调试
     *
     * @param packageName 应用包名
     * @return true:可调试 false:不可调试
     */
    public static boolean isSystemApp(final String packageName) {
        if (PackageHelper.isBlank(packageName))
            return false;

        boolean result = false;
        try
        {
            PackageManager pm = LauncherApplication.getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // Only FLAG_DEBUGGABLE is tested, so a system app without that flag yields false and
            // any debuggable app yields true.
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                result = true;
        }
        catch (NameNotFoundException e)
        {
            // A missing package is printed and leaves result at false.
            e.printStackTrace();
        }

        return result;
    }



    /**
     * 重启应用
     *
     * @param killProcess 是否杀死当前进程
     */
    public static void restartApp(final boolean killProcess) {
        Intent intent = PackageHelper.getLaunchIntent(LauncherApplication.getContext().getPackageName());
        // A null intent means the own package has no launch activity, so nothing is started and
        // the process is never killed.
        if (intent == null)
        {
            Log.e("AppUtils", "Didn't exist launcher activity.");
            return;
        }
        // CLEAR_TASK together with NEW_TASK starts the launch activity in a fresh task, finishing
        // the activities already in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        LauncherApplication.getContext().startActivity(intent);
        if (!killProcess)
            return;

        // The activity is started first, then the own process is killed and the VM exits; with
        // killProcess false the method returns after starting the activity and the process stays
        // alive.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * 获取应用名称
     *
     * @return 应用名称
     */
    public static String getAppName() {
        return getAppName(LauncherApplication.getContext()
                .getPackageName());
    }

    /**
     * 获取指定应用名称
     *
     * @param packageName 应用包名
     * @return 应用名称
     */
    public static String getAppName(final String packageName) {
        if (PackageHelper.isBlank(packageName))
            return "";

        try
        {
            PackageManager pm = LauncherApplication.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // The label is loaded from the package's ApplicationInfo, with an empty string when no
            // PackageInfo comes back.
            return pi != null ? (pi.applicationInfo.loadLabel(pm)
                    .toString()) : "";
        }
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取应用版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getAppVersion() {
        return getAppVersion(LauncherApplication.getContext()
                .getPackageName());
    }

    /**
     * 获取应用版本名称
     *
     * @param packageName 包名
     * @return 应用版本名称
     */
    public static String getAppVersion(final String packageName) {
        if (PackageHelper.isBlank(packageName))
            return "";

        try
        {
            PackageManager pm = LauncherApplication.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // versionName is returned as it is, so the result is null when the package declares no
            // version name.
            return pi != null ? (pi.versionName) : "";
        }
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
            return "";
        }
    }

}
