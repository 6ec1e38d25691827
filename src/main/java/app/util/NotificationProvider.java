/*
 * Supplies an intent, custom remote views and a notification paired with an integer.
 */
package app.util;

import android.app.Notification;
import android.content.Intent;
import android.util.Pair;
import android.widget.RemoteViews;

public interface NotificationProvider {
    Intent getIntent();
    RemoteViews getRemoteViews();
    Pair<Integer, Notification> getNotificationPair();
}
