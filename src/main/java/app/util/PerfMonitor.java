/*
 * Keeps process-wide timing marks in static fields and reads memory use. start records
 * System.nanoTime and SystemClock uptime, mark records the latest nanoTime, and setPaused clears
 * or stamps a pause time. getDalvikDirtyMemory reports the private dirty Dalvik heap in kilobytes.
 */
package app.util;

import android.os.Debug;
import android.os.SystemClock;

public class PerfMonitor {
    private static long lastNanos;

    private static long startNanos;
    private static long startUptimeMillis;
    private static final String TAG;
    private static long pausedNanos = 0;

    static {
        TAG = StringDecoder.decode("");
    }

    public static void setEnabled(boolean enabled) {}

    public static void setPaused(boolean paused) {
        // Pausing resets the stamp to 0, and resuming stores the current nanoTime.
        if (paused) {
            pausedNanos = 0;
        } else {
            pausedNanos = System.nanoTime();
        }
    }

    public static void start() {
        startNanos = System.nanoTime();
        startUptimeMillis = SystemClock.uptimeMillis();
    }

    public static void mark() {
        lastNanos = System.nanoTime();
    }

    public static long getStartUptimeMillis() {
        return startUptimeMillis;
    }

    public static long getDalvikDirtyMemory() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.dalvikPrivateDirty;
    }
}
