/*
 * Callback with a readiness signal and a LinkCollection result.
 */
package app.util;

public interface LoadCallback2 {
    void onReady();
    void onResult(LinkCollection tryAdd);
}
