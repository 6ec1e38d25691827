/*
 * Single-method callback interface that receives one result of type T.
 */
package app.util;

public interface Consumer<T> {
    void onResult(T result);
}
