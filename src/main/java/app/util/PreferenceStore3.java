/*
 * Process-wide wrapper around one private SharedPreferences file from the launcher application,
 * holding a few string entries under fixed keys. Reads return an empty string when a key was never
 * written. Every write goes through putValue, which opens a fresh editor and hands the single
 * change to PrefsCommitter.apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.king.launcher.LauncherApplication;

public class PreferenceStore3 {
    public static final String prefsFileName = StringDecoder.decode("");
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed store to
     * other threads.
     */
    private static volatile PreferenceStore3 instance;
    private final SharedPreferences preferences;

    private PreferenceStore3() {
        preferences = LauncherApplication.getInstance().getSharedPreferences(
                StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Creates the store on the first call under the class lock; every call also logs, including a
     * timestamp.
     */
    public static PreferenceStore3 getInstance() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (instance == null) {
            synchronized (PreferenceStore3.class) {
                if (instance == null) {
                    instance = new PreferenceStore3();
                }
            }
        }
        PreferenceStore3 store = instance;
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return store;

    }

    public void putValue(String postionWidthType, String pkgs) {
        PrefsCommitter.apply(openEditor().putString(postionWidthType, pkgs));
    }

    /**
     * Each call returns a new editor, so a change must be applied on the same editor it was made
     * on.
     */
    private SharedPreferences.Editor openEditor() {
        return preferences.edit();
    }

    public void putDefault(String notes) {
        this.putValue(StringDecoder.decode(""), notes);
    }

    public String getStoredValue() {
        return preferences.getString(StringDecoder.decode(""), "");
    }

    public void setStoredValue(String stringPositionRap) {
        this.putValue(StringDecoder.decode(""), stringPositionRap);
    }

    public String getCachedValue() {
        return preferences.getString(StringDecoder.decode(""), "");
    }

    public void setCachedValue(String stringPositionList2) {
        this.putValue(StringDecoder.decode(""), stringPositionList2);
    }

    public String getLastValue() {
        return preferences.getString(StringDecoder.decode(""), "");
    }

}
