/*
 * Generic two-argument function that maps a pair of values to a result.
 */
package app.util;

public interface BinaryFunction<T1, T2, R> {
    R apply(T1 t, T2 t2);
}
