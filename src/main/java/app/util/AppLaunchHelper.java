/*
 * Starts an activity for the first entry in the default app list whose label equals a decoded
 * target label, then reports the launched package, or a separate event when nothing started,
 * through AnalyticsLogger2. Each matching entry is tried first by its exact component and then by
 * its package's launch intent. canResolve gates both attempts, so startActivity only runs when
 * PackageManager reports a handling activity. isDifferentDay compares two instants rendered with
 * one date pattern to tell whether their formatted dates differ.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AppLaunchHelper {

    /**
     * The scan stops at the first successful start. Entries that are null, unlabeled or lack a
     * component are skipped, and any exception while trying one entry moves on to the next.
     */
    public static void launchFirstInstalledApp(Context context) {
        List<AppListLoader.AppEntry> defaultAppList;
        Context appContext = BaseApplication.getAppContext();
        boolean launched = false;
        // With a null application context the first operand is true, so the scan runs in that case
        // too.
        if (appContext == null || appContext.getPackageName() != null) {
        launched = false;
        defaultAppList = AppListLoader.readDefaultAppList(context);
        for (int i = 0; i  < defaultAppList.size() ; i++) {
            Intent intent;
            String packageName = null;
            AppListLoader.AppEntry entry = defaultAppList.get(i);
            if (entry == null || TextUtils.isEmpty(entry.label) || entry.component == null) {
                continue;
            }
            // Only entries whose label equals this decoded value are launched; all others are
            // passed over.
            final String targetLabel = StringDecoder.decode("");
            if (targetLabel.equals(entry.label)) {
                try {
                    intent = new Intent();
                    ComponentName cpName = entry.component;
                    intent.setComponent(cpName);
                    packageName = cpName.getPackageName();
                    if (canResolve(context, intent)) {
                        context.startActivity(intent);
                        AnalyticsLogger2.logEvent(packageName);
                        launched = true;
                        break;
                    }
                    else {
                        // This fallback runs when the explicit component has no matching activity.
                        // It uses the package's launcher intent, and if that does not resolve
                        // either, the next entry is tried.
                        intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (!canResolve(context, intent)) {
                            continue;
                        }
                        context.startActivity(intent);
                        AnalyticsLogger2.logEvent(packageName);
                        launched = true;
                        break;
                    }
                }
                catch (Exception ex) {
                    continue;
                }

            }
        }
        // Reached when no entry matched or none could be started, so a decoded event is logged in
        // place of a package name.
        if (!launched) {
            AnalyticsLogger2.logEvent(StringDecoder.decode(""));
        }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns true when PackageManager lists one or more activities for the intent under
     * MATCH_DEFAULT_ONLY, and false for an empty result.
     */
    private static boolean canResolve(Context context, Intent intent) {
        List resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.size() > 0)
            return true;
        else
            return false;
    }
    /**
     * Returns true when preTime and the current time format to different strings under the decoded
     * pattern in Locale.US. Two instants that render identically give false.
     */
    public static boolean isDifferentDay(long preTime) {
        boolean isDif = true;
        String data = StringDecoder.decode("");
        char[] data2 = data.toCharArray();
        StringBuilder lcrString = new StringBuilder(new StringBuffer(data).append(StringDecoder.decode("")).toString());
        for (int i = data2.length - 1; i >= 0; i--) {
            lcrString.append(data2[i]);
        }
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""),
                    Locale.US);
            String preStr = dateFormat.format(new Date(preTime));
            String currentStr =  dateFormat.format(new Date());
            isDif = !(currentStr.equals(preStr));
        HashSet<String> tags = new HashSet<>(10);
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        // The set holds at least one entry after the adds above, so this branch is not taken and
        // isDif is returned.
        if (tags.isEmpty()) {
            return false;
        }
        tags.add(StringDecoder.decode(""));
        return isDif;
    }
}
