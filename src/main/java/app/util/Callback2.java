/*
 * Delivers either an integer result through onResult or a cancellation through onCancel.
 */
package app.util;

public interface Callback2 {
    void onResult(int password);

    void onCancel();
}
