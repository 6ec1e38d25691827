package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A set that cannot change, over the elements it was made with.
 */
public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {

    ImmutableSet() {
    }

    /** The set of the given elements (kept, not copied: the caller hands them over). */
    static <E> ImmutableSet<E> wrap(final Set<E> elements) {
        return new ImmutableSet<E>() {
            @Override
            public boolean contains(@NullableDecl Object object) {
                return elements.contains(object);
            }

            @Override
            public ReadOnlyIterator<E> unmodifiableIterator() {
                final Iterator<E> it = elements.iterator();
                return new ReadOnlyIterator<E>() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public E next() {
                        return it.next();
                    }
                };
            }

            @Override
            public int size() {
                return elements.size();
            }
        };
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set<?> other = (Set<?>) object;
        return other.size() == size() && containsAll((Collection<?>) other);
    }

    @Override
    public int hashCode() {
        return SetHashing.hashOf(this);
    }
}
