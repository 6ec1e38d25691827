package app.util;

import android.service.notification.StatusBarNotification;

/** A notification the listener was told of, as NotificationCache3 keeps its reply actions and pictures. */
public class NotificationEntry {
    private final StatusBarNotification statusBarNotification;

    public NotificationEntry(StatusBarNotification statusBarNotification) {
        this.statusBarNotification = statusBarNotification;
    }

    public StatusBarNotification getStatusBarNotification() {
        return statusBarNotification;
    }
}
