/*
 * Static logging front end that writes to the Android log and mirrors each call to AppLog2. Debug
 * messages pass only while debugEnabled is set, while info, warn and error always reach log. log
 * formats the message, adds any throwable's stack trace, and then sends three fixed entries to
 * AppLog2.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;

public final class AppLog {
    private static final String TAG = StringLookup.decode("");
    private static volatile boolean debugEnabled = false;
    private static volatile boolean consoleEnabled = true;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled)
            log(Log.DEBUG, null, message, args);
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void logThrowable(Throwable throwable) {
        log(Log.ERROR, throwable, null, new Object[0]);
    }

    public static void logErrorMessage(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    private static void log(int logType, Throwable throwable, String message, Object... args) {
        AppLog2.log(StringLookup.decode(""), StringLookup.decode(""));

        if (consoleEnabled) {
            // Formatting happens only when arguments are given, so a message holding a percent
            // sign is printed as it is when called with none.
            if (args.length > 0)
                message = String.format(message, args);

            if (throwable != null) {
                // With no message of its own, as from logThrowable, the throwable's message is
                // used. TAG then serves as the format pattern that joins the message and the stack
                // trace.
                if (message == null)
                    message = throwable.getMessage();

                message = String.format(TAG, message, Log.getStackTraceString(throwable));
            }

            Log.println(logType, ImageLoader3.TAG, message);
        }
        try {
            ArrayList<String> logs = new ArrayList<>(1);
            logs.add(StringLookup.decode(""));
            logs.add(StringLookup.decode(""));
            logs.add(StringLookup.decode(""));

            // The list always holds three entries here, so the loop runs three times.
            int len = logs.size();
            if (len == 0) {
                return; // Пустой список — выходим
            } else {
                for (int i = 0; i < len; i++) {
                    AppLog2.infoDefault("" + logs.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
