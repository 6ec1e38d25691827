/*
 * Forwards notification lookups to a static NotificationProvider that callers assign directly.
 */
package app.util;

import android.app.Notification;
import android.content.Intent;
import android.util.Pair;
import android.widget.RemoteViews;

public class NotificationFacade {
    /**
     * Only getNotificationPair checks this for null, returning null when it is unset.
     */
    public static NotificationProvider provider;
    
    public static Intent getIntent() {
        return provider.getIntent();
    }

    public static RemoteViews getRemoteViews() {
        return provider.getRemoteViews();
    }

	public static Pair<Integer, Notification> getNotificationPair() {
        if(provider != null){
            return provider.getNotificationPair();
        }else{
            return null;
        }
    }
}
