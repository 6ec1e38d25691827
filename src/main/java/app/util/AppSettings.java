package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sys.launcher.app.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared state behind one instance: the promotion slots by number (AdSettings2.keys), the theme
 * the theme apply service works on (its package, key, tokens and apply time), the guide page counters and
 * int values by key; kept in the app's default SharedPreferences (as AppSettings2 does).
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private Context context;

    private final SparseArray<AdSettings2> slots = new SparseArray<>();

    private volatile Map<String, ?> settings;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** Ties the settings to the app's context (a service may read them before the app set them up). */
    public static void setup(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    private Context context() {
        return context != null ? context : BaseApplication.getAppContext();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** The promotion slot of the number, made on first use; null for a number without one. */
    public synchronized AdSettings2 get(int type) {
        AdSettings2 slot = slots.get(type);
        if (slot == null) {
            if (type == 3) {
                slot = new PolicyChecker(context());
            } else if (type == 4) {
                slot = new NotificationBoostProvider(context());
            }
            if (slot != null) {
                slots.put(type, slot);
            }
        }
        return slot;
    }

    public int getInt(String key, int defaultValue) {
        return AppSettings2.getInstance().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        AppSettings2.getInstance().putInt(key, value);
    }

    public void setTimestampFor(long timestamp, String name) {
        AppSettings2.getInstance().setTimestampFor(timestamp, name);
    }

    public int getPageCount() {
        return prefs().getInt("page_count", 0);
    }

    public void setPageCount(int count) {
        prefs().edit().putInt("page_count", count).apply();
    }

    public int getPageLimit() {
        return prefs().getInt("page_limit", 0);
    }

    public void setPageLimit(int limit) {
        prefs().edit().putInt("page_limit", limit).apply();
    }

    /** Whether the system runs in night mode. */
    public boolean isSystemDark() {
        return (context().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    /** Whether the settings were loaded (refresh) since the process started. */
    public boolean isReady() {
        return settings != null;
    }

    /** Loads the settings anew (the map the theme clients read). */
    public void refresh() {
        settings = new HashMap<>(prefs().getAll());
    }

    public Map getSettingsMap() {
        if (settings == null) {
            refresh();
        }
        return settings;
    }

    /** Sets the settings up for a theme client and loads them. */
    public void prepare(Context context) {
        setup(context);
        refresh();
    }

    /**
     * The theme package a client asks to apply is kept as pending.
     *
     * @return 3 when it is the theme applied already, else the kind asked for
     */
    public int registerTheme(int kind, String packageName) {
        prefs().edit().putString("theme_pending", packageName).apply();
        return TextUtils.equals(packageName, getThemeName()) ? 3 : kind;
    }

    /** Applies the theme package: it becomes the current theme; the callback hears the result. */
    public void beginApply(Context context, ThemeApplyService.ApplyCallback callback, int token, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            callback.onFailure();
            return;
        }
        prefs().edit().putString("theme_package", packageName).remove("theme_pending").apply();
        callback.onSuccess();
    }

    /** The package of the applied theme; null while the launcher's own theme shows. */
    public String getThemeName() {
        return prefs().getString("theme_package", null);
    }

    public String getThemePackageName() {
        return getThemeName();
    }

    public String getThemeKey() {
        return prefs().getString("theme_key", null);
    }

    public void setThemeKey(String key) {
        prefs().edit().putString("theme_key", key).apply();
    }

    /** Whether a subscription was bought: only the saved purchase says so. */
    public boolean isSubscribed() {
        return AdSupportChecker.isSubscribed();
    }

    /** When the theme's token was last saved (0 before the first). */
    public long getLastApplyTime() {
        return prefs().getLong("theme_token_time", 0L);
    }

    /** Drops the theme's tokens. */
    public void resetState() {
        prefs().edit().remove("theme_token").remove("theme_token_pending").remove("theme_token_kind").apply();
    }

    public void setPendingToken(String token) {
        prefs().edit().putString("theme_token_pending", token).apply();
    }

    /** Saves the token with its kind and the time it was saved. */
    public void saveToken(String token, int kind) {
        prefs().edit().putString("theme_token", token).putInt("theme_token_kind", kind)
                .putLong("theme_token_time", System.currentTimeMillis()).apply();
    }
}
