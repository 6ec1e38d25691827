/*
 * Abstract SizedArray whose constructor forwards the capacity unchanged to the superclass.
 */
package app.util;

abstract class CappedList<E> extends SizedArray<E> {
    public CappedList(int capacity) {
        super(capacity);
    }
}
