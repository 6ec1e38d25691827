/*
 * Typed source of one value, exposing its runtime Class, a size and a clear operation.
 */
package app.util;

public interface ValueProvider<T> {
    void clear();

    T getValue();

    Class<T> getValueType();

    int getSize();
}
