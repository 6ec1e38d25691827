package app.util;

import android.util.Log;

import java.util.Map;

/**
 * Reports caught errors to the log (no crash-report service in this build).
 */
public class ErrorReporter {
    private static final String TAG = ErrorReporter.class.getSimpleName();

    public static void report(Throwable error) {
        report(error, false);
    }

    public static void report(Throwable error, boolean fatal) {
        if (fatal) {
            Log.e(TAG, String.valueOf(error), error);
        } else {
            Log.w(TAG, String.valueOf(error), error);
        }
    }

    public static void report(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void reportError(int code, String error, String url, String params) {
        Log.w(TAG, code + " " + error + " " + url + " " + params);
    }

    public static String formatError(int code, String message) {
        return code + ":" + message;
    }

    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
