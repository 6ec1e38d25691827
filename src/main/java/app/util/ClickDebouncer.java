/*
 * Reports whether a click comes within 2000 ms of elapsed realtime of the last accepted one.
 */
package app.util;

import android.os.SystemClock;

public class ClickDebouncer {

    private String key;
    private long lastClickTime = 0;
    private static final long CLICK_INTERVAL = 2000;

    public ClickDebouncer(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean isRapidRepeat() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks don't move lastClickTime, so the window always runs from the last
        // accepted click.
        if (Math.abs(now - lastClickTime) > CLICK_INTERVAL) {
            lastClickTime = now;
            return false;
        }
        return true;
    }
}
