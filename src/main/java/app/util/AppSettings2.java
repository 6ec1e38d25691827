package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * Settings of the app, one key per setting, kept in the app's default SharedPreferences.
 */
public class AppSettings2 {

    private static final AppSettings2 INSTANCE = new AppSettings2();

    private IconConfig iconConfig;

    public static AppSettings2 getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    public String clearLastError() {
        return prefs().getString("clear_last_error", null);
    }

    public String clearPendingLog() {
        return prefs().getString("clear_pending_log", null);
    }

    public String getAccountToken() {
        return prefs().getString("account_token", null);
    }

    public int getBatchSize() {
        return prefs().getInt("batch_size", 0);
    }

    public int getBatchSize2() {
        return prefs().getInt("batch_size2", 0);
    }

    public int getCacheSize(int defaultValue) {
        return prefs().getInt("cache_size", defaultValue);
    }

    public String getConfigValue() {
        return prefs().getString("config_value", null);
    }

    public int getCountA() {
        return prefs().getInt("count_a", 0);
    }

    public int getCountB() {
        return prefs().getInt("count_b", 0);
    }

    public int getCountC() {
        return prefs().getInt("count_c", 0);
    }

    public int getCounterB(int defaultValue) {
        return prefs().getInt("counter_b", defaultValue);
    }

    public int getCrashCount() {
        return prefs().getInt("crash_count", 0);
    }

    public int getDailyCount() {
        return prefs().getInt("daily_count", 0);
    }

    public int getDownloadAttempts() {
        return prefs().getInt("download_attempts", 0);
    }

    public long getElapsedMillis() {
        return prefs().getLong("elapsed_millis", 0L);
    }

    public int getErrorCount() {
        return prefs().getInt("error_count", 0);
    }

    public long getExpiryTime() {
        return prefs().getLong("expiry_time", 0L);
    }

    public long getFirstInstallTime() {
        return prefs().getLong("first_install_time", 0L);
    }

    public int getGameGuideShowCount() {
        return prefs().getInt("game_guide_show_count", 0);
    }

    public int getGreetingIndex() {
        return prefs().getInt("greeting_index", 0);
    }

    public int getIndexA() {
        return prefs().getInt("index_a", 0);
    }

    public int getIndexB() {
        return prefs().getInt("index_b", -1);
    }

    public int getIndexC() {
        return prefs().getInt("index_c", 0);
    }

    public int getIntValueA() {
        return prefs().getInt("int_value_a", 0);
    }

    public int getLastDay() {
        return prefs().getInt("last_day", 0);
    }

    public String getLastError() {
        return prefs().getString("last_error", null);
    }

    public int getLastErrorCode() {
        return prefs().getInt("last_error_code", 0);
    }

    public long getLastErrorTime() {
        return prefs().getLong("last_error_time", 0L);
    }

    public long getLastSeenTime() {
        return prefs().getLong("last_seen_time", 0L);
    }

    public long getLastSyncStamp() {
        return prefs().getLong("last_sync_stamp", 0L);
    }

    public long getLastSyncTime3() {
        return prefs().getLong("last_sync_time3", 0L);
    }

    public long getLastUpdateTime() {
        return prefs().getLong("last_update_time", 0L);
    }

    public long getLastUploadTime() {
        return prefs().getLong("last_upload_time", 0L);
    }

    public int getLaunchCount2() {
        return prefs().getInt("launch_count2", 0);
    }

    /** 1 when the screen's grid fits five columns (GridProfile), else 0; read back by getLaunchCount2(). */
    public void setLaunchCount(int value) {
        prefs().edit().putInt("launch_count2", value).apply();
    }

    /** The workspace grid the user keeps: columns and rows; 0 until one is kept. */
    public void setPair(int cellsX, int cellsY) {
        prefs().edit().putInt("grid_cells_x", cellsX).putInt("grid_cells_y", cellsY).apply();
    }

    public int[] getPair() {
        return new int[]{prefs().getInt("grid_cells_x", 0), prefs().getInt("grid_cells_y", 0)};
    }

    /** The icon look of the applied theme; none while no theme sets one. */
    public IconConfig getIconConfig() {
        return iconConfig;
    }

    public int getLaunchTotal() {
        return prefs().getInt("launch_total", 0);
    }

    public int getLimitA() {
        return prefs().getInt("limit_a", 0);
    }

    public int getLimitB() {
        return prefs().getInt("limit_b", 0);
    }

    public long getLongB() {
        return prefs().getLong("long_b", 0L);
    }

    public long getLongD() {
        return prefs().getLong("long_d", 0L);
    }

    public long getLongE() {
        return prefs().getLong("long_e", 0L);
    }

    public long getLongValueA() {
        return prefs().getLong("long_value_a", 0L);
    }

    public int getMaxRetries2() {
        return prefs().getInt("max_retries2", 0);
    }

    public String getMode() {
        return prefs().getString("mode", null);
    }

    public int getOpenCount() {
        return prefs().getInt("open_count", 0);
    }

    public String getPackageName() {
        return prefs().getString("package_name", null);
    }

    public String getPendingLog() {
        return prefs().getString("pending_log", null);
    }

    public int getPollInterval() {
        return prefs().getInt("poll_interval", 0);
    }

    public int getPromptCount() {
        return prefs().getInt("prompt_count", 0);
    }

    public String getPublishResult() {
        return prefs().getString("publish_result", null);
    }

    public String getReferrer() {
        return prefs().getString("referrer", null);
    }

    public int getRetryCount() {
        return prefs().getInt("retry_count", 0);
    }

    public int getRetryCount2() {
        return prefs().getInt("retry_count2", 0);
    }

    public int getRetryInterval() {
        return prefs().getInt("retry_interval", 0);
    }

    public int getSavedScreenId() {
        return prefs().getInt("saved_screen_id", 0);
    }

    public int getSessionCount() {
        return prefs().getInt("session_count", 0);
    }

    public int getSessionCounter() {
        return prefs().getInt("session_counter", 0);
    }

    public String getSettingsKey() {
        return prefs().getString("settings_key", null);
    }

    public int getShownCount() {
        return prefs().getInt("shown_count", 0);
    }

    // the launcher that the settings screens' changes go to (a settings row sets it when clicked)
    private WeakReference<Launcher> lastLauncher;

    public void setLastLauncher(Launcher launcher) {
        lastLauncher = new WeakReference<>(launcher);
    }

    public String getSoundKey() {
        return prefs().getString("sound_key", null);
    }

    public int getTimeoutMs() {
        return prefs().getInt("timeout_ms", 0);
    }

    public String getTokenA() {
        return prefs().getString("token_a", null);
    }

    public String getTokenB() {
        return prefs().getString("token_b", null);
    }

    public String getUrlA() {
        return prefs().getString("url_a", null);
    }

    public String getUrlB() {
        return prefs().getString("url_b", null);
    }

    public int getVersionCode() {
        return prefs().getInt("version_code", 0);
    }

    public boolean hasBounced() {
        return prefs().getBoolean("bounced", false);
    }

    public boolean hasNoRecord() {
        return prefs().getBoolean("no_record", false);
    }

    public boolean hasSeenIntro() {
        return prefs().getBoolean("seen_intro", false);
    }

    public int incrementActionCount() {
        return prefs().getInt("action_count", 0);
    }

    public int incrementLaunchCount() {
        return prefs().getInt("launch_count", 0);
    }

    public int incrementOpenCount() {
        return prefs().getInt("open_count", 0);
    }

    public boolean isActive() {
        return prefs().getBoolean("active", false);
    }

    public boolean isAdvancedMode() {
        return prefs().getBoolean("advanced_mode", false);
    }

    public boolean isAnalyticsEnabled() {
        return prefs().getBoolean("analytics_enabled", false);
    }

    public boolean isAnimationEnabled() {
        return prefs().getBoolean("animation_enabled", false);
    }

    public boolean isAutoPlay() {
        return prefs().getBoolean("auto_play", false);
    }

    public boolean isAutoUpdateEnabled() {
        return prefs().getBoolean("auto_update_enabled", false);
    }

    public boolean isBounceDisabled() {
        return prefs().getBoolean("bounce_disabled", false);
    }

    public boolean isCacheEnabled() {
        return prefs().getBoolean("cache_enabled", false);
    }

    public boolean isCrashReportEnabled() {
        return prefs().getBoolean("crash_report_enabled", false);
    }

    public boolean isCustomIconDisabled() {
        return prefs().getBoolean("custom_icon_disabled", false);
    }

    public boolean isDarkMode() {
        return prefs().getBoolean("dark_mode", false);
    }

    public boolean isDebugEnabled() {
        return prefs().getBoolean("debug_enabled", false);
    }

    public boolean isDebugOverlay() {
        return prefs().getBoolean("debug_overlay", false);
    }

    /** The weather page's first-use wizard is still to be shown. */
    public boolean isWizardPending() {
        return !prefs().getBoolean("wizard_shown", false);
    }

    public void setWizardShown() {
        prefs().edit().putBoolean("wizard_shown", true).apply();
    }

    public boolean isDismissed() {
        return prefs().getBoolean("dismissed", false);
    }

    public boolean isEnabled2() {
        return prefs().getBoolean("enabled2", false);
    }

    public boolean isEnabledFlag() {
        return prefs().getBoolean("enabled_flag", false);
    }

    public boolean isEnabledInSettings() {
        return prefs().getBoolean("enabled_in_settings", false);
    }

    public boolean isEncryptLogs() {
        return prefs().getBoolean("encrypt_logs", false);
    }

    public boolean isFeatureEnabled() {
        return prefs().getBoolean("feature_enabled", false);
    }

    public boolean isFirstLaunch() {
        return prefs().getBoolean("first_launch", false);
    }

    public boolean isFirstLaunch2() {
        return prefs().getBoolean("first_launch2", false);
    }

    public boolean isFlagA() {
        return prefs().getBoolean("flag_a", false);
    }

    public boolean isFlagB() {
        return prefs().getBoolean("flag_b", false);
    }

    public boolean isFlagF2() {
        return prefs().getBoolean("flag_f2", false);
    }

    public boolean isFlagJ() {
        return prefs().getBoolean("flag_j", false);
    }

    public boolean isGranted() {
        return prefs().getBoolean("granted", false);
    }

    public boolean isGuideDismissed() {
        return prefs().getBoolean("guide_dismissed", false);
    }

    public boolean isHapticEnabled() {
        return prefs().getBoolean("haptic_enabled", false);
    }

    public boolean isHomeOptionHidden() {
        return prefs().getBoolean("home_option_hidden", false);
    }

    public boolean isIconPackEnabled() {
        return prefs().getBoolean("icon_pack_enabled", false);
    }

    public boolean isLaunchAllowed(Context context) {
        return prefs().getBoolean("launch_allowed", false);
    }

    public boolean isLocked() {
        return prefs().getBoolean("locked", false);
    }

    public boolean isOfflineMode() {
        return prefs().getBoolean("offline_mode", false);
    }

    public boolean isOnboardingDone() {
        return prefs().getBoolean("onboarding_done", false);
    }

    public boolean isPinned() {
        return prefs().getBoolean("pinned", false);
    }

    public boolean isPlayerEnabled() {
        return prefs().getBoolean("player_enabled", false);
    }

    public boolean isPrompted() {
        return prefs().getBoolean("prompted", false);
    }

    public boolean isPushEnabled() {
        return prefs().getBoolean("push_enabled", false);
    }

    public boolean isRated() {
        return prefs().getBoolean("rated", false);
    }

    public boolean isRatingPrompted() {
        return prefs().getBoolean("rating_prompted", false);
    }

    public boolean isReachable() {
        return prefs().getBoolean("reachable", false);
    }

    public boolean isReady() {
        return prefs().getBoolean("ready", false);
    }

    public boolean isRecentlyStored() {
        return prefs().getBoolean("recently_stored", false);
    }

    public boolean isReviewed() {
        return prefs().getBoolean("reviewed", false);
    }

    public boolean isScaleDisabled() {
        return prefs().getBoolean("scale_disabled", false);
    }

    public boolean isSettingIconHidden() {
        return prefs().getBoolean("setting_icon_hidden", false);
    }

    public boolean isShowHints() {
        return prefs().getBoolean("show_hints", false);
    }

    public boolean isShown() {
        return prefs().getBoolean("shown", false);
    }

    public boolean isSoundEnabled() {
        return prefs().getBoolean("sound_enabled", false);
    }

    public boolean isSoundOff() {
        return prefs().getBoolean("sound_off", false);
    }

    public boolean isSwitchClicked() {
        return prefs().getBoolean("switch_clicked", false);
    }

    public boolean isSyncEnabled() {
        return prefs().getBoolean("sync_enabled", false);
    }

    public boolean isTransientStarted() {
        return prefs().getBoolean("transient_started", false);
    }

    public boolean isTransientStopped() {
        return prefs().getBoolean("transient_stopped", false);
    }

    public boolean isUploadOnWifi() {
        return prefs().getBoolean("upload_on_wifi", false);
    }

    public boolean isVibrateEnabled() {
        return prefs().getBoolean("vibrate_enabled", false);
    }

    public boolean isWelcomeShown() {
        return prefs().getBoolean("welcome_shown", false);
    }

    public boolean loadAnalyticsEnabled() {
        return prefs().getBoolean("analytics_enabled", false);
    }

    public int markPrepareCount() {
        return prefs().getInt("prepare_count", 0);
    }

    public boolean markTutorialDone() {
        return prefs().getBoolean("tutorial_done", false);
    }

    public boolean markWelcomeShown() {
        return prefs().getBoolean("welcome_shown", false);
    }

    public long recordCurrentTime() {
        return prefs().getLong("current_time", 0L);
    }

    public int resetLookupIndex() {
        return prefs().getInt("reset_lookup_index", 0);
    }

    public void setAcknowledged(boolean value) {
        prefs().edit().putBoolean("acknowledged", value).apply();
    }

    public void setActive(boolean value) {
        prefs().edit().putBoolean("active", value).apply();
    }

    public void setAnalyticsEnabled(boolean value) {
        prefs().edit().putBoolean("analytics_enabled", value).apply();
    }

    public void setAnimationEnabled(boolean value) {
        prefs().edit().putBoolean("animation_enabled", value).apply();
    }

    public void setAutoPlay(boolean value) {
        prefs().edit().putBoolean("auto_play", value).apply();
    }

    public void setBatchSize(int value) {
        prefs().edit().putInt("batch_size", value).apply();
    }

    public void setBounced(boolean value) {
        prefs().edit().putBoolean("bounced", value).apply();
    }

    public void setCacheEnabled(boolean value) {
        prefs().edit().putBoolean("cache_enabled", value).apply();
    }

    public void setCacheSize(int value) {
        prefs().edit().putInt("cache_size", value).apply();
    }

    public void setCampaign(String value) {
        prefs().edit().putString("campaign", value).apply();
    }

    public void setCompressLogs(boolean value) {
        prefs().edit().putBoolean("compress_logs", value).apply();
    }

    public void setCounterB(int value) {
        prefs().edit().putInt("counter_b", value).apply();
    }

    public void setCrashCount(int value) {
        prefs().edit().putInt("crash_count", value).apply();
    }

    public void setCrashReportEnabled(boolean value) {
        prefs().edit().putBoolean("crash_report_enabled", value).apply();
    }

    public void setDailyCount(int value) {
        prefs().edit().putInt("daily_count", value).apply();
    }

    public void setDeadline(long value) {
        prefs().edit().putLong("deadline", value).apply();
    }

    public void setDebugOverlay(boolean value) {
        prefs().edit().putBoolean("debug_overlay", value).apply();
    }

    public void setDismissed(boolean value) {
        prefs().edit().putBoolean("dismissed", value).apply();
    }

    public void setElapsedMillis(long value) {
        prefs().edit().putLong("elapsed_millis", value).apply();
    }

    public void setEncryptLogs(boolean value) {
        prefs().edit().putBoolean("encrypt_logs", value).apply();
    }

    public void setEnrolled(boolean value) {
        prefs().edit().putBoolean("enrolled", value).apply();
    }

    public void setErrorCount(int value) {
        prefs().edit().putInt("error_count", value).apply();
    }

    public void setFirstInstallTime(long value) {
        prefs().edit().putLong("first_install_time", value).apply();
    }

    public void setFirstLaunch(boolean value) {
        prefs().edit().putBoolean("first_launch", value).apply();
    }

    public void setFirstLaunch2(boolean value) {
        prefs().edit().putBoolean("first_launch2", value).apply();
    }

    public void setFlagA(boolean value) {
        prefs().edit().putBoolean("flag_a", value).apply();
    }

    public void setFlagA2(boolean value) {
        prefs().edit().putBoolean("flag_a2", value).apply();
    }

    public void setFlagB(boolean value) {
        prefs().edit().putBoolean("flag_b", value).apply();
    }

    public void setFlagD(boolean value) {
        prefs().edit().putBoolean("flag_d", value).apply();
    }

    public void setFlagF(boolean value) {
        prefs().edit().putBoolean("flag_f", value).apply();
    }

    public void setFlagI(boolean value) {
        prefs().edit().putBoolean("flag_i", value).apply();
    }

    public void setFlagJ(boolean value) {
        prefs().edit().putBoolean("flag_j", value).apply();
    }

    public void setGameClicked(boolean value) {
        prefs().edit().putBoolean("game_clicked", value).apply();
    }

    public void setGameGuideShowCount(int value) {
        prefs().edit().putInt("game_guide_show_count", value).apply();
    }

    public void setGreetingIndex(int value) {
        prefs().edit().putInt("greeting_index", value).apply();
    }

    public void setGuidePending(boolean value) {
        prefs().edit().putBoolean("guide_pending", value).apply();
    }

    public void setHapticEnabled(boolean value) {
        prefs().edit().putBoolean("haptic_enabled", value).apply();
    }

    public void setHasSeenIntro(boolean value) {
        prefs().edit().putBoolean("has_seen_intro", value).apply();
    }

    public void setHidden(boolean value) {
        prefs().edit().putBoolean("hidden", value).apply();
    }

    public void setHomeSetupDone(boolean value) {
        prefs().edit().putBoolean("home_setup_done", value).apply();
    }

    public void setIntValueA(int value) {
        prefs().edit().putInt("int_value_a", value).apply();
    }

    public void setLastAdShowTime(long value) {
        prefs().edit().putLong("last_ad_show_time", value).apply();
    }

    public void setLastError(String value) {
        prefs().edit().putString("last_error", value).apply();
    }

    public void setLastErrorCode(int value) {
        prefs().edit().putInt("last_error_code", value).apply();
    }

    public void setLastErrorTime(long value) {
        prefs().edit().putLong("last_error_time", value).apply();
    }

    public void setLastSeenTime(long value) {
        prefs().edit().putLong("last_seen_time", value).apply();
    }

    public void setLastSyncStamp(long value) {
        prefs().edit().putLong("last_sync_stamp", value).apply();
    }

    public void setLastSyncTime4(long value) {
        prefs().edit().putLong("last_sync_time4", value).apply();
    }

    public void setLastUpdateTime(long value) {
        prefs().edit().putLong("last_update_time", value).apply();
    }

    public void setLastUpdateTime2(long value) {
        prefs().edit().putLong("last_update_time2", value).apply();
    }

    public void setLastUploadTime(long value) {
        prefs().edit().putLong("last_upload_time", value).apply();
    }

    public void setLocked(boolean value) {
        prefs().edit().putBoolean("locked", value).apply();
    }

    public void setLongB(long value) {
        prefs().edit().putLong("long_b", value).apply();
    }

    public void setLongD(long value) {
        prefs().edit().putLong("long_d", value).apply();
    }

    public void setLongE(long value) {
        prefs().edit().putLong("long_e", value).apply();
    }

    public void setLongValueA(long value) {
        prefs().edit().putLong("long_value_a", value).apply();
    }

    public void setMaxFileSize(int value) {
        prefs().edit().putInt("max_file_size", value).apply();
    }

    public void setMaxRetries2(int value) {
        prefs().edit().putInt("max_retries2", value).apply();
    }

    public void setMinFreeSpace(long value) {
        prefs().edit().putLong("min_free_space", value).apply();
    }

    public void setMuted(boolean value) {
        prefs().edit().putBoolean("muted", value).apply();
    }

    public void setOnboardingDone(boolean value) {
        prefs().edit().putBoolean("onboarding_done", value).apply();
    }

    public boolean hasPendingFlag() {
        return prefs().getBoolean("pending_flag", false);
    }

    public void setPendingFlag(boolean value) {
        prefs().edit().putBoolean("pending_flag", value).apply();
    }

    /** The count that getSessionCounter reads (FolderController's rating prompt). */
    public void setPollInterval(int value) {
        prefs().edit().putInt("session_counter", value).apply();
    }

    /** The folder effect that getPollInterval reads (EffectListView, LauncherManager). */
    public void setPollInterval2(int value) {
        prefs().edit().putInt("poll_interval", value).apply();
    }

    public void setPromptCount(int value) {
        prefs().edit().putInt("prompt_count", value).apply();
    }

    public void setPushEnabled(boolean value) {
        prefs().edit().putBoolean("push_enabled", value).apply();
    }

    public void setRecordedAt(long value) {
        prefs().edit().putLong("recorded_at", value).apply();
    }

    public void setReferrer(String value) {
        prefs().edit().putString("referrer", value).apply();
    }

    public void setRefreshInterval(int value) {
        prefs().edit().putInt("refresh_interval", value).apply();
    }

    // the count that getRetryCount reads (ThemeShortcutManager and SetDefaultRetryActivity count up by it)
    public void setRetryCount2(int value) {
        prefs().edit().putInt("retry_count", value).apply();
    }

    // the greeting index that getRetryCount2 reads (GreetingProvider)
    public void setRetryCount3(int value) {
        prefs().edit().putInt("retry_count2", value).apply();
    }

    public void setRetryDelay(long value) {
        prefs().edit().putLong("retry_delay", value).apply();
    }

    public void setRetryInterval(int value) {
        prefs().edit().putInt("retry_interval", value).apply();
    }

    public void setRetrySucceeded(boolean value) {
        prefs().edit().putBoolean("retry_succeeded", value).apply();
    }

    public void setSessionCount(int value) {
        prefs().edit().putInt("session_count", value).apply();
    }

    public void setSettingsKey(String value) {
        prefs().edit().putString("settings_key", value).apply();
    }

    public void setShowHints(boolean value) {
        prefs().edit().putBoolean("show_hints", value).apply();
    }

    public void setShowNotifications(boolean value) {
        prefs().edit().putBoolean("show_notifications", value).apply();
    }

    public void setShown(boolean value) {
        prefs().edit().putBoolean("shown", value).apply();
    }

    public void setShownCount(int value) {
        prefs().edit().putInt("shown_count", value).apply();
    }

    public void setSoundEnabled(boolean value) {
        prefs().edit().putBoolean("sound_enabled", value).apply();
    }

    public void setSwitchClicked(boolean value) {
        prefs().edit().putBoolean("switch_clicked", value).apply();
    }

    public void setSyncFlag(boolean value) {
        prefs().edit().putBoolean("sync_flag", value).apply();
    }

    public void setThemeGuideShown(boolean value) {
        prefs().edit().putBoolean("theme_guide_shown", value).apply();
    }

    public void setTimeoutMs(int value) {
        prefs().edit().putInt("timeout_ms", value).apply();
    }

    public void setTokenA(String value) {
        prefs().edit().putString("token_a", value).apply();
    }

    public void setTokenB(String value) {
        prefs().edit().putString("token_b", value).apply();
    }

    public void setTracked(boolean value) {
        prefs().edit().putBoolean("tracked", value).apply();
    }

    public void setTutorialShown(boolean value) {
        prefs().edit().putBoolean("tutorial_shown", value).apply();
    }

    public void setUrlA(String value) {
        prefs().edit().putString("url_a", value).apply();
    }

    public void setVibrateEnabled(boolean value) {
        prefs().edit().putBoolean("vibrate_enabled", value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public AppSettings2 getStore() {
        return this;
    }

    public void addTask(String taskId) {
        prefs().edit().putBoolean("task_" + taskId, false).apply();
    }

    public void finishTask(String taskId, int result, boolean done) {
        prefs().edit().putInt("task_result_" + taskId, result).putBoolean("task_" + taskId, done).apply();
    }

    public void setTaskType(String taskId, int type) {
        prefs().edit().putInt("task_type_" + taskId, type).apply();
    }

    public void appendPendingLog(String entry) {
        String log = getPendingLog();
        prefs().edit().putString("pending_log", TextUtils.isEmpty(log) ? entry : log + "," + entry).apply();
    }

    public void incrementSlot(int slot) {
        prefs().edit().putInt("slot_value_" + slot, getSlotValue(slot) + 1).apply();
    }

    public int getSlotValue(int slot) {
        return prefs().getInt("slot_value_" + slot, 0);
    }

    public String getValue(String section, String key) {
        return prefs().getString(section + key, null);
    }

    public void setCountFor(int count, String name) {
        prefs().edit().putInt("count_for_" + name, count).apply();
    }

    public int getCountFor(String name) {
        return prefs().getInt("count_for_" + name, 0);
    }

    public void setIndexFor(int index, String name) {
        prefs().edit().putInt("index_for_" + name, index).apply();
    }

    public int getIndexFor(String name) {
        return prefs().getInt("index_for_" + name, 0);
    }

    public void setTimestampFor(long timestamp, String name) {
        prefs().edit().putLong("timestamp_for_" + name, timestamp).apply();
    }

    public long getTimestampFor(String name) {
        return prefs().getLong("timestamp_for_" + name, 0L);
    }

    public long getKeyedLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void setKeyedTimestamp(String key) {
        prefs().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public String getPathA(String key) {
        return prefs().getString(key, null);
    }

    public int getConnectTimeout() {
        return prefs().getInt("connect_timeout", 0);
    }

    public void setConnectTimeout(int value) {
        prefs().edit().putInt("connect_timeout", value).apply();
    }

    public int getMaxLogFiles() {
        return prefs().getInt("max_log_files", 0);
    }

    public boolean getSavedLoadSuccess() {
        return prefs().getBoolean("saved_load_success", false);
    }

    public void setOfflineMode2(boolean value) {
        prefs().edit().putBoolean("offline_mode", value).apply();
    }

    public void setWifiOnly(boolean value) {
        prefs().edit().putBoolean("wifi_only", value).apply();
    }

    public void setOffsetA(int value) {
        prefs().edit().putInt("offset_a", value).apply();
    }

    public void incrementDownloadAttempts() {
        prefs().edit().putInt("download_attempts", getDownloadAttempts() + 1).apply();
    }

    public void markGranted() {
        prefs().edit().putBoolean("granted", true).apply();
    }

    public void markLastPingNow() {
        prefs().edit().putLong("last_ping", System.currentTimeMillis()).apply();
    }

    public void markLastSessionNow() {
        prefs().edit().putLong("last_session", System.currentTimeMillis()).apply();
    }

    public void markPrepareRecent() {
        prefs().edit().putLong("prepare_recent", System.currentTimeMillis()).apply();
    }

    public void markRated() {
        prefs().edit().putBoolean("rated", true).apply();
    }

    public boolean getNameB() {
        return prefs().getBoolean("name_b", false);
    }

    public void setGuideDismissed(boolean dismissed) {
        prefs().edit().putBoolean("guide_dismissed", dismissed).apply();
    }

    /** What a sync of the app's data covers. */
    public enum SyncType {
        ASSETS
    }

    /** How a sync runs: FORCE redoes it even when nothing changed. */
    public enum SyncFlag {
        NORMAL, FORCE
    }

    /** The folder icon of the applied icon theme; null while none is applied (the default icon shows). */
    public android.graphics.Bitmap getIconBitmap() {
        return null;
    }

    /** The folder preview sizes (dp) of the applied icon theme; null while none is applied (the default sizes). */
    public float[] getPreviewSizes() {
        return null;
    }

    private java.lang.ref.WeakReference<com.king.launcher.Launcher> launcherRef;

    /** The home screen the settings menus act on (kept weakly). */
    public void setLauncher(com.king.launcher.Launcher launcher) {
        launcherRef = new java.lang.ref.WeakReference<com.king.launcher.Launcher>(launcher);
    }

    public boolean isNoEffectSet() {
        return !prefs().contains("desktop_effect");
    }

    public void setFeatureEnabled(int feature, boolean enabled) {
        prefs().edit().putBoolean("feature_enabled_" + feature, enabled).apply();
    }

    /** The ids of the notification boost items shown so far, as a JSON array. */
    public org.json.JSONArray getConfigJson() {
        try {
            return new org.json.JSONArray(prefs().getString("boost_used_items", "[]"));
        } catch (org.json.JSONException e) {
            return new org.json.JSONArray();
        }
    }

    public void recordItemUsed(String id) {
        prefs().edit().putString("boost_used_items", getConfigJson().put(id).toString()).apply();
    }

    public int getLastIndex() {
        return prefs().getInt("boost_last_index", -1);
    }

    public void setLastIndex(int index) {
        prefs().edit().putInt("boost_last_index", index).apply();
    }

    /** A bitmap the app saved under the name (in its files), or null when there is none. */
    public android.graphics.Bitmap getBitmap(String name) {
        return android.graphics.BitmapFactory.decodeFile(
                new java.io.File(BaseApplication.getAppContext().getFilesDir(), name).getPath());
    }

    /** A bitmap the app saved under the name in the group's folder, or null when there is none. */
    public android.graphics.Bitmap getBitmap(String group, String name) {
        return getBitmap(group + java.io.File.separator + name);
    }

    /** @param fahrenheit true: temperatures show in Fahrenheit (isFlagF2) */
    public void setFlagF2(boolean fahrenheit) {
        prefs().edit().putBoolean("flag_f2", fahrenheit).apply();
    }

    public boolean getSyncFlag() {
        return prefs().getBoolean("sync_flag", false);
    }

    /** When the theme item last shook to prompt the user (0 before the first time). */
    public long getLastCheckTime2() {
        return prefs().getLong("theme_prompt_time", 0L);
    }

    public void setLastCheckTime(long time) {
        prefs().edit().putLong("theme_prompt_time", time).apply();
    }

    private WeakReference<Context> dragContext;

    /** The context a drag on the home screen started in (kept weakly). */
    public void setDragContext(Context context) {
        dragContext = new WeakReference<>(context);
    }
    /** A picture of the running 3D theme: the file key in the theme's folder path. */
    public android.graphics.Bitmap loadBitmap(String path, String key) {
        return android.graphics.BitmapFactory.decodeFile(new java.io.File(path, key).getPath());
    }

    public String getCacheKey(String key, String data) {
        return key + data;
    }

    /** Runs the task on the main thread's queue, after what is already waiting there. */
    public void post(Runnable task) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }
    // the 3D theme scene this host shows: the manager that runs it and its current layer
    private TorchManager manager;
    private SortableLayer current;

    public TorchManager getManager() {
        return manager;
    }

    public void setCurrent(SortableLayer current) {
        this.current = current;
    }
}
