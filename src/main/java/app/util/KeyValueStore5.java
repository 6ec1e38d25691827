/*
 * Typed read access to values by string key, where each getter also takes a default value.
 */
package app.util;

public interface KeyValueStore5 {
    int getInt(String key, int defaultValue);
    long getLong(String key, long defaultValue);
    String getString(String key, String defaultValue);
    boolean getBoolean(String key, boolean defaultValue);
}
