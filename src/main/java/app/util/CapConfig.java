package app.util;

/**
 * The frequency cap's settings that FrequencyCapManager reads through ServiceLocator3 (FallbackValues
 * provides them): whether the cap is on, the shows a day, and the gap between shows in seconds. Each
 * takes the value to answer outside the production config.
 */
public interface CapConfig {
    int getEnabledLevel(int defaultValue);

    int getMaxCount(int defaultValue);

    int getIntervalSeconds(int defaultValue);

    int getOverrideIntervalSeconds(int defaultValue);
}
