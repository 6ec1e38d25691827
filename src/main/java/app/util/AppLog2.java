package app.util;

import android.util.Log;

public final class AppLog2 {
    private static final String TAG = StringDecoder.decode("");

    public static void verbose(String tag, String msg) {
        if (isEnabled(tag, msg)) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isEnabled(tag, msg)) {
            Log.d(tag, msg);
        }
    }

    public static void infoDefault(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (isEnabled(tag, msg)) {
            Log.i(tag, msg);
        }
    }

    public static void warnDefault(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (isEnabled(tag, msg)) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled(tag, msg)) {
            Log.e(tag, msg);
        }
    }

    private static boolean isEnabled(String tag, String msg) {
        return false;
    }
}
