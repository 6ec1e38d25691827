package app.util;

/**
 * Receives loaded weather (or the lack of it) for a weather card.
 */
public interface WeatherCallback {

    enum LoadStatus {
        SUCCESS,
        FORCE
    }

    void bindWeather(WeatherInfo2 info, LoadStatus status);

    void showPlaceholder(LoadStatus status);
}
