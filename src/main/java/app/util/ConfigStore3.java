package app.util;

import android.content.Context;

/**
 * Where the search views get the shared search config from.
 */
public class ConfigStore3 {

    public static ConfigHolder loadConfig(Context context) {
        return ConfigHolder.getInstance();
    }
}
