package app.util;

/**
 * What the weather page asks of the weather: when it was last updated (seconds), whether the place is still
 * being found, and a refresh of the shared updater (WeatherSync).
 */
public class WeatherManager {

    /** @return true while no place to show the weather for is known yet */
    public static boolean isLocating() {
        return LocationTracker.getInstance().getCoordinatesIfValid() == null;
    }

    public static long getLastUpdate() {
        return LocationStore.getInstance().getLastTimestamp();
    }

    public static void refresh(boolean force) {
        WeatherSync.getInstance().requestRefresh(force);
    }

    public static void requestRefresh(WeatherCallback.LoadStatus status) {
        WeatherSync.getInstance().requestRefresh(status == WeatherCallback.LoadStatus.FORCE);
    }
}
