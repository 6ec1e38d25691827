package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The launchable apps as app-lock list rows, those of lockedPackages checked. */
public class LauncherAppLoader {

    public static ArrayList<AppItem4> loadApps(Context context, Set<String> lockedPackages,
                                               Set<String> excludedPackages, boolean withSystemApps) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        ArrayList<AppItem4> items = new ArrayList<AppItem4>();
        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            String packageName = activityInfo.packageName;
            if (packageName.equals(context.getPackageName()) || excludedPackages.contains(packageName)) {
                continue;
            }
            boolean system = (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (system && !withSystemApps) {
                continue;
            }
            AppItem4 item = AppEntry.create(system, String.valueOf(info.loadLabel(pm)),
                    new ComponentName(packageName, activityInfo.name));
            item.setChecked(lockedPackages.contains(packageName));
            items.add(item);
        }
        return items;
    }
}
