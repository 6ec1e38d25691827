/*
 * Builds a DataLoader of T and Y from a given LoaderFactories.
 */
package app.util;

public interface ResultFactory<T, Y> {
    DataLoader<T, Y> create(LoaderFactories factory);
}
