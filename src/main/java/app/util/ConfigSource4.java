package app.util;

/**
 * The splash ad's settings that SplashAdManager reads through ServiceLocator3 (NetworkConfig provides
 * them): whether the splash ad is on, the minutes after install before the first one, the minutes
 * between two, and how long the splash waits for an ad to load.
 */
public interface ConfigSource4 {
    boolean isEnabled();

    int getTimeoutSeconds();

    int getRetryCount();

    long getIntervalMillis();
}
