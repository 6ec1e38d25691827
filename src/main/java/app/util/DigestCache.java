package app.util;

import java.util.HashMap;
import java.util.Map;

/** Folder labels of packages, kept in memory until the app list has been sorted. */
public class DigestCache {

    public static class CacheEntry {
        public String label;
        public int count;
    }

    private static DigestCache instance;
    private final Map<String, CacheEntry> pages = new HashMap<>();

    public static synchronized DigestCache getInstance() {
        if (instance == null) {
            instance = new DigestCache();
        }
        return instance;
    }

    public synchronized CacheEntry getPage(String packageName) {
        return pages.get(packageName);
    }

    public synchronized void clearCache() {
        pages.clear();
    }
}
