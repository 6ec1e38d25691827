/*
 * Validates a parallelism level, rejecting any value below 1 with an IllegalArgumentException
 * whose message includes the bad value.
 */
package app.util;

public final class ParallelismUtils {
    public static final void checkParallelism(int parallelism) {
        // Example: 0 or -3 throws here, while 1 and above return without effect.
        if (!(parallelism >= 1)) {
            String str = "Expected positive parallelism level, but got ";
            str = Preconditions3.format(str, Integer.valueOf(parallelism));
            throw new IllegalArgumentException(str.toString());
        }
    }
}
