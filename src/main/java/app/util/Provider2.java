/*
 * Generic supplier whose get returns a value of type T on demand.
 */
package app.util;

public interface Provider2<T> {

    T get();
}
