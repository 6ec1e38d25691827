package app.util;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * An immutable map kept in a hash table, in the order its entries were put.
 */
final class HashedImmutableMap<K, V> extends ImmutableMap<K, V> {

    private final LinkedHashMap<K, V> map;

    private HashedImmutableMap(LinkedHashMap<K, V> map) {
        this.map = map;
    }

    /** The map of the first {@code size} key/value pairs of {@code entries} (key, value, key, value ...). */
    @SuppressWarnings("unchecked")
    static <K, V> ImmutableMap<K, V> create(int size, Object[] entries) {
        LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(size * 2);
        for (int i = 0; i < size; i++) {
            K key = (K) entries[2 * i];
            if (map.put(key, (V) entries[2 * i + 1]) != null) {
                throw new IllegalArgumentException("Multiple entries with same key: " + key);
            }
        }
        return new HashedImmutableMap<K, V>(map);
    }

    @Override
    public V get(@NullableDecl Object key) {
        return map.get(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    ImmutableSet<K> createKeySet() {
        return ImmutableSet.wrap(map.keySet());
    }

    @Override
    ImmutableSet<Map.Entry<K, V>> createEntrySet() {
        java.util.LinkedHashSet<Map.Entry<K, V>> entries = new java.util.LinkedHashSet<Map.Entry<K, V>>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            entries.add(new AbstractMap.SimpleImmutableEntry<K, V>(entry));
        }
        return ImmutableSet.wrap(entries);
    }

    @Override
    ImmutableCollection<V> createValues() {
        return ImmutableList.asImmutableList(map.values().toArray());
    }
}
