// Stand-in for the weather SDK's place search sources (the SDK is served by no registry).
package app.util;

public enum WeatherSource2 {
    TWC
}
