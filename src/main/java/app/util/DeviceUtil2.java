/*
 * Checks the running device against decoded manufacturer and model strings taken from
 * android.os.Build. isManufacturer, isModel and isSpecialDevice compute their answer once and
 * cache it in static Boolean fields. isExactModel and isModelMatch re-read Build.MODEL on each
 * call. isSpecialDevice matches the manufacturer first and then compares the model against a list
 * of four names.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

public class DeviceUtil2 {
    /**
     * A null field means the check has not run yet; after the first call the cached value is
     * returned without reading Build again.
     */
    private static Boolean manufacturerMatch;
    private static Boolean modelMatch;
    private static Boolean specialModelMatch;

    public static boolean isManufacturer() {
        if (manufacturerMatch == null) {
            String manufacturer = Build.MANUFACTURER;
            manufacturerMatch = Boolean.valueOf(manufacturer != null && manufacturer.equalsIgnoreCase(StringDecoder.decode("")));
        }
        return manufacturerMatch.booleanValue();
    }

    public static boolean isModel() {
        if (modelMatch == null) {
            String model = Build.MODEL;
            modelMatch = Boolean.valueOf(model != null && model.equalsIgnoreCase(StringDecoder.decode("")));
        }
        return modelMatch.booleanValue();
    }

    /**
     * Case-sensitive and uncached, unlike isModelMatch below, which ignores case.
     */
    public static boolean isExactModel() {
        String model = Build.MODEL;
        return model != null && model.equals(StringDecoder.decode(""));
    }

    public static boolean isModelMatch() {
        String model = Build.MODEL;
        return model != null && model.equalsIgnoreCase(StringDecoder.decode(""));
    }

    /**
     * When the application context is null, the method returns false and leaves specialModelMatch
     * unset, so a later call with a context present still runs the check.
     */
    public static boolean isSpecialDevice() {
        Context appContext = BaseApplication.getAppContext();
        boolean isSpecial = false;
        if (appContext != null) {
            if (specialModelMatch == null) {
                specialModelMatch = Boolean.valueOf(false);
                if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(""))) {
                    String[] models = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
                    // The loop does not stop at the first hit; any match among the four names sets
                    // the cached flag to true.
                    for (int i = 0; i < 4; i++) {
                        if (models[i].equalsIgnoreCase(Build.MODEL)) {
                            specialModelMatch = Boolean.valueOf(true);
                        }
                    }
                }
            }
            isSpecial = specialModelMatch.booleanValue();
        }
        // Passes a message with the current time to AppLog2.info on every call, whether or not the
        // result came from the cache.
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return isSpecial;
    }
}
