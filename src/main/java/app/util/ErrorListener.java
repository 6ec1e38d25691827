/*
 * Callback that receives an exception together with a boolean flag.
 */
package app.util;

public interface ErrorListener {
    void onError(Exception exc, boolean reason);
}
