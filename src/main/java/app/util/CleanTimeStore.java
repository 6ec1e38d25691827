package app.util;

/** When the last boost ran (the memory figures of UsedSizeManager read it). */
public class CleanTimeStore {
    private static final CleanTimeStore instance = new CleanTimeStore();

    public static CleanTimeStore getInstance() {
        return instance;
    }

    public void setLastBoostTime(long time) {
        PrefsStore7.INSTANCE.saveLong("key_last_clean_boost_time", time);
    }
}
