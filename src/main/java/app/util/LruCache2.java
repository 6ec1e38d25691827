/*
 * A synchronized least-recently-used cache whose size is counted in units from sizeOf, one per
 * entry unless a subclass overrides it. The LinkedHashMap is in access order, so get and put move
 * a key to the end, and trimToSize evicts from the front until the total fits, reporting each
 * eviction through entryRemoved.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<T, Y> {

    private final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75F, true);
    private int size = 0;
    private final int maxSize;
    private int limit;

    public LruCache2(int maxSize) {
        this.maxSize = maxSize;
        limit = maxSize;
    }

    public synchronized int size() {
        return size;
    }

    public synchronized Y get(T key) {
        return map.get(key);
    }

    public synchronized Y put(T key, Y value) {
        // A value whose size reaches the limit is never stored; it is reported as removed and null
        // is returned. With the default sizeOf of 1 and a maxSize of 1, every put is rejected this
        // way.
        if (sizeOf(value) >= limit) {
            entryRemoved(key, value);
            return null;
        }
        Y previous = map.put(key, value);
        // A null value adds nothing to size, although sizeOf would count it as 1 during eviction.
        if (value != null) {
            size += sizeOf(value);
        }
        if (previous != null) {
            size -= sizeOf(previous);
        }
        trimToLimit();
        return previous;
    }

    public synchronized Y remove(T key) {
        Y value = map.remove(key);
        if (value != null) {
            size -= sizeOf(value);
        }
        return value;
    }

    /**
     * Not synchronized itself, but trimToSize takes the lock.
     */
    public void evictAll() {
        trimToSize(0);
    }

    protected synchronized void trimToSize(int targetSize) {
        while (size > targetSize) {
            // The first entry in access order is the least recently used.
            Map.Entry<T, Y> entry = map.entrySet().iterator().next();
            Y value = entry.getValue();
            size -= sizeOf(value);
            T key = entry.getKey();
            map.remove(key);
            entryRemoved(key, value);
        }
    }

    private void trimToLimit() {
        trimToSize(limit);
    }


    protected int sizeOf(Y value) {
        return 1;
    }

    protected void entryRemoved(T key, Y value) {
    }
}
