// Stand-in for the weather SDK's weather data sources (the SDK is served by no registry).
package app.util;

public enum WeatherSource {
    TWC
}
