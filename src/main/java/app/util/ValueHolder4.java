/*
 * Generic get and set contract for one value of type T held by the implementer.
 */
package app.util;

public interface ValueHolder4<T> {
    public T getValue();
    public void setValue(T t);
}
