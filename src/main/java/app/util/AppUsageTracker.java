package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen icons that show a count badge: each registers with the item it shows and is told the
 * item's count.
 */
public class AppUsageTracker {

    /** An icon that shows a count. */
    public interface CountListener {
        void setCount(int count);
    }

    private static final AppUsageTracker instance = new AppUsageTracker();

    private final List<CountListener> listeners = new ArrayList<>();
    private final List<ItemInfo> items = new ArrayList<>();

    public static AppUsageTracker getInstance() {
        return instance;
    }

    public synchronized void register(CountListener listener, ItemInfo item) {
        unregister(listener, item);
        listeners.add(listener);
        items.add(item);
    }

    public synchronized void unregister(CountListener listener, ItemInfo item) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            items.remove(index);
        }
    }
}
