package app.util;

import android.content.Context;

import java.util.Random;

/**
 * MemoryBudget computes a randomized memory "budget": a fraction of the
 * device's total RAM chosen uniformly between 8.1% and 15.9%.
 */
public final class MemoryBudget
{

    /** Singleton instance of the memory budget helper. */
    public static final MemoryBudget INSTANCE = new MemoryBudget();

    /**
     * Private constructor to enforce singleton usage and avoid external
     * instantiation.
     */
    private MemoryBudget()
    {
        /* Intentionally empty: singleton pattern with static instance */
    }

    /**
     * Compute a randomized memory budget for the device.
     *
     * <p>
     * The returned budget is a number of bytes equal to a randomly-selected
     * percentage of the device's total RAM. The percentage is chosen uniformly
     * from the range [8.1%, 15.9%).
     * </p>
     *
     * @param context
     *            non-null application or activity context
     * @return budget in bytes (approximate)
     */
    public final long randomBudget(final Context context)
    {
        // Validate the argument.
        Preconditions3.checkNotNull(context, "context");

        // Query the device's total RAM.
        long totalMem = MemoryInfoUtil.getMemoryInfo(context).totalMem;

        // The first random value is discarded.
        Random random = new Random();
        random.nextLong();

        // Produce a percentage in [8.1, 15.9).
        double percentage = 8.1 + random.nextDouble() * 7.800000000000001;

        // Compute budget as a fraction of total system RAM.
        long budget = (long) (totalMem * percentage / 100L);

        return budget;
    }
}
