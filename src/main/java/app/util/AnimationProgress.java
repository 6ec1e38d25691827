/*
 * Turns a System.nanoTime start stamp, a delay and a duration (both in seconds) into a progress
 * fraction, and logs on each call that gets past the early return.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

public class AnimationProgress {

    /**
     * Fraction of the duration that has passed since the start time plus the delay, clamped to [0, 1].
     */
    public static float computeElapsedFraction(long startNanos, float delaySeconds, float durationSeconds) {
        float fraction = 0.0f;
        // With no application context, or when no nanoseconds have passed since the start, it
        // returns 0 before any arithmetic.
        if (BaseApplication.getAppContext() == null || System.nanoTime() == startNanos) {
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
            return 0.0f;
        }
        long elapsedNanos = System.nanoTime() - startNanos;
        float nanosPerSecond = 1.0E9f;
        float elapsed = elapsedNanos;
        float delayNanos = delaySeconds * nanosPerSecond;
        float activeNanos = elapsed - delayNanos;
        // Example: 1.5 s elapsed, 0.5 s delay and 2 s duration give (1.5e9 - 0.5e9) / 1e9 / 2 =
        // 0.5. While the delay is still running the value is negative, so fraction keeps its
        // initial 0.
        float progress = activeNanos / nanosPerSecond / durationSeconds;
        if (progress > 1.0f) {
            fraction = 1.0f;
        } else if (!(progress < 0.0f)) {
            fraction = progress;
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return fraction;
    }
}
