package app.util;

/**
 * The search pages' own settings (ConfigHolder3.getConfig()): switches, the trending word shown in the
 * search bar and the times of the last loads. A subclass (PrefsStore2) keeps the values.
 */
public abstract class BasePreferences {

    private static final String SEARCH = "search";
    private static final String ADS = "search_ads";

    protected abstract boolean getBoolean(String section, String key, boolean defaultValue);

    protected abstract void putBoolean(String section, String key, boolean value);

    protected abstract int getInt(String section, String key, int defaultValue);

    protected abstract void putInt(String section, String key, int value);

    protected abstract String getString(String section, String key, String defaultValue);

    protected abstract void putString(String section, String key, String value);

    protected abstract long getLong(String section, String key, long defaultValue);

    protected abstract void putLong(String section, String key, long value);

    protected abstract float getFloat(String section, String key, float defaultValue);

    public boolean isSearchEnabled() {
        return getBoolean(SEARCH, "enabled", true);
    }

    public boolean isBarVisible() {
        return getBoolean(SEARCH, "bar_visible", true);
    }

    public void setBarVisible(boolean visible) {
        putBoolean(SEARCH, "bar_visible", visible);
    }

    public boolean isTrendingEnabled() {
        return getBoolean(SEARCH, "trending_enabled", true);
    }

    /** Which trending word the search bar shows. */
    public int getTrendingIndex() {
        return getInt(SEARCH, "trending_index", 0);
    }

    public void setTrendingIndex(int index) {
        putInt(SEARCH, "trending_index", index);
    }

    /** The day the trending words were last rotated, null before the first. */
    public String getLastDate() {
        return getString(SEARCH, "last_date", null);
    }

    public void setLastDate(String dateKey) {
        putString(SEARCH, "last_date", dateKey);
    }

    public int getRotationOffset() {
        return getInt(SEARCH, "rotation_offset", 0);
    }

    public boolean isAlternateMode() {
        return getBoolean(SEARCH, "alternate_mode", false);
    }

    public long getLastUpdateTime() {
        return getLong(SEARCH, "last_update_time", 0L);
    }

    public void setLastUpdateTime(long time) {
        putLong(SEARCH, "last_update_time", time);
    }

    public String getUserId() {
        return getString(SEARCH, "user_id", "");
    }

    /** The title over the local app results; empty for the default. */
    public String getTitle() {
        return getString(SEARCH, "title", "");
    }

    public String getSegmentValue() {
        return getString(SEARCH, "segment", "");
    }

    public String getAuthorInfoJson() {
        return getString(SEARCH, "author_info", "");
    }

    public boolean getSavedFlag() {
        return getBoolean(SEARCH, "saved_flag", false);
    }

    public void setSavedFlag(boolean value) {
        putBoolean(SEARCH, "saved_flag", value);
        putBoolean(SEARCH, "saved_flag_set", true);
    }

    public boolean hasSavedFlag() {
        return getBoolean(SEARCH, "saved_flag_set", false);
    }

    public boolean isPrimaryAdEnabled() {
        return getBoolean(ADS, "primary", false);
    }

    public boolean isSecondaryAdEnabled() {
        return getBoolean(ADS, "secondary", false);
    }

    public boolean isSecondaryAdAllowed() {
        return getBoolean(ADS, "secondary_allowed", false);
    }

    public boolean isTertiaryAdEnabled() {
        return getBoolean(ADS, "tertiary", false);
    }

    public boolean isTertiaryAdAllowed() {
        return getBoolean(ADS, "tertiary_allowed", false);
    }

    public boolean isDesktopEnabled() {
        return getBoolean(SEARCH, "desktop_enabled", true);
    }

    public void setDesktopEnabled(boolean enabled) {
        putBoolean(SEARCH, "desktop_enabled", enabled);
    }

    public boolean isRecentEnabled() {
        return getBoolean(SEARCH, "recent_enabled", true);
    }

    public void setRecentEnabled(boolean enabled) {
        putBoolean(SEARCH, "recent_enabled", enabled);
    }

    public void setTrendingEnabled(boolean enabled) {
        putBoolean(SEARCH, "trending_enabled", enabled);
    }

    public boolean isWeatherEnabled() {
        return getBoolean(SEARCH, "weather_enabled", true);
    }

    public void setWeatherEnabled(boolean enabled) {
        putBoolean(SEARCH, "weather_enabled", enabled);
    }

    public boolean isSearchHistoryEnabled() {
        return getBoolean(SEARCH, "history_enabled", true);
    }

    public void setSearchHistoryEnabled(boolean enabled) {
        putBoolean(SEARCH, "history_enabled", enabled);
    }

    public boolean isShowGameEnabled() {
        return getBoolean(SEARCH, "show_game", true);
    }

    public void setShowGameEnabled(boolean enabled, boolean byUser) {
        putBoolean(SEARCH, "show_game", enabled);
    }

    /** The engine shown first goes back to the default after a switch changes while this is set. */
    public boolean shouldResetEngine() {
        return getBoolean(SEARCH, "reset_engine", false);
    }

    public void setEngineIndex(int index) {
        putInt(SEARCH, "engine_index", index);
    }

    public boolean isAdAllowed() {
        return getBoolean(ADS, "allowed", false);
    }

    public boolean isAdEnabled() {
        return getBoolean(ADS, "enabled", false);
    }

    public void setAdEnabled(boolean enabled, boolean byUser) {
        putBoolean(ADS, "enabled", enabled);
    }
}
