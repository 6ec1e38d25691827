package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/** The live textures and their GL handles: an entry goes when its key is no longer used. */
public class EntryMap<K, V> extends WeakHashMap<K, V> {

    /** A snapshot of the values; clearing it leaves the map as it is. */
    public List<V> getValues() {
        return new ArrayList<>(values());
    }
}
