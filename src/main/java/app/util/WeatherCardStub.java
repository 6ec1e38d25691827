/*
 * A package-private PlaceholderLoader subclass that adds no members and overrides nothing.
 */
package app.util;

class WeatherCardStub extends PlaceholderLoader {
}
