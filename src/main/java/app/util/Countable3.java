/*
 * Declares a single method that reports how many items something holds.
 */
package app.util;

public interface Countable3 {

    int count();
}
