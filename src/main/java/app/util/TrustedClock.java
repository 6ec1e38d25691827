/*
 * Estimates elapsed and wall-clock time from timestamps kept in PrefsStore7, combined with the
 * device's elapsedRealtime counter. readClockSnapshot picks a (base, current) pair in
 * milliseconds, and getElapsed and getElapsedMinutes subtract the two. estimateWallClock
 * separately moves a stored wall time forward by the elapsed-realtime offset and falls back to
 * System.currentTimeMillis. The class holds no state and is reached through INSTANCE.
 */
package app.util;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class TrustedClock {

    public static final TrustedClock INSTANCE = new TrustedClock();

    public static final String TAG = StringDecoder.decode("");

    private TrustedClock() {}

    /**
     * Converts current minus base, which is in milliseconds, into the requested unit.
     * TimeUnit.convert truncates, so 59 999 ms asked for in MINUTES gives 0, and the all-zero
     * fallback snapshot gives 0.
     */
    public final long getElapsed(TimeUnit timeUnit) {
        Preconditions3.checkNotNull(timeUnit, StringDecoder.decode(""));
        LongPair3 clockPair = readClockSnapshot();
        long base = clockPair.getFirst();
        long current = clockPair.getSecond();
        return timeUnit.convert(
                current - base,
                TimeUnit.MILLISECONDS);
    }

    public final long getElapsedMinutes() {
        LongPair3 clockPair = readClockSnapshot();
        long base = clockPair.getFirst();
        long current = clockPair.getSecond();

        // Integer division truncates, so base 1 000 and current 181 000 give 180 000 ms, which is
        // 3 minutes, while a span of 119 999 ms gives 1.
        long elapsedMinutes = (current - base) / 60000L;
        DebugLogger.debug(TAG,
                StringDecoder.decode("") + elapsedMinutes + StringDecoder.decode("") +
                        base + StringDecoder.decode("") + current);
        return elapsedMinutes;
    }

    /**
     * The branches are tried in order. First, if the offset is not negative and the stored wall
     * and elapsed values are both positive, base is the stored elapsed value and current is the
     * stored wall time plus the offset. Next, if the config status is 2 and the first stored value
     * is positive, current is System.currentTimeMillis. Otherwise both are 0.
     */
    private final LongPair3 readClockSnapshot() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        long offlineElapsedTime = PrefsStore7.INSTANCE.getLong(StringDecoder.decode(""), 0);
        long offlineWallTime = PrefsStore7.INSTANCE.getLong(StringDecoder.decode(""), 0);
        long offlineSysElapsedTime = PrefsStore7.INSTANCE.getLong(StringDecoder.decode(""), 0L);
        long offlineSysTime = PrefsStore7.INSTANCE.getLong(StringDecoder.decode(""), 0);

        // elapsedRealtime restarts at boot, so a value below the stored mark makes this negative
        // and rules out the first branch. For example, a mark of 5 000 and a reading of 65 000
        // give an offset of 60 000 ms, and a stored wall time of 1 000 000 becomes 1 060 000.
        long offsetElapsed = SystemClock.elapsedRealtime() - offlineSysTime;

        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        int loginState = configManager.getStatus();

        LongPair3 result;

        if (offsetElapsed >= 0 && offlineWallTime > 0 && offlineSysElapsedTime > 0) {
            result = new LongPair3(offlineSysElapsedTime, offlineWallTime + offsetElapsed);
        } else if (loginState == 2 && offlineElapsedTime > 0) {
            result = new LongPair3(offlineElapsedTime, System.currentTimeMillis());
        } else {
            DebugLogger.debug(TAG,
                    StringDecoder.decode("") + offlineWallTime +
                            StringDecoder.decode("") + offlineSysElapsedTime +
                            StringDecoder.decode("") + offsetElapsed);

            result = new LongPair3(0, 0);
        }
        ArrayList<String> fields = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                fields.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        return fields.isEmpty() ? null : result;
    }

    /**
     * Moves the stored wall time forward by how far elapsedRealtime has passed the stored mark. If
     * that offset is negative, or no positive wall time was stored, it returns
     * System.currentTimeMillis instead.
     */
    public final long estimateWallClock() {
        HashSet<String> fields = new HashSet<>(3);
        fields.add(StringDecoder.decode(""));
        fields.add(StringDecoder.decode(""));
        long wallClock = 0;
        if (!fields.isEmpty()) {
            fields.add(StringDecoder.decode(""));

            long wallTime = PrefsStore7.INSTANCE.getLong(StringDecoder.decode(""), 0);
            long sysTime = PrefsStore7.INSTANCE.getLong(StringDecoder.decode(""), 0);
            long offsetElapsed = SystemClock.elapsedRealtime() - sysTime;
            if (offsetElapsed >= 0 && wallTime > 0) {
                wallClock = wallTime + offsetElapsed;
            } else {
                DebugLogger.debug(TAG,
                    StringDecoder.decode("") + wallTime +
                            StringDecoder.decode("") + sysTime +
                            StringDecoder.decode("") + offsetElapsed);
                wallClock = System.currentTimeMillis();
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return wallClock;
    }
}
