package app.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A list that cannot change, over the elements it was made with.
 */
public final class ImmutableList<E> extends ImmutableCollection<E> implements List<E> {

    private static final ImmutableList<Object> EMPTY = new ImmutableList<Object>(new Object[0]);

    private final Object[] elements;

    private ImmutableList(Object[] elements) {
        this.elements = elements;
    }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> of() {
        return (ImmutableList<E>) EMPTY;
    }

    /** The list of the given array (kept, not copied: the caller hands it over). */
    static <E> ImmutableList<E> asImmutableList(Object[] elements) {
        return elements.length == 0 ? ImmutableList.<E>of() : new ImmutableList<E>(elements);
    }

    @SuppressWarnings("unchecked")
    private List<E> view() {
        return (List<E>) Collections.unmodifiableList(Arrays.asList(elements));
    }

    @Override
    Object[] internalArray() {
        return elements;
    }

    @Override
    int internalArrayStart() {
        return 0;
    }

    @Override
    int internalArrayEnd() {
        return elements.length;
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public boolean contains(@NullableDecl Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public ReadOnlyIterator<E> unmodifiableIterator() {
        return new ReadOnlyIterator<E>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < elements.length;
            }

            @Override
            @SuppressWarnings("unchecked")
            public E next() {
                if (index >= elements.length) {
                    throw new java.util.NoSuchElementException();
                }
                return (E) elements[index++];
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int indexOf(@NullableDecl Object object) {
        return view().indexOf(object);
    }

    @Override
    public int lastIndexOf(@NullableDecl Object object) {
        return view().lastIndexOf(object);
    }

    @Override
    public ListIterator<E> listIterator() {
        return view().listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return view().listIterator(index);
    }

    @Override
    public List<E> subList(int from, int to) {
        return view().subList(from, to);
    }

    @Override
    @Deprecated
    public boolean addAll(int index, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
        return object == this || object instanceof List && view().equals(object);
    }

    @Override
    public int hashCode() {
        return view().hashCode();
    }

    /** What a list is written as: its elements. */
    static class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0L;
        final Object[] elements;

        SerializedForm(Object[] elements) {
            this.elements = elements;
        }

        Object readResolve() {
            return asImmutableList(elements);
        }
    }
}
