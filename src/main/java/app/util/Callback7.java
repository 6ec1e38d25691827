/*
 * Listener contract with two no-argument notifications, one for start and one for stop.
 */
package app.util;

public interface Callback7 {
    void onStart();
    void onStop();
}
