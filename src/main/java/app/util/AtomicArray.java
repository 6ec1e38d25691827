/*
 * Stores elements in an AtomicReferenceArray that grows when a write lands past its end. Reads
 * past the end return null instead of failing. The array reference is volatile and is swapped for
 * a larger copy on growth.
 */
package app.util;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicArray<T> {
    private volatile AtomicReferenceArray<T> array;

    public AtomicArray(int capacity) {
        super();
        this.array = new AtomicReferenceArray<T>(capacity);
    }

    public final int size() {
        return this.array.length();
    }

    public final T get(int index) {
        AtomicReferenceArray<T> current = this.array;
        return index < current.length() ? current.get(index) : null;
    }

    public final void put(int index, T value) {
        AtomicReferenceArray<T> current = this.array;
        int length = current.length();
        if(index < length) {
            current.set(index, value);
            return;
        }

        // Grow to at least twice the old length, copying the old entries.
        int newLength = Math.max(index + 1, length * 2);
        // Example: with old length 4, index 9 gives max(10, 8) = 10 slots, and index 5 gives
        // max(6, 8) = 8.
        AtomicReferenceArray<T> grown = new AtomicReferenceArray<T>(newLength);
        int position = 0;
        while(position < length) {
            grown.set(position, current.get(position));
            ++position;
        }

        grown.set(index, value);
        // The volatile field is replaced only after the old entries and the new value are in the
        // copy, so a reader that picks up the new reference sees them.
        this.array = grown;
    }
}
