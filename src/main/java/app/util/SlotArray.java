/*
 * Stores up to ten int values by index, with a bit mask marking which indexes are set, so an unset
 * slot can be told apart from one holding 0.
 */
package app.util;

import java.util.Arrays;

/**
 * Ten int slots with a bit mask recording which slots are set.
 */
public final class SlotArray {

    private final int[] slotValues = new int[10];
    private int presentMask;

    void clear() {
        presentMask = 0;
        Arrays.fill(slotValues, 0);
    }

    SlotArray put(int fieldIndex, int entryId) {
        // Out-of-range indexes are ignored, and the call still returns this for chaining.
        if (fieldIndex >= 0 && fieldIndex < slotValues.length) {
            presentMask |= (1 << fieldIndex);
            slotValues[fieldIndex] = entryId;
        }
        return this;
    }

    boolean has(int fieldIndex) { return (presentMask & (1 << fieldIndex)) != 0; }

    int valueAt(int fieldIndex) { return slotValues[fieldIndex]; }

    /**
     * Counts the set slots; for example, after put(1, x) and put(4, y) it returns 2.
     */
    int size() { return Integer.bitCount(presentMask); }

    int getSlot1() { return has(1) ? slotValues[1] : -1; }
    int getSlot4OrDefault(int def) { return has(4) ? slotValues[4] : def; }
    int getSlot5OrDefault(int def) { return has(5) ? slotValues[5] : def; }
    /**
     * Unset slots give -1 for slot 1, the caller's default for slots 4 and 5, and 0xFFFF for slot
     * 7.
     */
    int getSlot7OrMax() { return has(7) ? slotValues[7] : 0xFFFF; }

    void copyFrom(SlotArray other) {
        // Copies only the slots set in other; a slot set here but not in other keeps its value.
        for (int i = 0; i < 10; i++) { if (other.has(i)) put(i, other.valueAt(i)); }
    }
}
