/*
 * Wraps android.util.Log so that error, debug, warn and info messages are written only when a flag
 * is set. The flag is fixed once, when the class loads. Overloads without a tag use a fixed
 * default tag.
 */
package app.util;

import android.util.Log;

public class AdLog {
    /**
     * Read once at class initialization, so a source tag set later doesn't change logging; the tag
     * must equal "cleartext" exactly.
     */
    private static final boolean DEBUG =
            "cleartext".equals(AdManager2.getInstance().getSourceTag());

    public static void logError(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String msg) {
        if (DEBUG) {
            Log.e("AdSDKLog", msg);
        }
    }

    public static void logDebug(String msg) {
        if (DEBUG) {
            Log.d("AdSDKLog", msg);
        }
    }

    public static void logInfo(String msg) {
        if (DEBUG) {
            Log.i("AdSDKLog", msg);
        }
    }
}
