package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

/** Notification access (the notification listener) that the message features need. */
public final class SdkGuard {
    private SdkGuard() {
    }

    /** Whether the user granted this app notification access. */
    public static boolean isSdkSupported(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Asks for notification access: opens the system page with the hint shown; true if it was granted already. */
    public static boolean isSupportedForActivity(Activity activity, String hint) {
        if (isSdkSupported(activity)) {
            return true;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
