/*
 * Shortens a stack trace to at most maxFrames elements by keeping its first and last frames and
 * dropping the middle.
 */
package app.util;

public class StackTraceTrimmer implements StackTraceFilter {

    private final int maxFrames;

    public StackTraceTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxFrames) {
            return stackTrace;
        }

        // The first part gets the extra frame when maxFrames is odd: with maxFrames 5 and 10
        // frames, the first 3 and last 2 are kept. maxFrames 0 yields an empty array, and a
        // negative value fails when the array is allocated.
        int half = maxFrames / 2;
        int h1 = maxFrames - half;  // first part
        int h2 = half;  // last part

        StackTraceElement[] result = new StackTraceElement[maxFrames];
        System.arraycopy(stackTrace, 0, result, 0, h1);
        System.arraycopy(stackTrace, stackTrace.length - h2, result, h1, h2);
        return result;
    }

}
