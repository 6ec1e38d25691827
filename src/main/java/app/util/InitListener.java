/*
 * Single-method callback for reporting a successful initialization.
 */
package app.util;

public interface InitListener {
    void initSuccess();
}
