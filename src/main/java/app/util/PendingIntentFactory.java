package app.util;

import android.app.PendingIntent;
import android.content.Context;

import java.util.Map;

/** Makes the pending intents of a notification's views (NotificationTip.build): its main click and its cancel. */
public interface PendingIntentFactory {

    PendingIntent createPendingIntentWithExtras(Context context, String type, String status, int id, int code,
                                                String channel, Map<String, String> params);

    PendingIntent createPendingIntent(Context context, String type, String status, int id, int code);
}
