/*
 * Handler contract: handle a string key, report enabled state, reset.
 */
package app.util;

public interface GuideCallback {
    boolean handleKey(String str);

    boolean isEnabled();

    void reset();
}
