/*
 * Callback type that receives one Event per call.
 */
package app.util;

public interface EventListener3 {
    void onEvent(Event event);
}
