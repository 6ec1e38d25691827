package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of the icon bitmaps drawn for home screen items: an item's task is kept until the item changes
 * (flush) or the whole cache is dropped (icon size, theme).
 */
public class CacheFlusher {
    private static final Map<RenderItem, BitmapUpdateTask> tasks = new HashMap<>();

    public static synchronized BitmapUpdateTask fetch(RenderItem item) {
        return tasks.get(item);
    }

    public static synchronized void store(RenderItem item, BitmapUpdateTask task) {
        tasks.put(item, task);
    }

    public static synchronized void evict(RenderItem item) {
        tasks.remove(item);
    }

    /** The item was bound again: its bitmap is drawn anew. */
    public static synchronized void enqueue(RenderItem item) {
        tasks.remove(item);
    }

    public static synchronized void flush(RenderItem item) {
        tasks.remove(item);
    }

    public static synchronized void flush() {
        tasks.clear();
    }
}
