package app.util;

import android.os.SystemProperties;

public class SystemPropertyReader {

    public static String getProperty(String key, String defaultValue) {
        try {
            return SystemProperties.get(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
