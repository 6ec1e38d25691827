package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

/** The app lock's view of the package manager: installed apps, their infos and labels. */
public class AppFilter {
    private static final AppFilter instance = new AppFilter();

    public static AppFilter getInstance() {
        return instance;
    }

    private PackageManager pm() {
        return AppContext2.getContext().getPackageManager();
    }

    public List<ResolveInfo> queryActivities(Context context, Intent intent, int flags) {
        return context.getPackageManager().queryIntentActivities(intent, flags);
    }

    public List<ResolveInfo> dispatch(Context context, Intent intent, int flags) {
        return queryActivities(context, intent, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return pm().getPackageInfo(packageName, flags);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return pm().getApplicationInfo(packageName, flags);
    }

    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return getApplicationInfo(packageName, flags);
    }

    public String getLabel(ApplicationInfo info) {
        return String.valueOf(pm().getApplicationLabel(info));
    }

    public String getLabel(ResolveInfo info) {
        return String.valueOf(info.loadLabel(pm()));
    }

    public String resolveLabel(ResolveInfo info) {
        return getLabel(info);
    }

    public Drawable getAppIcon(String packageName) {
        try {
            return pm().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getIconDrawable(String packageName) {
        return getAppIcon(packageName);
    }

    /** The app lock is off: AppFilter reads the package manager directly and holds no receiver to let go. */
    public void unregisterReceiver() {
    }

    /** Whether the package is installed. */
    public boolean accept(String packageName) {
        try {
            pm().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
