// Stand-in for the weather SDK's default location provider (the SDK is served by no registry): it gets no
// fix here and reports an error, so the weather is asked for the stored place.
package app.util;

public class DefaultLocationProvider implements WeatherProvider {

    @Override
    public void requestLocation(long timeoutMillis, float distance, LocationListener listener) {
        listener.onWeatherError(-1);
    }

    @Override
    public WeatherProvider fallback() {
        return null;
    }

    @Override
    public void stop() {
    }
}
