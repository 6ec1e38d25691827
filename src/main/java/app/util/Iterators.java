/*
 * Iterator helpers: a one-shot iterator over a single value, which may be null, and an
 * element-by-element comparison of two iterators.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Iterators {

    /**
     * hasNext is true until next() has been called once; a second next() throws
     * NoSuchElementException.
     */
    public static <T> ReadOnlyIterator<T> singletonIterator(@NullableDecl final T value) {
        return new ReadOnlyIterator<T>() {
            boolean done;
            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public T next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                done = true;
                return value;
            }
        };
    }

    /**
     * Consumes both iterators and stops at the first unequal pair. They are equal only when both
     * run out together, e.g. [1,2] against [1,2,3] is false.
     */
    public static boolean iteratorsEqual(Iterator<?> iterator1, Iterator<?> iterator2) {
        while (iterator1.hasNext()) {
            if (!iterator2.hasNext()) {
                return false;
            }
            Object o1 = iterator1.next();
            Object o2 = iterator2.next();
            if (!java.util.Objects.equals(o1, o2)) {
                return false;
            }
        }
        return !iterator2.hasNext();
    }
}
