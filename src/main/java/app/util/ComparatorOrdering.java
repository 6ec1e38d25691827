/*
 * Adapts a plain Comparator into an Ordering by delegating compare to it. The comparator is
 * null-checked at construction and also defines equality, hash code and string form, so two
 * wrappers around equal comparators are equal. Java serialization of this class also serializes
 * the wrapped comparator, so that comparator must be serializable.
 */
package app.util;

import java.io.Serializable;
import java.util.Comparator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class ComparatorOrdering<T> extends Ordering<T> implements Serializable {
    final Comparator<T> comparator;
    private static final long serialVersionUID = 0L;

    ComparatorOrdering(Comparator<T> comparator) {
        this.comparator = Preconditions3.checkNotNull(comparator);
    }

    @Override
    public int compare(T a, T b) {
        return this.comparator.compare(a, b);
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ComparatorOrdering) {
            ComparatorOrdering<?> that = (ComparatorOrdering) object;
            return this.comparator.equals(that.comparator);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.comparator.hashCode();
    }

    @Override
    public String toString() {
        return this.comparator.toString();
    }
}
