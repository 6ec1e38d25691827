/*
 * Holds one shared ConfigManager5, created on the first getInstance() call by the nested Holder
 * class's static initialiser through the private constructor.
 */
package app.util;

import android.content.Context;

public class ConfigManager5 {

    private ConfigManager5() {
    }

    static class Holder {
        private static final ConfigManager5 INSTANCE = new ConfigManager5();
    }

    public static ConfigManager5 getInstance() {
        return Holder.INSTANCE;
    }

    public void applySettings(Context context, boolean animated) {
    }

}
