package app.util;

import android.os.Build;

/** Whether the experimental settings are offered (cloud switch), and whether the device is an old one. */
public class FeatureChecker {

    public static boolean isEnabled() {
        return ConfigReader.read(ConfigKeys2.FEATURE_CONFIG, "experiment", "enabled", false);
    }

    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
