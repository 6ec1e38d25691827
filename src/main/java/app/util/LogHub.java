/*
 * Static logging with two paths. Tagged events go to an EventReporter5 delegate, and do nothing
 * until init installs one. Other calls write straight to Android's Log under LOG_TAG or a given
 * tag. init also sets the trace and debug flags from the delegate's readiness.
 */
package app.util;

import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * 日志中心
 */
public class LogHub {
    protected static EventReporter5 logDelegate;
    public static final String LOG_TAG = StringDecoder.decode("");
    public static boolean traceEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean enabled = false;
    public static boolean DEBUG = false;
    public static boolean VERBOSE = false;

    public static void init(EventReporter5 eventReporter) {
        // The delegate is only installed when the startup messages were logged without error
        setup: {
            try {
                ArrayList messages = new ArrayList(10);
                messages.add(StringDecoder.decode(""));
                messages.add(StringDecoder.decode(""));
                messages.add(StringDecoder.decode(""));
                int size = messages.size();
                if (size == 0) {
                    break setup;
                }
                for(int idx = 0; idx < size; ++idx) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(idx)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception skips the rest of the labelled block, leaving logDelegate and the
                // flags unchanged; the context check below still runs.
                break setup;
            }

            // A null reporter is stored as is; it turns the delegate calls into no-ops and leaves
            // traceEnabled and debugEnabled untouched.
            logDelegate = eventReporter;
            if (eventReporter != null) {
                // Both flags get the same readiness value; enabled, DEBUG and VERBOSE are never
                // set here.
                debugEnabled = traceEnabled = eventReporter.isReady();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public static void log(String tag, String message) {
        if (logDelegate != null) {
            logDelegate.reportEvent(tag, message);
        }
    }

    public static void log(String tag, String message, Throwable tr) {
        // The delegate receives one combined string: the message, a newline, then the stack trace
        // text.
        log(tag, message + '\n' + Log.getStackTraceString(tr));
    }

    /**
     * The code is handed to the delegate as its count argument.
     */
    public static void logWithCode(String tag, String message, int code) {
        if (logDelegate != null) {
            logDelegate.reportEventWithCount(tag, message, code);
        }
    }

    /**
     * Goes to the delegate's log method rather than reportEvent.
     */
    public static void logError(String tag, String data) {
        if (logDelegate != null) {
            logDelegate.log(tag, data);
        }
    }

    public static void debug(String message) {
        Log.d(LOG_TAG, message);
    }

    public static void error(String message) {
        Log.e(LOG_TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void infoDefault(String message) {
        Log.i(LOG_TAG, message);
    }

    public static boolean isLoggingEnabled() {
        // ANDing with false makes this return false whatever debugEnabled holds.
        return debugEnabled & false;
    }
}
