/*
 * Abstract list type that passes its maximum size straight to the bounded base class.
 */
package app.util;

abstract class BoundedList<E> extends AbstractBoundedList<E> {

    public BoundedList(int maxSize) {
        super(maxSize);
    }

}
