/*
 * Keeps the theme colours in a static ThemeColors object and refills it from AppSettings2.
 * loadTheme starts from fresh defaults, then reads each colour and the enabled flag. Each read
 * keeps the default when the setting is missing, and readColor also keeps it when the value cannot
 * be parsed. Code that reads theme before loadTheme sees only the built-in defaults.
 * secondaryColor is never read from settings.
 */
package app.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashSet;

public class ThemeConfig2 {

    /**
     * loadTheme replaces this object rather than updating it, so a reference held to an earlier
     * instance keeps the old values.
     */
    public static ThemeColors theme = new ThemeColors();

    public static void loadTheme() {
        HashSet<String> usages = new HashSet<>(2);
        usages.add(StringLookup.decode(""));
        usages.add(StringLookup.decode(""));

        if (!usages.isEmpty()) {
            usages.add(StringLookup.decode(""));

            // Starting from a new instance means values from an earlier load never serve as
            // defaults.
            theme = new ThemeColors();

            theme.primaryColor = readColor(theme.primaryColor, StringLookup.decode(""));
            theme.accentColor = readColor(theme.accentColor, StringLookup.decode(""));
            theme.lightColor = readColor(theme.lightColor, StringLookup.decode(""));
            theme.backgroundColor = readColor(theme.backgroundColor, StringLookup.decode(""));
            theme.dividerColor = readColor(theme.dividerColor, StringLookup.decode(""));
            theme.enabled = readBoolean(theme.enabled, StringLookup.decode(""));
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Boolean.parseBoolean gives true only for "true", ignoring case, so any other stored text
     * reads as false and only a missing value keeps the default.
     */
    private static boolean readBoolean(boolean defaultValue, String key) {
        HashSet<String> usages = new HashSet<>();
        usages.add(StringLookup.decode(""));
        usages.add(StringLookup.decode(""));
        usages.add(StringLookup.decode(""));

        boolean ret = defaultValue;

        if (!usages.isEmpty()) {
            usages.add(StringLookup.decode(""));

            String value = AppSettings2.getInstance().getValue(StringLookup.decode(""), key);

            if (value != null) {
                ret = Boolean.parseBoolean(value);
            }
        } else {
            ret = false;
        }

        ArrayList<String> usages2 = new ArrayList<>(8);
        for (int i = 0; i < 8; ++i) {
            if (i % 2 == 0) {
                usages2.add(StringLookup.decode("") + i);
            }
        }

        if (usages2.isEmpty()) {
            return false;
        } else {
            return ret;
        }
    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name; "#FF0000" becomes
     * 0xFFFF0000. Invalid text throws IllegalArgumentException, which is caught so the default
     * stays.
     */
    private static int readColor(int defaultValue, String key) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        int ret = defaultValue;

        String value = AppSettings2.getInstance().getValue(StringLookup.decode(""), key);

        if (value != null) {
            try {
                ret = Color.parseColor(value);
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

        return ret;
    }


    /**
     * The colours are ARGB ints; the leading FF makes each default fully opaque.
     */
    public static class ThemeColors {
        public boolean enabled = true;
        public int accentColor = 0xFF00BEFF;
        public int primaryColor = 0xFFF66C40;
        public int lightColor = 0xFFFFFFFF;
        public int backgroundColor = 0xFFFFFFFF;
        public int dividerColor = 0xFFCCCCCC;
        public int secondaryColor = 0xFF999999;
    }

    /** How the clock theme's parts are drawn. */
    public static class Palette {
        /** The clock's rings are drawn from both sides. */
        public static final boolean DOUBLE_SIDED = true;
        /** Colour of the text drawn over pictures (watermarks). */
        public static final int textColor = Color.WHITE;
    }
}
