/*
 * Contract for passing tagged log messages on, with a flag-and-listener variant.
 */
package app.util;

public interface LogForwarder {
    void log(String tag, String message);
    void logWithOptions(String tag, String message, boolean flag, Listener2 callback);
}
