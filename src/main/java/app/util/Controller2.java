/*
 * Callback contract with start, stop and update hooks for an implementer to fill in.
 */
package app.util;

public interface Controller2 {
    void onStart();

    void onStop();

    void onUpdate();
}
