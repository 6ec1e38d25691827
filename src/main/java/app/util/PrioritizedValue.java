package app.util;

/**
 * Combines a value with an associated priority.
 *
 * @param <T> value type
 */
public abstract class PrioritizedValue<T> {

    /**
     * @param value The value to wrap.
     * @param <T>   The value type
     *
     * @return An instance that marks its underlying value as the highest priority.
     */

    public static <T> PrioritizedValue<T> of(T value) {
        return new ValueWithPriority<T>(null, value, Priority2.HIGHEST);
    }

    /**
     * @return The value this struct represents
     */
    public abstract T getValue();

    /**
     * @return The priority assigned to this struct's wrapped value
     */
    public abstract Priority2 getPriority();

    /**
     * @return An ordinal position of this value
     */
    public abstract Integer getOrder();
}
