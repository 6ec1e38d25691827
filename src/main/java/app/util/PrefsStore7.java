package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.king.launcher.LauncherApplication;

/**
 * Key-value store over the application's default SharedPreferences. save* and set* write alike.
 */
public final class PrefsStore7 {
    public static final PrefsStore7 INSTANCE = new PrefsStore7();
    public static final PrefsStore7 instance = INSTANCE;

    private SharedPreferences getPrefs() {
        Context context = LauncherApplication.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public double getDouble(String key, double defValue) {
        return Double.longBitsToDouble(getPrefs().getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public void setDouble(String key, double value) {
        saveLong(key, Double.doubleToRawLongBits(value));
    }

    public void saveBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public void saveString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public void setInt(String key, int value) {
        saveInt(key, value);
    }

    public void setLong(String key, long value) {
        saveLong(key, value);
    }

    public void setString(String key, String value) {
        saveString(key, value);
    }

    public float getFloat(String key, float defValue) {
        return getPrefs().getFloat(key, defValue);
    }

    public void saveFloat(String key, float value) {
        getPrefs().edit().putFloat(key, value).apply();
    }

    public void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return getPrefs().contains(key);
    }
}
