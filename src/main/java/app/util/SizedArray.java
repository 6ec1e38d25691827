package app.util;

/** Base of the fixed-capacity lists: keeps the capacity they are made with. */
abstract class SizedArray<E> {
    protected final int capacity;

    public SizedArray(int capacity) {
        this.capacity = capacity;
    }
}
