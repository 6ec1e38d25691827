package app.util;

/**
 * Math utility methods.
 */
public final class MathUtils2 {

    /**
     * Rounds up to the next power of 2 value. When input equals power of 2, input is returned as is.
     *
     * @param input The number to round up.
     * @return The input if it is a power of 2, or the next power of 2 value otherwise.
     */
    public static int roundUpToPowerOfTwo(int input) {

        return 1 << (32 - Integer.numberOfLeadingZeros(input - 1));
    }

    /**
     * Checks whether an input is a power of 2.
     *
     * @param input An integer to check.
     * @return {@code true} if the input is a power of 2 or zero; {@code false} otherwise.
     */
    public static boolean isPowerOfTwo(int input) {

        return (input & (input - 1)) == 0;
    }
}
