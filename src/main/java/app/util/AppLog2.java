/*
 * Gives the app one static logging entry point: dozens of alias methods funnel into seven methods
 * that write to android.util.Log (verbose, debug, info, warn, the two error forms, and the
 * three-argument log), and each of the seven first asks isEnabled. One-argument variants fill in
 * the class-wide TAG, so callers pick only the level and, optionally, a tag. isEnabled returns
 * false for every input, so as the code stands no call reaches android.util.Log.
 */
package app.util;

import android.util.Log;

public final class AppLog2 {
    /**
     * Default tag used by every overload that takes only a message.
     */
    private static final String TAG = StringDecoder.decode("");

    public static void verbose(String tag, String msg) {
        // Every level method checks isEnabled before touching android.util.Log, so the gate lives
        // in one place.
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

    /**
     * From here on the aliases add no behaviour; each forwards to the core method of its level,
     * with TAG substituted when no tag is passed.
     */
    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void verboseDefault(String msg) {
        verbose(TAG, msg);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void v(String msg) {
        verbose(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debugDefault(String msg) {
        debug(TAG, msg);
    }

    public static void debugDefault(String tag, String msg) {
        debug(tag, msg);
    }

    public static void errorDefault(String tag, String msg) {
        error(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void DebugLog(String tag, String msg) {
        debug(tag, msg);
    }

    public static void dDefaultLog(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debugLog(String msg) {
        debug(TAG, msg);
    }

    public static void debugMessage(String msg) {
        debug(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * begin, enter, enterFind, enterRelease, exit, exitRelease, leave and trace all log at debug
     * level, not info.
     */
    public static void begin(String tag, String msg) {
        debug(tag, msg);
    }

    public static void enter(String tag, String msg) {
        debug(tag, msg);
    }

    public static void enterFind(String tag, String msg) {
        debug(tag, msg);
    }

    public static void enterRelease(String tag, String msg) {
        debug(tag, msg);
    }

    public static void exit(String tag, String msg) {
        debug(tag, msg);
    }

    public static void exitRelease(String tag, String msg) {
        debug(tag, msg);
    }

    public static void leave(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String msg) {
        debug(TAG, msg);
    }

    public static void infoDefault(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void i(String msg) {
        info(TAG, msg);
    }

    /**
     * The two-argument log goes to info; only the three-argument overload lets the caller choose
     * the level.
     */
    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * level.priority is handed straight to Log.println, which expects one of Android's Log
     * priority constants.
     */
    public static void log(String tag, String msg, BuildConfig2.LogLevel level) {
        if (isEnabled(tag, msg)) {
            Log.println(level.priority, tag, msg);
        }
    }

    public static void log(String msg) {
        info(TAG, msg);
    }

    public static void logDefault(String msg) {
        info(TAG, msg);
    }

    /**
     * With no arguments, TAG is written as both the tag and the message.
     */
    public static void logDefault() {
        info(TAG, TAG);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        info(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        info(tag, msg);
    }

    public static void traceEvent(String tag, String msg) {
        info(tag, msg);
    }

    public static void report(String tag, String msg) {
        info(tag, msg);
    }

    public static void logAction(String tag, String msg) {
        info(tag, msg);
    }

    public static void logTrack(String tag, String msg) {
        info(tag, msg);
    }

    public static void logStart(String tag, String msg) {
        info(tag, msg);
    }

    public static void logEnd(String tag, String msg) {
        info(tag, msg);
    }

    public static void logStep(String tag, String msg) {
        info(tag, msg);
    }

    public static void logTime(String tag, String msg) {
        info(tag, msg);
    }

    public static void insureEnable(String tag, String msg) {
        info(tag, msg);
    }

    public static void record(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * The one-argument aliases from record down to decode log at info level under TAG.
     */
    public static void record(String msg) {
        info(TAG, msg);
    }

    public static void logMessage(String msg) {
        info(TAG, msg);
    }

    public static void logPackage(String msg) {
        info(TAG, msg);
    }

    public static void logSingle(String msg) {
        info(TAG, msg);
    }

    public static void print(String msg) {
        info(TAG, msg);
    }

    public static void size(String msg) {
        info(TAG, msg);
    }

    public static void saveIntruderPhoto(String msg) {
        info(TAG, msg);
    }

    public static void check(String msg) {
        info(TAG, msg);
    }

    public static void decode(String msg) {
        info(TAG, msg);
    }

    public static void warnDefault(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void w(String msg) {
        warn(TAG, msg);
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logWarning(String msg) {
        warn(TAG, msg);
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    /**
     * Unlike the two-argument error, this form passes the Throwable to Log.e so its stack trace is
     * written too.
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isEnabled(tag, msg)) {
            Log.e(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logError(String msg) {
        error(TAG, msg);
    }

    /**
     * Does nothing; the class holds no buffer, since each call goes straight to Log or is dropped.
     */
    public static void flush() {
    }

    /**
     * Ignores both arguments and returns false, so every logging path above stops here; turning
     * logging on means changing only this method.
     */
    private static boolean isEnabled(String tag, String msg) {
        return false;
    }
}
