package app.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Debug switch and debug logging; on when the "DebugFlags" log tag is loggable at VERBOSE.
 */
public class DebugFlags {

    private static final String TAG = "DebugFlags";

    public static final boolean ENABLED = Log.isLoggable(TAG, Log.VERBOSE);

    public static final boolean enabled = ENABLED;

    private static final DebugFlags instance = new DebugFlags();

    public static DebugFlags getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    public static void logResponse(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }

    public static void logSlowRequest(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    /**
     * Records the events of one request with their thread and time.
     */
    public static class Tracer {

        public static final boolean enabled = ENABLED;

        private final List<String> events = new ArrayList<>();

        public synchronized void record(String name, long threadId) {
            events.add(SystemClock.elapsedRealtime() + " [" + threadId + "] " + name);
        }

        public synchronized void record(String header) {
            for (String event : events) {
                Log.d(TAG, header + " " + event);
            }
            events.clear();
        }
    }
}
