/*
 * Base for iterators that forbid removal: subclasses supply hasNext and next, and remove always
 * throws UnsupportedOperationException.
 */
package app.util;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {

    protected ReadOnlyIterator() {
        // nothing to do.
    }

    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
