package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.king.launcher.Launcher;

/**
 * The screens the settings, the menu and the rating wizard send the user to: feedback, the
 * launcher's page in the store, the home settings, the home screen itself.
 */
public class LauncherIntents {

    /** Opens the feedback screen. */
    public static void initialize(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the launcher's page in the store; false when no store can show it. */
    public static boolean openAppDetails(Context context) {
        return AppInstallHelper.instance.openInMarket(context, context.getPackageName());
    }

    public static void openMarketApp(Activity activity) {
        openAppDetails(activity);
    }

    public static void launchAppWithFallback(Activity activity) {
        openAppDetails(activity);
    }

    /** Opens the system's choice of the home app. */
    public static void openPreferredApp(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    /** Opens the launcher's start screen. */
    public static void launchAppPackage(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /** An intent to the home screen; the caller adds what it should do there. */
    public static Intent createShortcutIntent(Context context) {
        Intent intent = new Intent(context, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
