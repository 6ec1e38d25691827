package app.util;

/**
 * The internal push scenes. Each has its id (1..), a bit in the mask of a batch fetch, the key its
 * data and its last fetch time are kept under, and the time its data was fetched.
 */
public enum ConfigKeys {
    CONFIG_1, CONFIG_2, CONFIG_3, CONFIG_4, CONFIG_5, CONFIG_6, CONFIG_7, CONFIG_8, CONFIG_9,
    CONFIG_10, CONFIG_11, CONFIG_12, CONFIG_13,
    SCENE_KEY, DATAS_KEY, REFRESH_KEY, INTERNAL_PUSH_SCENE, MY_GAME_DATA;

    /** The scene whose data is shown now. */
    public static ConfigKeys currentScene = CONFIG_1;

    private long fetchTime;

    public int getId() {
        return ordinal() + 1;
    }

    public int getMask() {
        return 1 << ordinal();
    }

    public String getKey() {
        return "internal_push_" + getId();
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }
}
