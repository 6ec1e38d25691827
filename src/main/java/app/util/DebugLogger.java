/*
 * Sends tagged messages to the Android log at five levels, and drops each call unless the shared
 * enabled check passes at that moment.
 */
package app.util;

import android.util.Log;

public class DebugLogger {

    /**
     * Consulted on every call instead of being cached, so a change in Logger7's state affects the
     * very next message.
     */
    public static boolean isEnabled() {
        return Logger7.isEnabled();
    }

    public static void verbose(String tag, String msg) {
        if (isEnabled()) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    /** A debug line under this class's name. */
    public static void log(String msg) {
        debug("DebugLogger", msg);
    }

}
