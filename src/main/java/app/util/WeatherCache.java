package app.util;

/**
 * The last weather the updater loaded, kept for the whole process, and when it was loaded.
 */
public class WeatherCache {

    private static WeatherInfo2 weather;
    private static long timestamp;

    public WeatherInfo2 get() {
        return weather;
    }

    public void put(WeatherInfo2 info, long time) {
        weather = info;
        timestamp = time;
    }

    /** @return when the kept weather was loaded, in milliseconds; 0 when none is kept */
    public long getTimestamp() {
        return timestamp;
    }

    public void clear() {
        weather = null;
        timestamp = 0L;
    }
}
