/*
 * Read-only base collection. Every mutator throws, and iteration goes through the subclass's
 * unmodifiableIterator. toArray either copies a subclass-provided backing array range or walks the
 * iterator with copyIntoArray. Serialization swaps the instance for an ImmutableList serialized
 * form built from its elements. The nested Builder holds the shared growth rule for builder
 * capacity.
 */
package app.util;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    private static final Object[] EMPTY_ARRAY = new Object[0];

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Iterable
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public abstract boolean contains(@NullableDecl Object object);

    public abstract ReadOnlyIterator<E> unmodifiableIterator();

    ImmutableCollection() {
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override // java.util.Collection
    public final <T> T[] toArray(T[] tArr) {
        // Follows the Collection.toArray contract: fill the given array when it is large enough,
        // otherwise return a new array of the same component type.
        Preconditions3.checkNotNull(tArr);
        int size = size();
        if (tArr.length < size) {
            // Fast path: a subclass exposing a backing array has its [start, end) range copied
            // straight into a new array, skipping iteration.
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                return ArrayCopier.copy(internalArray, internalArrayStart(), internalArrayEnd(), tArr);
            }
            tArr = ArrayUtils2.copyOf(tArr, size);
        } else if (tArr.length > size) {
            // When the array is longer than the collection, the slot just after the last element
            // is set to null, as the Collection contract asks.
            tArr[size] = null;
        }
        copyIntoArray(tArr, 0);
        return tArr;
    }

    /**
     * Returning null means there is no backing array. A subclass that returns non-null must also
     * override internalArrayStart and internalArrayEnd, or toArray throws.
     */
    Object[] internalArray() {
        return null;
    }

    int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /**
     * This and the other mutators below always throw UnsupportedOperationException, so instances
     * never change after construction.
     */
    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean addAll(Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public ImmutableList<E> asImmutableList() {
        // Empty collections share ImmutableList.of(). Others wrap a fresh toArray copy.
        return isEmpty() ? ImmutableList.of() : ImmutableList.asImmutableList(toArray());
    }

    /**
     * Writes elements in iteration order starting at index i and returns the index after the last
     * one written. For example, three elements from i = 2 fill slots 2 to 4 and return 5.
     */
    int copyIntoArray(Object[] objArr, int i) {
        ReadOnlyIterator<E> it = unmodifiableIterator();
        while (it.hasNext()) {
            objArr[i] = it.next();
            i++;
        }
        return i;
    }

    Object writeReplace() {
        return new ImmutableList.SerializedForm(toArray());
    }

    public static abstract class Builder<E> {
        /**
         * Grows by about 1.5x plus one. If that is still short, it jumps to twice the highest
         * power of two below minCapacity. A negative minCapacity means the requested size
         * overflowed int. Example: old 10, min 11 gives 10+5+1 = 16. Old 10, min 40 gives 16,
         * which is too small, so highestOneBit(39) = 32, shifted left is 64.
         */
        static int expandedCapacity(int oldCapacity, int minCapacity) {
            if (minCapacity < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            // A sum that overflowed goes negative and is clamped to Integer.MAX_VALUE.
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
    }
}
