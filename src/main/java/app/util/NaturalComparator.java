/*
 * A single shared comparator that orders two Comparable objects by their own compareTo after
 * passing both to null checks; its reverse is a shared reverse-order instance.
 */
package app.util;

import java.util.Comparator;

final class NaturalComparator implements Comparator {

    public static final NaturalComparator INSTANCE = new NaturalComparator();

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object left, Object right) {
        // Throws ClassCastException if either argument is not Comparable.
        return compareNatural((Comparable<Object>) left, (Comparable<Object>) right);
    }

    public int compareNatural(Comparable<Object> left, Comparable<Object> right) {
        Preconditions3.checkNotNull(left, "a");
        Preconditions3.checkNotNull(right, "b");
        return left.compareTo(right);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator<?>) ReverseOrder.INSTANCE;
    }

    private NaturalComparator() {
    }
}
