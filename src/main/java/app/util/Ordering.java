/*
 * Abstract comparator base that wraps plain comparators and builds orderings that compare by a
 * function's result.
 */
package app.util;

import java.util.Comparator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class Ordering<T> implements Comparator<T> {
    @Override
    public abstract int compare(@NullableDecl T a, @NullableDecl T b);

    /**
     * An Ordering is returned as it is, so wrapping never nests; any other comparator is wrapped
     * in ComparatorOrdering.
     */
    public static <T> Ordering<T> from(Comparator<T> comparator) {
        return (comparator instanceof Ordering)
                ? (Ordering<T>) comparator
                : new ComparatorOrdering<T>(comparator);
    }

    protected Ordering() {
    }

    /**
     * Hands both the function and this ordering to ByFunctionOrdering.
     */
    public <F> Ordering<F> onResultOf(Function<F, ? extends T> function) {
        return new ByFunctionOrdering<>(function, this);
    }
}
