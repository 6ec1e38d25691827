package app.util;

/**
 * Where a WeatherInfo2 handed to the cards came from: CACHED when it is the kept weather handed over
 * again rather than a fresh load.
 */
public enum CacheState {
    CACHED
}
