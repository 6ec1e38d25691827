/*
 * Declares a two-argument function that returns R and is also a ResultHolder.
 */
package app.util;

public interface BiFunction<P1, P2, R> extends ResultHolder<R> {
    R invoke(P1 a1,P2 a2);
}
