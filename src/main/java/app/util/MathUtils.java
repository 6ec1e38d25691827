/*
 * Clamps a float or an int into min..max: below min gives min, above max gives max, anything else
 * is returned as is, so clamp(12, 0, 10) gives 10.
 */
package app.util;

import java.util.Random;

public final class MathUtils {

    private static final Random random = new Random();

    public static float clamp(float value, float min, float max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }

    public static int clamp(int value, int min, int max) {
        int i = min;
        if (value >= min) {
            if (value > max) {
                i = max;
            } else {
                i = value;
            }
        }
        return i;
    }
}
