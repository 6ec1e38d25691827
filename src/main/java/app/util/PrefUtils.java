/*
 * Stores long values either in ProviderLongStore or in a private SharedPreferences file, chosen
 * once by init's isMM flag. init must run first. Otherwise the preferences branch sees a null
 * pref, logs an error, and either skips the write or returns -1.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefUtils {
    private static SharedPreferences pref;
    private static boolean sMM;

    public static void init(Context c, boolean isMM) {
        if (c == null) {
            AppLog2.error("init error ，context is null");
            return;
        }
        sMM = isMM;
        if (sMM) {
            ProviderLongStore.init(c);
        } else {
            // The file name is the package name plus a fixed suffix, such as
            // com.example_dataess_config_pref.
            pref = c.getSharedPreferences(c.getPackageName() + "_dataess_config_pref", Context.MODE_PRIVATE);
        }
    }

    public static void putLong(String key, long val) {
        if (TextUtils.isEmpty(key))
            return;

        if (sMM) {
            ProviderLongStore.putLong(key, val);
        } else {
            if (pref == null) {
                AppLog2.error("操作异常：SPUtils  mShardPreferences == null");
                return;
            }

            // commit writes synchronously, so the calling thread waits until the value is on disk.
            pref.edit().putLong(key, val).commit();
        }
    }

    public static long getLong(String key, long val) {
        // A null or empty key never reaches either store; the caller's default comes back.
        if (TextUtils.isEmpty(key))
            return val;

        if (sMM) {
            return ProviderLongStore.getLong(key, val);
        } else {
            if (pref == null) {
                AppLog2.error("操作异常：SPUtils.getLongValue  mShardPreferences == null");
                // Returns -1 here, not the caller's default, when preferences were never set up.
                return -1;
            }

            return pref.getLong(key, val);
        }
    }

}
