package app.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Holds a notification action together with its {@link PendingIntent} and the
 * {@link Intent} resolved from that pending intent.
 */
public final class ActionIntentHolder {

    private PendingIntent pendingIntent = null;
    private Intent intent = null;
    private NotificationCompat.Action action = null;
    private String title;

    public ActionIntentHolder(PendingIntent pendingIntent) {
        setIntent(pendingIntent, null);
    }

    public ActionIntentHolder(NotificationCompat.Action action) {
        PendingIntent pIntent = null;
        CharSequence title = null;
        if (null != action) {
            pIntent = action.actionIntent;
            title = action.title;
        }
        this.action = action;
        setIntent(pIntent, (null != title) ? title.toString() : "");
    }

    private void setIntent(PendingIntent pendingIntent, String title) {
        if (null == pendingIntent) {
            return;
        }
        if (null == title) {
            title = "";
        }
        this.pendingIntent = pendingIntent;
        this.intent = resolveIntent(this.pendingIntent);
        this.title = title;
    }

    /**
     * Resolve the {@link android.content.Intent} from the given
     * {@link android.app.PendingIntent}.
     *
     * @param pendingIntent The {@link android.app.PendingIntent} to resolve for
     * its target Intent
     * @return The {@link android.content.Intent} associated with the specified
     * {@link android.app.PendingIntent}
     */
    public static Intent resolveIntent(PendingIntent pendingIntent) {
        Intent resolved = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Object target = ReflectUtils2.invokeMethod(pendingIntent,StringLookup.decode(""),null, null);
                if (target instanceof Intent) {
                    resolved = (Intent) target;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return resolved;
    }

    /**
     * Retrieve the {@link NotificationCompat.Action}
     * instance associated with this holder.
     *
     * @return The {@link NotificationCompat.Action} instance
     */
    public final NotificationCompat.Action getAction() {
        return action;
    }

    /**
     * Retrieve the {@link android.content.Intent} instance associated with this
     * holder.
     *
     * @return The {@link android.content.Intent} instance
     */
    public final Intent getIntent() {
        return intent;
    }

}
