package app.util;

import android.util.SparseArray;

import java.util.HashMap;

public final class PriorityMapping {
    private static SparseArray<Priority2> valueToPriority =
            new SparseArray<Priority2>();

    private static HashMap<Priority2, Integer> priorityToValue =
            new HashMap<Priority2, Integer>();

    static {

        priorityToValue.put(Priority2.DEFAULT, 0);

        priorityToValue.put(Priority2.VERY_LOW,  1);
        priorityToValue.put(Priority2.HIGHEST,   2);

        // build the reverse mapping from value to Priority
        for (Priority2 priority : priorityToValue.keySet())
            valueToPriority.append(priorityToValue.get(priority),
                    priority);

    }

    /**
     * Converts the given Priority to its int value.
     *
     * @param priority object
     * @return the corresponding value
     */
    public static int toValue(Priority2 priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null)
            throw new IllegalStateException("PriorityMapping is missing " +
                    "known Priority value " + priority);
        return value;
    }

    /**
     * Converts the given int value to Priority object.
     *
     * @param value of the Priority object
     * @return the corresponding Priority object
     */
    public static Priority2 fromValue(int value) {
        Priority2 priority = valueToPriority.get(value);
        if (priority == null)
            throw new IllegalArgumentException("Unknown Priority for value "
                    + value);

        return priority;
    }

}
