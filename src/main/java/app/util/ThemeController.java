/*
 * Adapts a UsageStatsTracker to the TripleSource interface, forwarding reset and counter reads to
 * it, and passes list results on to an IdListCallback.
 */
package app.util;

import java.util.ArrayList;

public class ThemeController implements TripleSource {

    private IdListCallback target;
    private UsageStatsTracker helper;

    public ThemeController(IdListCallback target) {
        setTarget(target);
        helper = new UsageStatsTracker(this);
    }

    public void setTarget(IdListCallback target) {
        this.target = target;
    }

    @Override
    public void reset() {
        helper.collectUsageStats();
    }

    @Override
    public int getThirdValue() {
        return helper.getLaunchCount();
    }

    public long getElapsedTime() {
        return helper.getTimeSinceLastUse();
    }

    @Override
    public int getSecondValue() {
        return helper.getUsageCount();
    }

    public void setItems(Object list) {
        // The raw cast throws ClassCastException for non-ArrayList input. null passes through to
        // the callback.
        target.onResult((ArrayList) list);
    }

    public void reset2() {
    }
}
