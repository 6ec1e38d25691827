/*
 * Static helpers that return device and app facts as plain values: a one-line exception
 * description, a supported language code, the default time zone ID, a dotted version string
 * decoded from the package version code, and whether mobile or Wi-Fi data is up.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {

    /**
     * Returns the class simple name and message, adding the cause only for runtime exceptions. A
     * null exception gives an empty string, and a null message prints as "null".
     */
    public static String describeException(Exception e) {
        if (e == null) return "";

        String result = e.getClass().getSimpleName() + " " + e.getMessage();

        if (e instanceof RuntimeException) {
            Throwable cause = ((RuntimeException) e).getCause();
            if (cause != null) {
                result = result + " caused by " + cause.getClass().getSimpleName() + " " + cause.getMessage();
            }
        }

        return result;
    }

    /**
     * Keeps the two Chinese codes in the caller's own casing, so zh_cn stays lowercase. Anything
     * else, null included, becomes EN_US.
     */
    public static String normalizeLanguage(String lang) {
        if ("ZH_CN".equalsIgnoreCase(lang) || "ZH_TW".equalsIgnoreCase(lang)) {
            return lang;
        } else {
            return "EN_US";
        }
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * An unknown package yields an empty string rather than an exception.
     */
    public static String getAppVersion(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return formatVersion(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits the code by decimal position into four parts: the digits from the eighth up, the
     * sixth and seventh digits, the fifth digit, and the last four digits. For example, 10301012
     * becomes 1.3.0.1012.
     */
    private static String formatVersion(int versionCode) {
        return String.format(Locale.US, "%d.%d.%d.%d", versionCode / 10000000, (versionCode / 100000) % 100, (versionCode / 10000) % 10, versionCode % 10000);
    }

    /**
     * Mobile is checked first and wins when connected or connecting; otherwise the Wi-Fi state
     * decides. Exceptions from either query are ignored and no other network type is consulted, so
     * a missing service or missing info gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        try {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                NetworkInfo.State mobile = info.getState();
                if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)
                    return true;
            }
        } catch (Exception ignore) {}
        try {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                NetworkInfo.State wifi = info.getState();
                return wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING;
            }
        } catch (Exception ignore) {}
        return false;
    }
}
