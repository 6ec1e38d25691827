/*
 * Holds static helpers for package and launch tasks: checking whether a package is installed,
 * building a prefixed package name, opening a URI in a fixed activity with a fallback, and setting
 * a notification's priority from a string. isRestricted and isAppInstalled both end in
 * isPackageInstalled with a fixed package name.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class LauncherHelper {
    public static final String PREFIX_KEY = StringLookup.decode("");
    public static final String SECOND_KEY = StringLookup.decode("");

    public static final String prefix = StringLookup.decode("");
    public static final String fallbackPackage = StringLookup.decode("");

    public static boolean isSupported(Context context) {
        // Returns false for any context.
        return false;
    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean result = false;
        // The labelled block lets a failure in the logging step skip the lookup and return false;
        // the list always has three entries, so the isEmpty break is not taken.
        check:
        {
            try {
                ArrayList<String> common = new ArrayList<>(9);
                common.add(StringLookup.decode(""));
                common.add(StringLookup.decode(""));
                common.add(StringLookup.decode(""));
                if (common.isEmpty()) {
                    break check;
                }
                for (String filterKey : common) {
                    AppLog2.infoDefault("" + filterKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break check;
            }

            PackageManager pm = context.getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException for an unknown package, which leaves
                // result false.
                PackageInfo pi = pm.getPackageInfo(packagename, 0);
                if (pi != null) {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    public static boolean isAppInstalled(Context context) {
        return isPackageInstalled(context, StringLookup.decode(""));
    }

    public static String getPrefixedPackageName(Context context) {
        String packageName = context.getPackageName();
        // TextUtils.isEmpty is true for null as well as "", so both use the fallback name before
        // the prefix is added.
        if (TextUtils.isEmpty(packageName)) {
            packageName = fallbackPackage;
        }

        packageName = prefix + packageName;
        return packageName;
    }

    /**
     * Opens the uri in a fixed activity, falling back to a second one if the first cannot be resolved.
     *
     * @param url url to open
     */
    public static void openUri(Context context, String url) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            String packageName = StringLookup.decode("");
            String browserClass = StringLookup.decode("");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, browserClass));
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            // resolveActivity returns null when the explicit component cannot be resolved, which
            // selects the fallback component with the same data and flags.
            ResolveInfo resolve = context.getPackageManager().resolveActivity(intent, 0);
            try {
                if (resolve != null) {
                    context.startActivity(intent);
                } else {
                    String fallbackPackage = StringLookup.decode("");
                    String fallbackClass = StringLookup.decode("");
                    intent.setComponent(new ComponentName(fallbackPackage, fallbackClass));
                    context.startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    public static void applyPriority(NotificationCompat.Builder b, String manager) {
        int notifPriority = NotificationCompat.PRIORITY_HIGH;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // A numeric string such as "-1" sets that priority (PRIORITY_LOW); null, empty or
        // non-numeric input leaves PRIORITY_HIGH.
        if (!TextUtils.isEmpty(manager)) {
            try {
                notifPriority = Integer.parseInt(manager);
            } catch (Exception e) {
                notifPriority = NotificationCompat.PRIORITY_HIGH;
            }
        }
        b.setPriority(notifPriority);
        try {
            ArrayList<String> common = new ArrayList<>(10);
            common.add(StringLookup.decode(""));
            common.add(StringLookup.decode(""));
            common.add(StringLookup.decode(""));
            if (common.isEmpty()) {
                return;
            }
            for (String filterKey : common) {
                AppLog2.infoDefault("" + filterKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The companion app is installed: it takes over options such as the black theme. */
    public static boolean isRestricted(Context context) {
        return isAppInstalled(context);
    }
}
