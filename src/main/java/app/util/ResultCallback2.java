/*
 * Single-method callback that delivers one typed result, usable as a lambda target.
 */
package app.util;

public interface ResultCallback2<T> {
    void onResult(T t);
}
