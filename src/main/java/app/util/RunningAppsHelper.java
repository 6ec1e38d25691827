package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** The user apps besides this one that the cleaning screen shows one icon at a time. */
public final class RunningAppsHelper {
    public static List<AdInfo> getRunningApps(Context context, boolean withIcons) {
        PackageManager pm = context.getPackageManager();
        List<AdInfo> apps = new ArrayList<>();
        for (String pkg : InstalledAppsLoader.INSTANCE.getUserPackageNames(context)) {
            if (pkg.equals(context.getPackageName())) {
                continue;
            }
            AdInfo.Builder builder = new AdInfo.Builder().setDesc(pkg);
            if (withIcons) {
                try {
                    builder.setIcon(pm.getApplicationIcon(pkg));
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
            }
            apps.add(builder.build());
        }
        return apps;
    }
}
