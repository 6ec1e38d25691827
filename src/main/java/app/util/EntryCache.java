package app.util;

import java.util.HashMap;
import java.util.Map;

/** Sorting answers of packages, kept in memory until the app list has been sorted. */
public class EntryCache {
    private static EntryCache instance;
    private final Map<String, EntryInfo> entries = new HashMap<>();

    public static synchronized EntryCache getInstance() {
        if (instance == null) {
            instance = new EntryCache();
        }
        return instance;
    }

    public synchronized EntryInfo get(String packageName) {
        return entries.get(packageName);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
