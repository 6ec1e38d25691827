package app.util;

import java.util.Random;

public final class MathUtil {
    private static final Random random = new Random();

    /** A random value from min (inclusive) to max (exclusive). */
    public static double randomBetween(double min, double max) {
        return min + random.nextDouble() * (max - min);
    }

    /** Rounded to the nearest whole number. */
    public static double round(double value) {
        return Math.round(value);
    }
}
