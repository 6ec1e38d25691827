/*
 * Static logging facade with a public enable flag; every log method has an empty body, so calls
 * produce no output whatever the flag holds.
 */
package app.util;

public class DebugLog {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String method) {
    }

    public static void log(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void track(String tag, String msg) {
    }
}
