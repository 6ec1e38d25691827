package app.util;

/** Key-value store the notification cleaner keeps its settings in; the host backs it with SettingsStore3. */
public interface PrefsStore3 {
    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);
}
