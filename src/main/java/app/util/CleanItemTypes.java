/*
 * Holds public static constant tables: several numeric arrays and Chinese text labels for
 * selected, unselected and child-changed states and for a cleanup suggestion.
 */
package app.util;

public final class CleanItemTypes {
    public static final long[] dummy = {1191853424L, 116507279L};
    public static final int[] idInts = {536870912, 233014558};
    public static final long[] seedLongs = {996147L};
    public static final int[] seedInts = {9604956};
    public static final long[] keyLongs = {129132134L};
    public static final int[] keyInts = {255684771};
    public static final String[] optionLabels = {"选中", "未选中", "Child有改动"};
    public static final String[] cleanupHints = {"建议清理"};
}
