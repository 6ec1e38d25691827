package app.util;

import com.king.launcher.LauncherApplication;
import android.content.res.Resources;

import java.util.IllegalFormatException;

/**
 * Utility class for string operations.
 */
public final class StringUtils2 {

    /**
     * Checks if a string is null, empty, or whitespace only.
     *
     * @param s The string to check
     * @return true if the string is null or blank
     */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets a string resource.
     *
     * @param resId The string resource ID
     * @return The string, or the resource ID as a string if not found
     */
    public static String getString(int resId) {
        return getString(resId, (Object[]) null);
    }

    /**
     * Gets a string resource with format arguments.
     *
     * @param resId The string resource ID
     * @param args Format arguments
     * @return The formatted string, or the resource ID as a string if not found
     */
    public static String getString(int resId, Object... args) {
        try {
            String template = LauncherApplication.getInstance().getString(resId);
            return format(template, args);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(resId);
    }

    /**
     * Formats a string with the given arguments.
     *
     * @param template The format string
     * @param args Format arguments
     * @return The formatted string, or the original template if formatting fails
     */
    public static String format(String template, Object... args) {
        if (template != null && args != null && args.length > 0) {
            try {
                return String.format(template, args);
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
        return template;
    }
}
