package app.util;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/** A map that keeps its values by soft reference: memory may take them back (then get answers null). */
public class ReferenceMap<K, V> {
    private final HashMap<K, SoftReference<V>> map = new HashMap<>();

    public void put(K key, V value) {
        map.put(key, new SoftReference<>(value));
    }

    public V get(K key) {
        SoftReference<V> reference = map.get(key);
        return reference == null ? null : reference.get();
    }
}
