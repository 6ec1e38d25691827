// Stand-in for the weather SDK's listener of a weather request result (the SDK is served by no registry).
package app.util;

public interface WeatherResultListener {
    void onWeatherLoaded(WeatherRequestResult result);
}
