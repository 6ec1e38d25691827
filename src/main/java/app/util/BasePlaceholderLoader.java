package app.util;

/**
 * Base of the placeholder loader classes (PlaceholderLoader, WeatherCardStub, DefaultStub).
 */
class BasePlaceholderLoader {
}
