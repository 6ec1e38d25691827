/*
 * Declares one callback that delivers a single String result to a listener.
 */
package app.util;

public interface StringListener2 {
    public void onResult(String value);
}
