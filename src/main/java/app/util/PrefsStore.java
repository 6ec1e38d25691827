package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences of the clean and scan schedule (ScheduleUtil): the times of the last clean and
 * scan, the device id, the package tag and one int setting, kept in the app's preferences.
 */
public final class PrefsStore {

    private static final String FILE = "schedule_prefs";
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    private static final String KEY_LAST_SCAN_TIME = "last_scan_time";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_PACKAGE_TAG = "package_tag";
    private static final String KEY_INT_PREF = "int_pref";

    private static PrefsStore instance;

    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    public long getLastCleanTime() {
        return prefs.getLong(KEY_LAST_CLEAN_TIME, 0L);
    }

    public void setLastCleanTime(long time) {
        prefs.edit().putLong(KEY_LAST_CLEAN_TIME, time).apply();
    }

    public long getLastScanTime() {
        return prefs.getLong(KEY_LAST_SCAN_TIME, 0L);
    }

    public void setLastScanTime(long time) {
        prefs.edit().putLong(KEY_LAST_SCAN_TIME, time).apply();
    }

    public String getDeviceId() {
        return prefs.getString(KEY_DEVICE_ID, "");
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public String getPackageTag() {
        return prefs.getString(KEY_PACKAGE_TAG, "");
    }

    public void setPackageTag(String packageTag) {
        prefs.edit().putString(KEY_PACKAGE_TAG, packageTag).apply();
    }

    public int getIntPref() {
        return prefs.getInt(KEY_INT_PREF, 0);
    }

    public void setIntPref(int value) {
        prefs.edit().putInt(KEY_INT_PREF, value).apply();
    }
}
