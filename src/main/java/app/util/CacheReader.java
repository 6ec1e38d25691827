package app.util;

/**
 * Reads a string that the program keeps in its disk cache (DiskCache2) under a key; null when none is kept.
 */
public final class CacheReader {
    private CacheReader() {
    }

    public static String read(String key) {
        Object value = DiskCache2.getInstance().get(key);
        return value instanceof String ? (String) value : null;
    }
}
