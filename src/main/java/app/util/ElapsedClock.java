/*
 * Wraps SystemClock.elapsedRealtime, the milliseconds since boot including deep sleep, which never
 * goes backwards.
 */
package app.util;

import android.os.SystemClock;

public class ElapsedClock {
    private static final String TAG = StringLookup.decode("");

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
