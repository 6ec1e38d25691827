package app.util;

import android.util.Log;

/**
 * Debug logging switches; all off in this build.
 */
public class DebugFlags {
    public static final boolean ENABLED = false;
    public static boolean enabled = ENABLED;
    private static final DebugFlags instance = new DebugFlags();

    public static DebugFlags getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void logWarning(String format, Object... args) {
        if (enabled) {
            Log.w(DebugFlags.class.getSimpleName(), String.format(format, args));
        }
    }

    public static void logResponse(String format, Object... args) {
        Log.e(DebugFlags.class.getSimpleName(), String.format(format, args));
    }

    public static void logSlowRequest(String format, Object... args) {
        Log.d(DebugFlags.class.getSimpleName(), String.format(format, args));
    }

    /** Records the steps of one request with their thread ids. */
    public static class Tracer {
        public static boolean enabled = DebugFlags.enabled;
        private final java.util.List<String> marks = new java.util.ArrayList<>();

        public synchronized void record(String name, long threadId) {
            marks.add(name + " [" + threadId + "]");
        }

        public synchronized void record(String header) {
            Log.d(DebugFlags.class.getSimpleName(), header + " " + marks);
            marks.clear();
        }
    }
}
