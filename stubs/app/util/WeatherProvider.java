// Stand-in for the weather SDK's location provider (the SDK is served by no registry).
package app.util;

public interface WeatherProvider {
    void requestLocation(long timeoutMillis, float distance, LocationListener listener);

    /** @return the provider to try when this one fails, or null */
    WeatherProvider fallback();

    void stop();
}
