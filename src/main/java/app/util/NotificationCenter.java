package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.sys.launcher.app.BaseApplication;

/** Where the boost tells its result: quiet while do-not-disturb is on, shown only while notifications are allowed. */
public class NotificationCenter {
    public enum NotificationType {
        DEFAULT
    }

    private static final NotificationCenter INSTANCE = new NotificationCenter();

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    /** Do-not-disturb is on: the boost shows no result. */
    public boolean isQuiet() {
        NotificationManager manager = (NotificationManager) BaseApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null
                && manager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
    }

    public boolean isEnabled() {
        return NotificationManagerCompat.from(BaseApplication.getAppContext()).areNotificationsEnabled();
    }

    /** Shows the result message (the rating dialog, when due, is shown by the rating manager). */
    public void postNotification(String message, boolean withDialog, NotificationType type) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
