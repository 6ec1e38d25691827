/*
 * Writes Android warning-level log lines under one tag, made from a task name and body joined with
 * StringDecoder text.
 */
package app.util;

import android.util.Log;

public class LogHelper {
    /**
     * Resolved once at class load and shared by every logWarning call.
     */
    static final String LOG_TAG = StringDecoder.decode("");

    public static void logWarning(String taskName, String taskBody) {
        Log.w(LOG_TAG, StringDecoder.decode("") + taskName + StringDecoder.decode("") + taskBody);
    }
}
