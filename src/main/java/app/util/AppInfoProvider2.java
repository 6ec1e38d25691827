package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

/** The host's view of the installed apps, handed to the app lock (AppContext2). */
public interface AppInfoProvider2 {
    List<ResolveInfo> queryActivities(Context context, Intent intent, int flags);

    ApplicationInfo getAppInfo(String packageName, int flags);

    String getAppLabel(ResolveInfo resolveInfo);

    PackageInfo getPackageInfo(String packageName, int flags);

    boolean isInstalled(String packageName);

    Drawable getIcon(String packageName);
}
