package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Facts about installed packages: versions, launcher activities, the home app.
 */
public class PackageUtils {

    /** The version code of the installed package, or 0 when it is not installed. */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCachedVersionCode(Context context) {
        return ScreenInfo.getCachedVersionCode(context);
    }

    public static String getCachedVersionName(Context context) {
        return ScreenInfo.getCachedVersionName(context);
    }

    /** The launcher activities of the package. */
    public static List<ResolveInfo> queryLaunchers(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    /** The package of the home app the system starts, or null when the user has not chosen one. */
    public static String getHomePackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    public static boolean isDefaultHome(Context context) {
        return context.getPackageName().equals(getHomePackageName(context));
    }
}
