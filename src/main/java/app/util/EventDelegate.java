package app.util;

import java.util.List;

/**
 * What the host launcher does for the search pages, set on EventDispatcher3: answers numbered requests (such as the
 * recent apps) through a callback and tells listeners when its apps change.
 */
public interface EventDelegate {

    void dispatch(int eventId, EventType eventType, Object obj);

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** Callback of a request: the apps the host found. */
    interface EventType {
        void onResult(boolean recent, List<AppInfo> apps, int totalSize, int iconSize);
    }

    /** Told when the host's apps change. */
    interface Listener {
        void onChanged();
    }
}
