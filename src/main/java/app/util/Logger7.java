package app.util;

import android.util.Log;

public final class Logger7 {
    public static final Logger7 INSTANCE = new Logger7();
    private static final String TAG = StringDecoder.decode("");

    public static boolean debugEnabled;

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void debugWithCause(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void track(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void report(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void record(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void write(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warnDefault(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
