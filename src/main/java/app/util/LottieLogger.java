/*
 * Log sink under the LOTTIE tag that writes debug output only when LottieFlags.DEBUG is set and
 * writes each distinct warning message at most once.
 */
package app.util;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class LottieLogger implements LogSink {
    /**
     * Static, so suppression is shared by every instance; the key is the message text alone, so a
     * repeat that carries a different exception is dropped too.
     */
    private static final Set<String> warnedMessages = new HashSet<>();


    @Override
    public void debug(String message) {
        logDebug(message, null);
    }

    public void logDebug(String message, Throwable exception) {
        if (LottieFlags.DEBUG) {
            Log.d("LOTTIE", message, exception);
        }
    }

    @Override
    public void warn(String message) {
        warnOnce(message, null);
    }

    @Override
    public void warnOnce(String message, Throwable exception) {
        if (warnedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, exception);
        warnedMessages.add(message);
    }

    @Override
    public void debug(String message, Throwable exception) {
        if (LottieFlags.DEBUG) {
            Log.d("LOTTIE", message, exception);
        }
    }
}
