package app.util;

/** A PrioritizedValue holding its order (may be null), value and priority. */
final class ValueWithPriority<T> extends PrioritizedValue<T> {
    private final Integer order;
    private final T value;
    private final Priority2 priority;

    ValueWithPriority(Integer order, T value, Priority2 priority) {
        this.order = order;
        this.value = value;
        this.priority = priority;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public Priority2 getPriority() {
        return priority;
    }

    @Override
    public Integer getOrder() {
        return order;
    }
}
