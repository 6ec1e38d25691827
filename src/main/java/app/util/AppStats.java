package app.util;

/** Remote-config limits of the app lock's usage-access prompt (how often and how many times it is shown). */
public class AppStats {
    private static final AppStats instance = new AppStats();

    public static AppStats getInstance() {
        return instance;
    }

    public boolean isMonitoringEnabled() {
        return CloudConfigManager.getInstance().getBoolean("applock_prompt_enabled", true);
    }

    public int getThresholdCount() {
        return CloudConfigManager.getInstance().getInt("applock_prompt_max_count", 3);
    }

    public long getRetryHours() {
        return CloudConfigManager.getInstance().getLong("applock_prompt_retry_hours", 24L);
    }

    public long getIntervalDays() {
        return CloudConfigManager.getInstance().getLong("applock_guide_interval_days", 7L);
    }
}
