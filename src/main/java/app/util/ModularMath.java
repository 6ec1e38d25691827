package app.util;

/**
 * Helper functions related to Modular Math operations.
 */
public final class ModularMath {
    private static final int floorMod(int value, int divisor) {
        int mod = value % divisor;
        if (mod < 0) {
            mod += divisor;
        }
        return mod;
    }

    private static final long floorMod(long value, long divisor) {
        long mod = value % divisor;
        if (mod < 0) {
            mod += divisor;
        }
        return mod;
    }

    private static final int diffMod(int aValue, int bValue, int steps) {
        return floorMod(floorMod(aValue, steps) - floorMod(bValue, steps),
                       steps);
    }

    private static final long diffMod(long aValue, long bValue,
                                                long steps) {
        return floorMod(floorMod(aValue, steps) - floorMod(bValue, steps),
                       steps);
    }

    /**
     * Adjusts divisior so that it lies a whole number of steps away from start.
     * <p>
     * For negative step aligned value will be greater or equal to divisior.
     * <p>
     * For positive step aligned value will be lesser or equal to divisior.
     *
     * @param start start value
     * @param divisior value to align
     * @param step step value, must be a nonzero value.
     * @return aligned value
     */
    public static final int alignToStep(int start, int divisior,
                                                     int step) {
        if (step > 0) {
            if (start < divisior)
                return divisior - diffMod(divisior, start, step);
        } else if (step < 0) {
            if (start > divisior)
                return divisior + diffMod(start, divisior, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return divisior;
    }

    /**
     * Adjusts divisior so that it lies a whole number of steps away from start.
     * <p>
     * For negative step aligned value will be greater or equal to divisior.
     * <p>
     * For positive step aligned value will be lesser or equal to divisior.
     *
     * @param start start value
     * @param divisior value to align
     * @param step step value, must be a nonzero value.
     * @return aligned value
     */
    public static final long alignToStep(long start, long divisior,
                                                      long step) {
        if (step > 0) {
            if (start < divisior)
                return divisior - diffMod(divisior, start, step);
        } else if (step < 0) {
            if (start > divisior)
                return divisior + diffMod(start, divisior, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return divisior;
    }
}
