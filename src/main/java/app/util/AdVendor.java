package app.util;

/**
 * Key-value storage the app hands to the app lock code ({@link AppContext2#registerStorage}).
 */
public interface AdVendor {

    void putString(String key, String value);

    String getString(String key, String defaultValue);

    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defaultValue);
}
