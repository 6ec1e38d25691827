package app.util;

import java.util.HashMap;

/**
 * Listens to the weather updater (WeatherSync): a refresh starts, the weather arrives, the weather
 * changed without new data (failure or nothing loaded), or the place's parameters were loaded.
 */
public interface WeatherCallback {

    enum LoadStatus {
        SUCCESS,
        FORCE
    }

    void notifyRefreshStarted();

    void notifyWeatherChanged(LoadStatus status);

    void onDataLoaded(HashMap<String, String> args, String cityCode, boolean forcesync);

    void onWeatherUpdated(WeatherInfo2 info, LoadStatus status);
}
