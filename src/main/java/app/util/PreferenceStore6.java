/*
 * Lazily created singleton that reads and writes five values, two ints and three longs, through
 * SettingsStore3. Each value has its own fixed key. A key that was never written reads as 0. The
 * holder class delays building the instance until the first getInstance call, and class
 * initialization makes that creation thread-safe.
 */
package app.util;

public class PreferenceStore6 {
    private static final String countKey = StringLookup.decode("");
    private static final String timestampKey = StringLookup.decode("");
    private static final String indexKey = StringLookup.decode("");
    private static final String lastTimeKey = StringLookup.decode("");
    private static final String updatedKey = StringLookup.decode("");

    public static PreferenceStore6 getInstance() {
        return PreferenceStoreHolder.instance;
    }

    long getTimestamp() {
        return SettingsStore3.getInstance().getLong(PreferenceStore6.timestampKey, 0L);
    }

    void setTimestamp(long value) {
        SettingsStore3.getInstance().setLong(PreferenceStore6.timestampKey, value);
    }

    int getCount() {
        return SettingsStore3.getInstance().getInt(PreferenceStore6.countKey, 0);
    }

    void setCount(int value) {
        SettingsStore3.getInstance().setInt(PreferenceStore6.countKey, value);
    }

    /**
     * Reads, adds one and writes back as separate store calls; an unset count goes from 0 to 1.
     */
    void incrementCount() {
        this.setCount(this.getCount() + 1);
    }

    long getLastTime() {
        return SettingsStore3.getInstance().getLong(PreferenceStore6.lastTimeKey, 0L);
    }

    void setLastTime(long value) {
        SettingsStore3.getInstance().setLong(PreferenceStore6.lastTimeKey, value);
    }

    int getIndex() {
        return SettingsStore3.getInstance().getInt(PreferenceStore6.indexKey, 0);
    }

    void setIndex(int value) {
        SettingsStore3.getInstance().setInt(PreferenceStore6.indexKey, value);
    }

    /**
     * Same read-then-write pattern as incrementCount, applied to the index key.
     */
    void incrementIndex() {
        this.setIndex(this.getIndex() + 1);
    }

    long getUpdated() {
        return SettingsStore3.getInstance().getLong(PreferenceStore6.updatedKey, 0L);
    }

    void setUpdated(long value) {
        SettingsStore3.getInstance().setLong(PreferenceStore6.updatedKey, value);
    }

    /**
     * Initialized by the JVM on first access, which is the first getInstance call.
     */
    static class PreferenceStoreHolder {
        private static final PreferenceStore6 instance = new PreferenceStore6();
    }
}
