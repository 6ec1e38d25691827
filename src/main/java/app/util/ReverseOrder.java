/*
 * Singleton comparator that orders Comparable values in descending order by calling
 * b.compareTo(a), and rejects null arguments.
 */
package app.util;

import java.util.Comparator;

final class ReverseOrder implements Comparator<Comparable<Object>> {
    public static final ReverseOrder INSTANCE = new ReverseOrder();
    
    private ReverseOrder() {
    }
    
    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return compareReverse(a, b);
    }
    
    public int compareReverse(Comparable<Object> a, Comparable<Object> b) {
        Preconditions3.checkNotNullParameter(a, "a");
        Preconditions3.checkNotNullParameter(b, "b");
        // Swapping the operands reverses the order: for 3 and 5 this returns 5.compareTo(3), which
        // is positive, so 3 sorts after 5.
        return b.compareTo(a);
    }
    
    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator) NaturalComparator.INSTANCE;
    }
}
