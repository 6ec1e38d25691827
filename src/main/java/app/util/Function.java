package app.util;

/**
 * Computes a result from one input.
 */
public interface Function<F, T> {

    T apply(F input);
}
