/*
 * Declares a key-value store for long values, with a sync time and a commit step that reports
 * success.
 */
package app.util;

public interface TimeStorage {
    String getKey();
    long getLong(String key, long defaultValue);
    long getSyncTime();
    void putLong(String key, long value);
    boolean commit();
}
