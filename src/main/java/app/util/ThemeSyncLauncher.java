/*
 * Static helpers that start AppLaunchActivity with a type and value, build the matching explicit
 * intent, and pass change notifications to ThemeSyncHelper.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class ThemeSyncLauncher {
    public static void startSync(Context applicationContext, int one, int two, boolean three) {
        // Passes the application context, so an Activity context given by the caller is not kept.
        AppLaunchActivity.start(applicationContext.getApplicationContext(), one, two, three);
    }

    public static Intent buildSyncIntent(int keyOne, int keyTwo) {
        // The intent only names the class and carries the type and value extras; the caller must
        // start it.
        Intent intent = new Intent();
        intent.putExtra(LaunchConstants.EXTRA_TYPE, keyOne);
        intent.putExtra(LaunchConstants.EXTRA_VALUE, keyTwo);
        intent.setClass(AppContext.getContext(), AppLaunchActivity.class);
        return intent;
    }

    public static void notifyChanged(boolean curEnabled) {
        ThemeSyncHelper.notifyChanged(AppContext.getContext(), curEnabled);
    }

    public static void syncAndRefresh(boolean enabled) {
        // Notification rules are enabled whatever enabled is; that flag is only passed on to
        // startSync with TYPE_REFRESH and value 1.
        NotificationRules.getInstance().setEnabled(true);
        ThemeSyncLauncher.startSync(AppContext.getContext(), LaunchConstants.TYPE_REFRESH, 1, enabled);
    }
}
