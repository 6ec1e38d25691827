package app.util;

/**
 * A store of int, long and string values by key (SharedPrefsStore keeps them in the app's preferences).
 */
public interface KeyValueStore3 {

    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defaultValue);

    void putString(String key, String value);

    String getString(String key, String defaultValue);
}
