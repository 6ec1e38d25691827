package app.util;

/**
 * A collection of comparable elements that can tell whether two elements are in order.
 */
public interface OrderedCollection<T extends Comparable<? super T>> extends ElementContainer<T> {

    @Override
    boolean isEmpty();

    boolean isOrdered(T e1, T e2);
}
