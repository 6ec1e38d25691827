/*
 * Declares an empty generic interface with a single type parameter.
 */
package app.util;

public interface ValueHolder3<T> {

}
