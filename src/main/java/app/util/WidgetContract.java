package app.util;

/** What a weather widget on the home screen does when asked: refresh its weather, open the weather forecast. */
public interface WidgetContract extends WeatherUpdateListener {

    void canShowReminder();
}
