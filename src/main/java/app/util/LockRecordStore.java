package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Record of the apps the user has locked (kept beside the locked list in AppLockPrefs) and of the
 * intruder counter limit chosen, in their own preferences file.
 */
public class LockRecordStore {
    private static final String FILE = "applock_records";
    private static final String KEY_PACKAGES = "packages";
    private static final String KEY_COUNTER_LIMIT = "counter_limit";
    private static final String KEY_UNIVERSAL_LOCK = "universal_lock";
    private static final Set<String> records = new LinkedHashSet<>();

    private static SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void load() {
        records.clear();
        String saved = prefs().getString(KEY_PACKAGES, "");
        if (!TextUtils.isEmpty(saved)) {
            records.addAll(Arrays.asList(saved.split(",")));
        }
    }

    public static void reload() {
        load();
    }

    public static synchronized void add(String packageName) {
        records.add(packageName);
    }

    public static synchronized void record(String packageName) {
        add(packageName);
        save();
    }

    public static synchronized void remove(String packageName) {
        if (records.remove(packageName)) {
            save();
        }
    }

    public static void removeRecord(String packageName) {
        remove(packageName);
    }

    public static synchronized void clear() {
        records.clear();
        save();
    }

    public static synchronized void save() {
        prefs().edit().putString(KEY_PACKAGES, TextUtils.join(",", records)).apply();
    }

    public static void recordCounterLimit(int limit) {
        prefs().edit().putInt(KEY_COUNTER_LIMIT, limit).apply();
    }

    public static void store(boolean universalLock) {
        prefs().edit().putBoolean(KEY_UNIVERSAL_LOCK, universalLock).apply();
    }
}
