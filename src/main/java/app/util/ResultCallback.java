/*
 * Callback that reports an outcome as an integer result code plus a message string and a data
 * string.
 */
package app.util;

public interface ResultCallback {

    void onResult(int resultCode, String message, String data);
}
