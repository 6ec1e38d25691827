/*
 * Forwards analytics events and purchases to one listener that AdManager2's config supplies, and
 * does nothing when that listener is null. The static track and the task-based overload build a
 * parameter map and pass it to the map-based logEvent. The context-based logEvent and logPurchase
 * go to the listener directly.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();
    /**
     * Read once during class initialization, so AdManager2 must be configured before EventTracker
     * is first used; a listener that the config returns later is not picked up.
     */
    private static final NativeListener2 delegate = AdManager2.getInstance().getConfig().getNativeListener();

    private EventTracker() {
    }

    public final void logEvent(Context context, String name, Bundle bundle) {
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(name, "name");
        Preconditions3.checkNotNull(bundle, "bundle");
        NativeListener2 listener = delegate;
        if (listener != null) {
            listener.logEvent(context, name, bundle);
        }
    }

    public final void logEvent(String name, Map<String, ?> map) {
        Preconditions3.checkNotNull(name, "name");
        NativeListener2 listener = delegate;
        if (listener != null) {
            listener.logEvent(name, map);
        }
    }

    public final void logPurchase(String skuId, String revenue, String currencyCode) {
        NativeListener2 listener = delegate;
        if (listener != null) {
            listener.logPurchase(skuId, revenue, currencyCode);
        }
    }

    /** A plain event: the name alone, no parameters. */
    public static void track(String event) {
        INSTANCE.logEvent(event, new java.util.HashMap<String, Object>());
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** An event of a scheduled task: the category's event, with the task's id. */
    public final void logEvent(int taskId, String category, String event) {
        // The category is used both as the event name and as a key; for example, logEvent(7,
        // "alarm", "fired") sends event "alarm" with the map {alarm=fired, task=7}.
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put(category, event);
        params.put("task", taskId);
        logEvent(category, params);
    }
}
