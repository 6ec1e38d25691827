/*
 * Callback with a single method, execute, which takes no input and returns nothing.
 */
package app.util;

public interface Task4 {
    void execute();
}
