/*
 * Caches a few device and app facts in static fields so that each is looked up at most once per
 * process once a usable value is found: the version code from PackageManager, the country from the
 * current locale, the Android ID from system settings, and the SDK level, brand and model from
 * Build. Each getter returns the cached value when it counts as set. Otherwise it reads the value,
 * stores it and returns it. A failed lookup returns 0 or "PARAM_ERROR" without storing anything,
 * so the next call tries again.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfo5 {
    /**
     * -1 means not yet read; any value of 0 or more counts as cached.
     */
    private static int versionCode = -1;
    private static String country;
    private static String androidId;
    private static int sdkVersion = 0;
    private static String brand;
    private static String model;

    public static int getVersionCode(Context context) {
        if (versionCode >= 0) {
            return versionCode;
        } else {
            // A null context returns 0 without caching, so a later call that has a context still
            // does the lookup.
            if (context == null) {
                return 0;
            }

            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionCode = packInfo.versionCode;
                return packInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
                // The field stays at -1 here, so the lookup is retried on the next call.
                return 0;
            }
        }
    }

    public static String getCountry(Context context) {
        // An empty or null country counts as not cached, so a locale with no country is read again
        // on every call.
        if (!TextUtils.isEmpty(country)) {
            return country;
        } else if (context == null) {
            return null;
        } else {
            String max = "";

            try {
                max = context.getResources().getConfiguration().locale.getCountry();
                country = max;
                return max;
            } catch (Exception e) {
                // Unlike the null-context case, a failure returns this marker string rather than
                // null, and nothing is cached.
                return "PARAM_ERROR";
            }
        }
    }

    /**
     * There is no null check here; a null context throws inside the try and ends in "PARAM_ERROR".
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        } else {
            try {
                ContentResolver cr = context.getContentResolver();
                // If the setting reads as null or empty, the cache stays unset and the next call
                // queries it again.
                androidId = Settings.System.getString(cr, "android_id");
                return androidId;
            } catch (Exception e) {
                return "PARAM_ERROR";
            }
        }
    }

    public static int getSdkVersion() {
        // 0 means not read yet; SDK_INT is always positive, so the first read is kept.
        if (sdkVersion > 0) {
            return sdkVersion;
        } else {
            try {
                sdkVersion = Build.VERSION.SDK_INT;
                return sdkVersion;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static String getBrand() {
        // Build values are constants, so caching only skips the emptiness check after the first
        // success.
        if (!TextUtils.isEmpty(brand)) {
            return brand;
        } else {
            try {
                brand = Build.BRAND;
                return brand;
            } catch (Exception e) {
                return "PARAM_ERROR";
            }
        }
    }

    public static String getModel() {
        if (!TextUtils.isEmpty(model)) {
            return model;
        } else {
            try {
                model = Build.MODEL;
                return model;
            } catch (Exception e) {
                return "PARAM_ERROR";
            }
        }
    }
}
