package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sys.launcher.app.BaseApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The place the weather is kept for: whether it was picked by hand, its name, its parameters (the
 * codes of the place, by their hidden keys) and when its weather was last updated (seconds).
 */
public class LocationStore {

    private static final LocationStore INSTANCE = new LocationStore();

    public static LocationStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("weather_place", Context.MODE_PRIVATE);
    }

    /** @return true when the place was picked by hand rather than located */
    public boolean isEnabled() {
        return prefs().getBoolean("picked", false);
    }

    public void setEnabled(boolean picked) {
        prefs().edit().putBoolean("picked", picked).apply();
    }

    public String getCachedLocation() {
        return prefs().getString("name", "");
    }

    public String getReferrer() {
        return getCachedLocation();
    }

    public HashMap<String, String> buildTrackingParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(prefs().getString("params", "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (Exception e) {
            AppLog2.warnDefault(e.toString());
        }
        return params;
    }

    /** @return when the weather was last updated, in seconds */
    public long getLastTimestamp() {
        return prefs().getLong("updated", 0L);
    }

    public void setLastTimestamp(long seconds) {
        prefs().edit().putLong("updated", seconds).apply();
    }

    public void setCachedLocation(String name) {
        prefs().edit().putString("name", name).apply();
    }

    /** @return the temperature kept when the weather notices last ran, Integer.MAX_VALUE when none */
    public int countRecentDays() {
        return prefs().getInt("notice_temperature", Integer.MAX_VALUE);
    }

    /** Keeps today as the day the weather notices last ran. */
    public void saveCurrentDate() {
        prefs().edit().putLong("notice_date", System.currentTimeMillis()).apply();
    }
}
