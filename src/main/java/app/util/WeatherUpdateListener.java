package app.util;

/** A weather widget that can open the weather forecast. */
public interface WeatherUpdateListener {

    void openForecast(boolean pendingRefresh);
}
