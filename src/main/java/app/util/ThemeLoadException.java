/*
 * Exception type signalling a failure while loading a theme.
 */
package app.util;

public class ThemeLoadException extends ThemeException {

    public ThemeLoadException(String message) {
        super(message);
    }

    public ThemeLoadException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
