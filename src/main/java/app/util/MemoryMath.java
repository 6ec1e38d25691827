package app.util;

/** Memory arithmetic of the boost icon. */
public final class MemoryMath {
    private MemoryMath() {
    }

    /** The used-memory percent once cleanedBytes are freed from a device at level percent (never below 0). */
    public static int percentAfterClean(int level, long cleanedBytes) {
        long totalKb = MemoryMonitor.getInstance().getTotalMem();
        if (totalKb <= 0) {
            return level;
        }
        int freed = (int) ((cleanedBytes >> 10) * 100 / totalKb);
        return Math.max(0, level - freed);
    }
}
