package app.util;

/**
 * Values kept about the running install for the feature gate: the version code it was first
 * installed at, the prompt counter and times, and whether the daily prompt was passed over.
 */
public class RuntimeSettings {

    private static final RuntimeSettings instance = new RuntimeSettings();

    public static RuntimeSettings getInstance() {
        return instance;
    }

    public int getCacheSize(int defaultValue) {
        return PrefStore.getInstance().getInt("runtime_first_version", defaultValue);
    }

    public int getOffsetA(int defaultValue) {
        return PrefStore.getInstance().getInt("runtime_version", defaultValue);
    }

    public int getCounterA2() {
        return PrefStore.getInstance().getInt("runtime_prompt_count", 0);
    }

    public long getExpiryTime() {
        return PrefStore.getInstance().getLong("runtime_prompt_time", 0L);
    }

    public long getLastUploadStamp() {
        return PrefStore.getInstance().getLong("runtime_upload_time", 0L);
    }

    public boolean isFlagD() {
        return PrefStore.getInstance().getBoolean("runtime_prompt_skipped", false);
    }

    public void setFlagD(boolean value) {
        PrefStore.getInstance().putBoolean("runtime_prompt_skipped", value);
    }

    /** Whether the set-default row still shows its attention point (turned off for upgraded installs). */
    public boolean isGroupFlagOn() {
        return PrefStore.getInstance().getBoolean("runtime_default_point", true);
    }

    public void setGroupActive(boolean value) {
        PrefStore.getInstance().putBoolean("runtime_default_point", value);
    }
}
