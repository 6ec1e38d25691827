package app.util;

/**
 * Reads and writes the values of {@link AppLockPrefs}.
 */
public interface StorageAccessor {

    void write(String key, String value);

    void write(String key, int value);

    void write(String key, long value);

    void write(String key, boolean value);

    String read(String key, String defaultValue);

    int read(String key, int defaultValue);

    long read(String key, long defaultValue);

    boolean read(String key, boolean defaultValue);
}
