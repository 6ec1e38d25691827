/*
 * Declares a reset action and two integer getters for implementers to supply.
 */
package app.util;

public interface TripleSource {
    void reset();

    int getThirdValue();

    int getSecondValue();
}
