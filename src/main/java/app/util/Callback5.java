/*
 * Reports either completion or a failure with a message.
 */
package app.util;

public interface Callback5 {
    void onDone();

    void onFailure(String errorMessage);
}
