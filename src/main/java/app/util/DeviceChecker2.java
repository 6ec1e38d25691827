package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.king.launcher.LauncherApplication;

import java.util.Locale;

/**
 * Device facts: brand, model, screen size, network, and whether this phone is one of the vendors
 * that the launcher treats apart (their names are hidden strings).
 */
public class DeviceChecker2 {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        return appContext != null ? appContext : LauncherApplication.getAppContext();
    }

    private static boolean isBrand(String name) {
        return Build.BRAND.equalsIgnoreCase(name) || Build.MANUFACTURER.equalsIgnoreCase(name);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCodename() {
        return Build.DEVICE;
    }

    public static String describe(boolean withVersion) {
        String text = Build.MANUFACTURER + " " + Build.MODEL;
        return withVersion ? text + " " + Build.VERSION.RELEASE : text;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperator();
    }

    public static String getLocaleText(Context context) {
        return Locale.getDefault().toString();
    }

    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName + " " + info.versionName;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }

    public static String getDeviceIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 1 for a tablet-sized screen, 0 for a phone. */
    public static int getDeviceType(Context context) {
        return isLargeScreen(context.getResources()) ? 1 : 0;
    }

    /** 0 no connection, 1 mobile data, 2 Wi-Fi. */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    private static boolean isLargeScreen(Resources resources) {
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeScreen() {
        return isLargeScreen(context().getResources());
    }

    /** Dialogs take a smaller share of a large screen. */
    public static boolean isCompactDevice() {
        return isLargeScreen();
    }

    public static boolean isDensityAtLeast(float density) {
        return context().getResources().getDisplayMetrics().density >= density;
    }

    public static boolean isLowEndDevice() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isOldAndroid() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /** Whether the Play store (and with it the consent service) is on the device. */
    public static boolean isSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo(StringDecoder.decode(""), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSizeHintSupported() {
        return !isBrand(StringDecoder.decode(""));
    }

    public static boolean isDeviceSupported() {
        return isSizeHintSupported();
    }

    public static boolean isVendorDevice() {
        return isBrand(StringDecoder.decode(""));
    }

    public static boolean isSpecialDevice() {
        return isBrand(StringDecoder.decode(""));
    }

    public static boolean isSupportedDevice() {
        return isBrand(StringDecoder.decode(""));
    }

    public static boolean isModernDevice() {
        return isBrand(StringDecoder.decode(""));
    }

    public static boolean isPlatformSupported() {
        return isBrand(StringDecoder.decode("")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
