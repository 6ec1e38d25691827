package app.util;

/**
 * Switches of the theme guide and the report timing: whether the guide offers its theme list again on back,
 * and how many minutes apart the throttled reports go.
 */
public final class FeatureFlags4 {
    public static final FeatureFlags4 INSTANCE = new FeatureFlags4();
    public static final FeatureFlags4 instance = INSTANCE;

    private static final int DEFAULT_INTERVAL_MINUTES = 60;

    private boolean enabled;
    private int intervalMinutes = DEFAULT_INTERVAL_MINUTES;

    private FeatureFlags4() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getInterval() {
        return intervalMinutes;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }
}
