/*
 * Wraps one lazily opened MMKV store with ID "sp_launcher" behind a single shared instance, and
 * every read and write goes through getMmkv. When the store can't be opened, reads return the
 * caller's default and writes are dropped.
 */
package app.util;

import com.tencent.mmkv.MMKV;

public final class LauncherPrefs {
    public static final LauncherPrefs instance = new LauncherPrefs();
    private static MMKV mmkv;

    private LauncherPrefs() {
    }

    public final MMKV getMmkv() {
        // The opened store is cached in a static field; if both attempts throw, null is returned
        // and the next call tries again.
        if (mmkv == null) {
            // Opening is retried once if the first attempt fails.
            try {
                mmkv = MMKV.mmkvWithID("sp_launcher", 2);
            } catch (Exception unused) {
                try {
                    mmkv = MMKV.mmkvWithID("sp_launcher", 2);
                } catch (Exception unused2) {
                }
            }
        }
        return mmkv;
    }

    public final String getString(String key, String defaultValue) {
        Preconditions3.checkNotNullParameter(key, "key");
        MMKV mmkv2 = getMmkv();
        if (mmkv2 != null) {
            String string = mmkv2.getString(key, defaultValue);
            // A null from the store becomes defaultValue, so the result is null only when
            // defaultValue is null.
            if (string != null) {
                return string;
            }
        }
        return defaultValue;
    }

    public final void putString(String key, String value) {
        Preconditions3.checkNotNullParameter(key, "key");
        MMKV mmkv2 = getMmkv();
        if (mmkv2 != null) {
            mmkv2.putString(key, value);
        }
    }
}
