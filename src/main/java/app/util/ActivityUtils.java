package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** Helpers for opening screens from the notification shortcut bar. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Readies the activity to take over from the bar: the notification shade is closed over it. */
    public static void prepare(Activity activity) {
        if (Build.VERSION.SDK_INT < 31) {
            activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /** The app lock's pop-up screens draw under a see-through status bar. */
    public static void applyTheme(Activity activity) {
        WindowHelper.setTranslucentStatus(activity);
    }
}
