/*
 * Callback with no arguments or result, signalling that some work has finished.
 */
package app.util;

public interface CompletionCallback {
    void onComplete();
}
