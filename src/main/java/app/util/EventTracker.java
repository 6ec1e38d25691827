package app.util;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();
    private static final NativeListener2 delegate = AdManager2.getInstance().getConfig().getNativeListener();

    private EventTracker() {
    }

    public final void logEvent(Context context, String str, Bundle bundle) {
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(str, "name");
        Preconditions3.checkNotNull(bundle, "bundle");
        NativeListener2 challengesNativeListener = delegate;
        if (challengesNativeListener != null) {
            challengesNativeListener.logEvent(context, str, bundle);
        }
    }

    public final void logEvent(String str, Map<String, ?> map) {
        Preconditions3.checkNotNull(str, "name");
        NativeListener2 challengesNativeListener = delegate;
        if (challengesNativeListener != null) {
            challengesNativeListener.logEvent(str, map);
        }
    }

    public final void logPurchase(String skuId, String revenue, String currencyCode) {
        NativeListener2 challengesNativeListener = delegate;
        if (challengesNativeListener != null) {
            challengesNativeListener.logPurchase(skuId, revenue, currencyCode);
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
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put(category, event);
        params.put("task", taskId);
        logEvent(category, params);
    }
}
