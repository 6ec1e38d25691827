/*
 * Lazily created singleton that wraps one private SharedPreferences file of the launcher
 * application. It exposes typed getters and setters, each bound to one fixed key. Every setter
 * writes through apply(), which saves in the background.
 */
package app.util;

import android.content.SharedPreferences;

import com.king.launcher.LauncherApplication;

public class AppPrefs2 {
    private static final String keyName = StringLookup.decode("");
    private static final String stringKey = StringLookup.decode("");
    private static final String booleanKey = StringLookup.decode("");
    private static final String flagKey = StringLookup.decode("");
    private static final String secondStringKey = StringLookup.decode("");
    private static final String optionKey = StringLookup.decode("");
    private static final String intKey = StringLookup.decode("");
    /**
     * Opened once in the constructor and shared by every accessor of the single instance.
     */
    private SharedPreferences prefs;

    private static AppPrefs2 instance = null;
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private AppPrefs2() {
        prefs = LauncherApplication.getInstance().getApplicationContext()
                .getSharedPreferences(StringLookup.decode(""), 0);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized AppPrefs2 getInstance() {
        if (instance == null) {
            instance = new AppPrefs2();
        }
        return instance;
    }

    public void setString(String value) {
        prefs.edit().putString(stringKey, value).apply();
    }

    public String getString() {
        // null until setString has stored a value.
        return prefs.getString(stringKey, null);
    }

    /**
     * Reads true until clearFlag runs, and this class has no setter back to true, so once cleared
     * it stays false.
     */
    public boolean isFlagEnabled() {
        return prefs.getBoolean(flagKey, true);
    }

    public void clearFlag() {
        prefs.edit().putBoolean(flagKey, false).apply();
    }

    public void setSecondString(String value) {
        prefs.edit().putString(secondStringKey, value).apply();
    }

    public String getSecondString() {
        return prefs.getString(secondStringKey, null);
    }

    public boolean isOptionEnabled() {
        return prefs.getBoolean(optionKey, true);
    }

    public void setOptionEnabled(boolean enabled) {
        prefs.edit().putBoolean(optionKey, enabled).apply();
    }

    /**
     * -1 stands for "never set", but a stored -1 reads the same way.
     */
    public int getIntValue() {
        return prefs.getInt(intKey, -1);
    }

    public void setIntValue(int value) {
        prefs.edit().putInt(intKey, value).apply();
    }
}
