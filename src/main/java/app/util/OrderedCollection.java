package app.util;

import kotlin.ranges.ClosedRange;

/**
 * A collection of comparable elements that can tell whether two elements are in order.
 */
public interface OrderedCollection<T extends Comparable<? super T>> extends ClosedRange<T> {

    @Override
    boolean isEmpty();

    boolean isOrdered(T e1, T e2);
}
