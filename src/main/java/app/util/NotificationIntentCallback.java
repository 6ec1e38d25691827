/*
 * Adapts PendingIntentFactory to NotificationHelper5. show() creates one instance per notification
 * with its shouldDisplay result, and the view builders ask it for intents. Activity intents carry
 * that flag as isPreview, while exit intents always pass needExit true.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;

import java.util.Map;

public final class NotificationIntentCallback implements PendingIntentFactory {
    /**
     * Fixed at construction and reused for every activity intent that this instance creates.
     */
    final boolean allowed;

    NotificationIntentCallback(boolean allowed) {
        this.allowed = allowed;
    }

    @Override
    public PendingIntent createPendingIntentWithExtras(
            Context context,
            String type,
            String status,
            int id,
            int code,
            String channel,
            Map<String, String> params
    ) {
        // Passes status as the title argument and may return null when the helper's built key is
        // empty.
        return NotificationHelper5.createActivityIntentFor(
                NotificationHelper5.INSTANCE,
                context,
                allowed,
                type,
                status,
                id,
                code,
                channel,
                params
        );
    }

    @Override
    public PendingIntent createPendingIntent(
            Context context,
            String type,
            String status,
            int id,
            int code
    ) {
        return NotificationHelper5.createExitIntentFor(
                NotificationHelper5.INSTANCE,
                context,
                type,
                status,
                id,
                code,
                true
        );
    }
}
