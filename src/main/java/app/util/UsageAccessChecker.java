/*
 * Opens a settings screen chosen by a fixed intent action, on Android 5.0 and later.
 */
package app.util;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.king.launcher.LauncherApplication;

public class UsageAccessChecker {
    private static final String action = StringLookup.decode("");
    private static final String category = StringLookup.decode("");
    private static UsageStatsManager usageStatsManager = null;
    private static AppOpsManager appOps = null;
    private static Context appContext = LauncherApplication.getInstance();

    /**
     * Starts the activity rather than only looking it up, and returns true when
     * DefaultAppResolver.startActivitySafely reports success. A null context or an API level below
     * Lollipop returns false without trying.
     */
    public static boolean canResolveSettings(Context ctx) {
        if (ctx != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(action);
            // NEW_TASK lets a context that is not an Activity, such as the application, start the
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if(DefaultAppResolver.startActivitySafely(ctx, intent)) {
                return true;
            }
        }
        return false;
    }
}
