/*
 * Callback contract with a single completion hook that is also Recyclable.
 */
package app.util;

public interface Completion extends Recyclable {
    void onComplete();
}
