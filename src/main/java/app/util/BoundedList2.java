/*
 * Abstract SizedList that hands its mutability argument straight to the superclass.
 */
package app.util;

abstract class BoundedList2<E> extends SizedList<E> {
    public BoundedList2(int mutability) {
        super(mutability);
    }
}
