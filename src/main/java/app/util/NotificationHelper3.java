/*
 * Wraps an application Context and builds notifications through NotificationHelper5. A built
 * notification is posted through NotificationSender only when the message equals a decoded
 * constant and the returned id is positive. The class also reports foreground state from the
 * receiver's companion. It exposes a static channel id, decoded once at class load, either
 * directly or through the KeyHolder singleton.
 */
package app.util;

import android.app.Notification;
import android.content.Context;

import com.king.launcher.receiver.FrontBackLocalReceiver;

import java.util.ArrayList;

public class NotificationHelper3 {

    /**
     * The private KeyHolder constructor means this field holds the only instance created outside
     * NotificationHelper3.
     */
    public static final KeyHolder keyHolder = new KeyHolder();

    public static final String getChannelId() {
        return channelId;
    }

    public final Context getContext() {
        return this.appContext;
    }

    private final Context appContext;

    /**
     * Decoded once during class initialization and shared by every caller.
     */
    private static final String channelId = StringDecoder.decode("");

    public NotificationHelper3(Context appContext) {
        Preconditions3.checkNotNull(appContext, StringDecoder.decode(""));
        this.appContext = appContext;
    }

    protected final void showNotification(String title, String message) {
        ArrayList<String> tagList = new ArrayList<>(5);
        for (int index = 0; index < 5; ) {
            if (index % 2 == 0) {
                tagList.add(new StringBuffer().append(StringDecoder.decode("")).append(index).toString());
            }
            index++;
        }
        if (!tagList.isEmpty()) {
            Preconditions3.checkNotNull(title, StringDecoder.decode(""));
            Preconditions3.checkNotNull(message, StringDecoder.decode(""));
            Pair2<Integer, Notification> resultState = NotificationHelper5.INSTANCE.show(appContext, title,
                    message);
            // Both the message match and a non-null result are required. An id of 0 or below, or a
            // null notification, is silently dropped.
            if (Preconditions3.isEqual(message, StringDecoder.decode("")) && resultState != null) {
                Integer notificationId = resultState.getFirst();
                Notification notification = resultState.getSecond();
                if (notificationId > 0 && notification != null) {
                    NotificationSender.instance.send(notificationId, notification);
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    protected final boolean isAppInForeground() {
        return FrontBackLocalReceiver.Companion.hasForeground();
    }

    /**
     * 获取渠道ID
     */
    protected static final String getHolderKey() {
        // This goes through KeyHolder, which returns the same static channelId as getChannelId.
        return keyHolder.getChannelId();
    }

    public static final class KeyHolder {
        private KeyHolder() {
        }

        protected final String getChannelId() {
            return NotificationHelper3.getChannelId();
        }
    }
}
