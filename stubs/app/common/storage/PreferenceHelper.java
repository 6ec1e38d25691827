package app.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sys.launcher.app.BaseApplication;

/**
 * Stands in for the maker's common storage library: int values kept in the application's shared preferences.
 */
public final class PreferenceHelper {
    private static PreferenceHelper instance;

    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("preference_helper", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public static synchronized PreferenceHelper getInstance() {
            if (instance == null) {
                instance = new PreferenceHelper(BaseApplication.getAppContext());
            }
            return instance;
        }
    }
}
