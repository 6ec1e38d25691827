/*
 * Opens an app chosen by resolving a configured intent, falls back to a fixed component, and wraps
 * the launch with logging and event reporting. launchDefaultApp resolves the default activity for
 * an intent whose data carries this package's name and prefers that app's launch intent. Otherwise
 * it uses a named component if that is installed. The launch goes through
 * DefaultAppResolver.startActivitySafely, and a toast is shown when it fails. trackAndLaunch logs,
 * reports an event and then launches.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class IntentLauncher2 extends UrlOpener {

    public static final String DEFAULT_ACTION = StringLookup.decode("");

    public static final String DEFAULT_PACKAGE = StringLookup.decode("");

    public static boolean launchDefaultApp(Context context) {
        Context appContext = BaseApplication.getAppContext();
        boolean launched = false;
        // Without an application context nothing is launched, and false is returned after the
        // closing log line.
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Intent intent = new Intent();
            intent.setAction(StringLookup.decode(""));
            intent.setData(Uri.parse(StringLookup.decode("") + context.getPackageName()));
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = null;
            ResolveInfo resolveActivity = null;
            try {
                // A resolution error is printed and treated the same as no match.
                resolveActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A resolved activity that belongs to the excluded package is skipped, so the
            // component fallback is tried instead.
            if (resolveActivity != null && !resolveActivity.activityInfo.packageName.equals(StringLookup.decode(""))) {
                launchIntent = packageManager.getLaunchIntentForPackage(resolveActivity.activityInfo.packageName);
            }
            Intent componentIntent = new Intent();
            if (launchIntent != null) {
                intent = launchIntent;
            } else {
                ComponentName componentName = new ComponentName(StringLookup.decode(""), StringLookup.decode(""));
                // If the fallback component is missing too, the original action intent is started
                // as it is.
                if (isActivityAvailable(context, componentName)) {
                    componentIntent.setComponent(componentName);
                    intent = componentIntent;
                }
            }
            launched = DefaultAppResolver.startActivitySafely(context, intent);
            if (!launched) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return launched;
    }

    private static boolean isActivityAvailable(Context context, ComponentName cm) {
        try {
            // getActivityInfo throws NameNotFoundException for a component that is not installed,
            // and that becomes false.
            if (context.getPackageManager().getActivityInfo(cm, 0) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The id is not used; this only calls launchDefaultApp and ignores its result.
     */
    public static void launchAndReport(Context context, String id) {
        launchDefaultApp(context);
    }

    public static void trackAndLaunch(String category, Context context, String id, String url) {
        // An empty list or a failure while logging skips the report and the launch
        report:
        {
            try {
                ArrayList<String> logs = new ArrayList<>(5);
                logs.add(StringLookup.decode(""));
                logs.add(StringLookup.decode(""));
                logs.add(StringLookup.decode(""));

                int len = logs.size();
                if (len == 0) {
                    break report;
                } else {
                    for (int i = 0; i < len; i++) {
                        AppLog2.infoDefault("" + logs.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break report;
            }
            EventReporter4.getInstance().logEvent(true, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), url);
            launchAndReport(context, id);
        }
        // Runs whether or not the block above ended early, with the current time appended.
        AppLog2.log(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }
}
