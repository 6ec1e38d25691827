package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

/**
 * Settings of the app, one key per setting, kept in the app's default SharedPreferences.
 */
public class SettingsStore2 {

    private static final SettingsStore2 INSTANCE = new SettingsStore2();

    public static SettingsStore2 getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    public int getCachedTempForDay(int defaultValue) {
        return prefs().getInt("cached_temp_for_day", defaultValue);
    }

    public String getChanceString(String defaultValue) {
        return prefs().getString("chance_string", defaultValue);
    }

    public int getEnabledState() {
        return prefs().getInt("enabled_state", 0);
    }

    public int getInt(int defaultValue) {
        return prefs().getInt("int", defaultValue);
    }

    public boolean getJoinUxEnabled(boolean defaultValue) {
        return prefs().getBoolean("join_ux_enabled", defaultValue);
    }

    public String getLayoutExperimentValue() {
        return prefs().getString("layout_experiment_value", null);
    }

    public String getPassword() {
        return prefs().getString("password", null);
    }

    public String getPrizeString(String defaultValue) {
        return prefs().getString("prize_string", defaultValue);
    }

    public String getRemoteVersionCode() {
        return prefs().getString("remote_version_code", null);
    }

    public String getString(String defaultValue) {
        return prefs().getString("string", defaultValue);
    }

    public long getTimestamp(long defaultValue) {
        return prefs().getLong("timestamp", defaultValue);
    }

    public boolean is3dModelEnabled() {
        return prefs().getBoolean("3d_model_enabled", false);
    }

    public boolean is3dModelForced() {
        return prefs().getBoolean("3d_model_forced", false);
    }

    public boolean is3dModelSupported() {
        return prefs().getBoolean("3d_model_supported", false);
    }

    public boolean isAboutEnabled() {
        return prefs().getBoolean("has_update", false);
    }

    public boolean isActive() {
        return prefs().getBoolean("active", false);
    }

    public boolean isAllocFolderEnabled() {
        return prefs().getBoolean("alloc_folder_enabled", false);
    }

    public boolean isAlternateMode() {
        return prefs().getBoolean("alternate_mode", false);
    }

    public boolean isAutoReverseEnabled() {
        return prefs().getBoolean("auto_reverse_enabled", false);
    }

    public boolean isAutoSearchEnabled(boolean defaultValue) {
        return prefs().getBoolean("auto_search_enabled", defaultValue);
    }

    public boolean isBlackThemeEnabled() {
        return prefs().getBoolean("black_theme_enabled", false);
    }

    public boolean isBoostEnabled() {
        return prefs().getBoolean("boost_enabled", false);
    }

    public boolean isCalendarEnabled() {
        return prefs().getBoolean("calendar_enabled", false);
    }

    public boolean isCallIntentEnabled() {
        return prefs().getBoolean("call_intent_enabled", false);
    }

    public boolean isCallLogAccessible() {
        return prefs().getBoolean("call_log_accessible", false);
    }

    public boolean isCleanupDone() {
        return prefs().getBoolean("cleanup_done", false);
    }

    public boolean isContactEnabled() {
        return prefs().getBoolean("contact_enabled", false);
    }

    public boolean isDailyEnabled() {
        return prefs().getBoolean("daily_enabled", false);
    }

    public boolean isDebugEnabled() {
        return prefs().getBoolean("debug_enabled", false);
    }

    public boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    public boolean isExperiment3dEnabled() {
        return prefs().getBoolean("experiment3d_enabled", false);
    }

    public boolean isExperimentEnabled() {
        return prefs().getBoolean("experiment_enabled", false);
    }

    public boolean isFeedEnabled() {
        return prefs().getBoolean("feed_enabled", false);
    }

    public boolean isFlagOff() {
        return prefs().getBoolean("flag_off", false);
    }

    public boolean isFlagged() {
        return prefs().getBoolean("flagged", false);
    }

    public boolean isFreezerPanelEnabled() {
        return prefs().getBoolean("freezer_panel_enabled", false);
    }

    public boolean isGestureEnabled() {
        return prefs().getBoolean("gesture_enabled", false);
    }

    public boolean isGestureSettingAvailable() {
        return prefs().getBoolean("gesture_setting_available", false);
    }

    public boolean isLegacyMigrated() {
        return prefs().getBoolean("legacy_migrated", false);
    }

    public boolean isLockEnabledSetting() {
        return prefs().getBoolean("screen_lock_enabled", false);
    }

    public boolean isMenuOnLeft() {
        return prefs().getBoolean("menu_on_left", false);
    }

    public boolean isMuted(boolean defaultValue) {
        return prefs().getBoolean("muted", defaultValue);
    }

    public boolean isNewsEnabled() {
        return prefs().getBoolean("news_enabled", false);
    }

    public boolean isNotebookEnabled() {
        return prefs().getBoolean("notebook_enabled", false);
    }

    public boolean isNotiEnabled() {
        return prefs().getBoolean("noti_enabled", false);
    }

    public boolean isNotiManagerOn() {
        return prefs().getBoolean("noti_manager_on", false);
    }

    public boolean isNotifyEnabled() {
        return prefs().getBoolean("notify_enabled", false);
    }

    public boolean isPasswordEnabled() {
        return prefs().getBoolean("password_enabled", false);
    }

    public boolean isPreviewEnabled() {
        return prefs().getBoolean("preview_enabled", false);
    }

    public boolean isPushNotificationEnabled() {
        return prefs().getBoolean("push_notification_enabled", false);
    }

    public boolean isReady() {
        return prefs().getBoolean("ready", false);
    }

    public boolean isRefreshRequired() {
        return prefs().getBoolean("refresh_required", false);
    }

    public boolean isReloadEnabled() {
        return prefs().getBoolean("reload_enabled", false);
    }

    public boolean isRightPageAppsEnabled() {
        return prefs().getBoolean("right_page_apps_enabled", false);
    }

    public boolean isRightPageEnabled() {
        return prefs().getBoolean("right_page_enabled", false);
    }

    public boolean isRightPageGamesEnabled() {
        return prefs().getBoolean("right_page_games_enabled", false);
    }

    public boolean isRightPageNewsEnabled() {
        return prefs().getBoolean("right_page_news_enabled", false);
    }

    public boolean isRightPageSearchEnabled() {
        return prefs().getBoolean("right_page_search_enabled", false);
    }

    public boolean isRightPageToolsEnabled() {
        return prefs().getBoolean("right_page_tools_enabled", false);
    }

    public boolean isRightPageWeatherEnabled() {
        return prefs().getBoolean("right_page_weather_enabled", false);
    }

    public boolean isRightSlipEnterEnabled() {
        return prefs().getBoolean("right_slip_enter_enabled", false);
    }

    public boolean isScreenLocked() {
        return prefs().getBoolean("screen_locked", false);
    }

    public boolean isScreenLoopingAvailable() {
        return prefs().getBoolean("screen_looping_available", false);
    }

    public boolean isScreenLoopingEnabled() {
        return prefs().getBoolean("screen_looping_enabled", false);
    }

    public boolean isSetupComplete() {
        return prefs().getBoolean("setup_complete", false);
    }

    public boolean isShowAppNameOnDock() {
        return prefs().getBoolean("show_app_name_on_dock", false);
    }

    public boolean isShowInAllApps() {
        return prefs().getBoolean("show_in_all_apps", false);
    }

    public boolean isShowInSearch() {
        return prefs().getBoolean("show_in_search", false);
    }

    public boolean isShowMoreAppEnabled(boolean defaultValue) {
        return prefs().getBoolean("show_more_app_enabled", defaultValue);
    }

    public boolean isShowNotificationEnabled() {
        return prefs().getBoolean("show_notification_enabled", false);
    }

    public boolean isSyncEnabled() {
        return prefs().getBoolean("sync_enabled", false);
    }

    public boolean isSyncForced() {
        return prefs().getBoolean("sync_forced", false);
    }

    public boolean isTest3dModelEnabled() {
        return prefs().getBoolean("test3d_model_enabled", false);
    }

    public boolean isThemeSoundEffectEnabled(boolean defaultValue) {
        return prefs().getBoolean("theme_sound_effect_enabled", defaultValue);
    }

    public boolean isToolBoxEnabled() {
        return prefs().getBoolean("tool_box_enabled", false);
    }

    public boolean isUpdateCheckEnabled() {
        return prefs().getBoolean("has_update", false);
    }

    public boolean isUsageEnabled() {
        return prefs().getBoolean("usage_enabled", false);
    }

    public boolean isUseIconHd() {
        return prefs().getBoolean("use_icon_hd", false);
    }

    public boolean isUserTheme() {
        return prefs().getBoolean("user_theme", false);
    }

    public boolean isWeakHintEnabled() {
        return prefs().getBoolean("weak_hint_enabled", false);
    }

    public boolean isWeatherEnabled() {
        return prefs().getBoolean("weather_enabled", false);
    }

    public boolean isWidgetEnabled() {
        return prefs().getBoolean("widget_enabled", false);
    }

    public boolean isWifiEnabled() {
        return prefs().getBoolean("wifi_enabled", false);
    }

    public boolean isAlertEnabled() {
        return prefs().getBoolean("alert_enabled", false);
    }

    public void setAlertEnabled(boolean value) {
        prefs().edit().putBoolean("alert_enabled", value).apply();
    }

    public void setAnimationEnabled(boolean value) {
        prefs().edit().putBoolean("animation_enabled", value).apply();
    }

    public void setAutoAddEnabled(boolean value) {
        prefs().edit().putBoolean("auto_add_enabled", value).apply();
    }

    public void setDebugEnabled(boolean value) {
        prefs().edit().putBoolean("debug_enabled", value).apply();
    }

    public void setDisplayMode(String value) {
        prefs().edit().putString("display_mode", value).apply();
    }

    public void setDisplayNewBadge(boolean value) {
        prefs().edit().putBoolean("show_display_new", value).apply();
    }

    public void setDrawerEnabled(boolean value) {
        prefs().edit().putBoolean("drawer_enabled", value).apply();
    }

    public void setFlagThree(boolean value) {
        prefs().edit().putBoolean("flag_three", value).apply();
    }

    public void setFlagTwo(boolean value) {
        prefs().edit().putBoolean("flag_two", value).apply();
    }

    public void setGridEnabled(boolean value) {
        prefs().edit().putBoolean("grid_enabled", value).apply();
    }

    public void setHotseatEnabled(boolean value) {
        prefs().edit().putBoolean("hotseat_enabled", value).apply();
    }

    public void setIndicatorEnabled(boolean value) {
        prefs().edit().putBoolean("indicator_enabled", value).apply();
    }

    public void setJoinUxEnabled(boolean value) {
        prefs().edit().putBoolean("join_ux_enabled", value).apply();
    }

    public void setLabelsShown(boolean value) {
        prefs().edit().putBoolean("labels_shown", value).apply();
    }

    public void setLauncherMode(boolean value) {
        prefs().edit().putBoolean("launcher_mode", value).apply();
    }

    public boolean isLauncherMode() {
        return prefs().getBoolean("launcher_mode", false);
    }

    public void setLayoutExperimentValue(String value) {
        prefs().edit().putString("layout_experiment_value", value).apply();
    }

    public void setLayoutLocked(boolean value) {
        prefs().edit().putBoolean("layout_locked", value).apply();
    }

    public void setLegacyMigrated(boolean value) {
        prefs().edit().putBoolean("legacy_migrated", value).apply();
    }

    public void setNotesChanged(boolean value) {
        prefs().edit().putBoolean("notes_changed", value).apply();
    }

    public void setNotiEnabled(boolean value) {
        prefs().edit().putBoolean("noti_enabled", value).apply();
    }

    public void setNotiManagerOn(boolean value) {
        prefs().edit().putBoolean("noti_manager_on", value).apply();
    }

    public void setPassword(String value) {
        prefs().edit().putString("password", value).apply();
    }

    public void setPasswordEnabled(boolean value) {
        prefs().edit().putBoolean("password_enabled", value).apply();
    }

    public void setPreviewShown(boolean value) {
        prefs().edit().putBoolean("preview_shown", value).apply();
    }

    public void setRefreshPending(boolean value) {
        prefs().edit().putBoolean("refresh_pending", value).apply();
    }

    public void setRefreshRequired(boolean value) {
        prefs().edit().putBoolean("refresh_required", value).apply();
    }

    public void setRemoteVersionCode(String value) {
        prefs().edit().putString("remote_version_code", value).apply();
    }

    public void setScreenLocked(boolean value) {
        prefs().edit().putBoolean("screen_locked", value).apply();
    }

    public void setScreenLoopingEnabled(boolean value) {
        prefs().edit().putBoolean("screen_looping_enabled", value).apply();
    }

    public void setSearchBarShown(boolean value) {
        prefs().edit().putBoolean("search_bar_shown", value).apply();
    }

    public void setSessionActive(boolean value) {
        prefs().edit().putBoolean("session_active", value).apply();
    }

    public void setSetupComplete(boolean value) {
        prefs().edit().putBoolean("setup_complete", value).apply();
    }

    public void setShowInAllApps(boolean value) {
        prefs().edit().putBoolean("show_in_all_apps", value).apply();
    }

    public void setShowInSearch(boolean value) {
        prefs().edit().putBoolean("show_in_search", value).apply();
    }

    public void setToken(String value) {
        prefs().edit().putString("token", value).apply();
    }

    public boolean isToolbarEnabled() {
        return prefs().getBoolean("toolbar_enabled", false);
    }

    public void setToolbarEnabled(boolean value) {
        prefs().edit().putBoolean("toolbar_enabled", value).apply();
    }

    public void setTrackingEnabled(boolean value) {
        prefs().edit().putBoolean("tracking_enabled", value).apply();
    }

    public void setUserTheme(boolean value) {
        prefs().edit().putBoolean("user_theme", value).apply();
    }

    public void setWallpaperScrollEnabled(boolean value) {
        prefs().edit().putBoolean("wallpaper_scroll_enabled", value).apply();
    }

    public void setWeakHintEnabled(boolean value) {
        prefs().edit().putBoolean("weak_hint_enabled", value).apply();
    }

    public void setWidgetEnabled(boolean value) {
        prefs().edit().putBoolean("widget_enabled", value).apply();
    }

    public boolean shouldShowDisplayNew() {
        return prefs().getBoolean("show_display_new", false);
    }

    public boolean shouldShowMoreApps(boolean defaultValue) {
        return prefs().getBoolean("show_more_apps", defaultValue);
    }

    public void applyPendingUpdate() {
        setHasUpdate(false);
    }

    public void applyUserTheme(boolean userTheme) {
        setUserTheme(userTheme);
    }

    /** The time kept under key by putTimestamp, 0 if none. */
    public long getTimestamp(String key) {
        return prefs().getLong(key, 0);
    }

    public void putTimestamp(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }


    public void saveEnabled(boolean value) {
        prefs().edit().putInt("enabled_state", value ? 1 : 0).apply();
    }

    public void setAutoReverse(boolean value) {
        prefs().edit().putBoolean("auto_reverse_enabled", value).apply();
    }

    public void setHasUpdate(boolean value) {
        prefs().edit().putBoolean("has_update", value).apply();
    }

    public void setDoubleTapEnabled(boolean value) {
        prefs().edit().putBoolean("double_tap_enabled", value).apply();
    }

    public void setDoubleTapEnabled(boolean value, Object launcher) {
        setDoubleTapEnabled(value);
    }

    public void setGestureEnabled(boolean value) {
        prefs().edit().putBoolean("gesture_enabled", value).apply();
    }

    public void setGestureEnabled(boolean value, Object launcher) {
        setGestureEnabled(value);
    }

    public void setScreenLockEnabled(boolean value) {
        prefs().edit().putBoolean("screen_lock_enabled", value).apply();
    }

    public void setScreenLockEnabled(boolean value, Object launcher) {
        setScreenLockEnabled(value);
    }

    /** The chosen icon size level, -1 while none has been chosen. */
    public int getIconSizeLevel() {
        return prefs().getInt("icon_size_level", -1);
    }

    public void setIconSizeLevel(int value) {
        prefs().edit().putInt("icon_size_level", value).apply();
    }

    /** When the cached app list listId expires (millis); 0 when it never was cached. */
    public long getExpiry(int listId) {
        return prefs().getLong("list_expiry_" + listId, 0L);
    }

    public void setExpiry(int listId, long value) {
        prefs().edit().putLong("list_expiry_" + listId, value).apply();
    }

    public boolean isFlagOn(String key) {
        return prefs().getBoolean(key, false);
    }

    public boolean isShortcutBarEnabled() {
        return prefs().getBoolean("shortcut_bar_enabled", false);
    }

    public boolean isFeatureEnabled(boolean defaultValue) {
        return prefs().getBoolean("folder_enabled", defaultValue);
    }

    public boolean isAvailable(boolean defaultValue) {
        return prefs().getBoolean("lucky_spin_available", defaultValue);
    }

    public boolean isPromptShown() {
        return prefs().getBoolean("prompt_shown", false);
    }

    public boolean isNotificationOff() {
        return prefs().getBoolean("notification_off", false);
    }

    /** Whether a setting is kept under this key (the theme service's check of its theme key). */
    public boolean isValid(String key) {
        return !TextUtils.isEmpty(key) && prefs().contains(key);
    }
}
