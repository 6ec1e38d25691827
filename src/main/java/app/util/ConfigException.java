/*
 * Carries a configuration failure message, optionally with its cause, as a ThemeLoadException.
 */
package app.util;

public class ConfigException extends ThemeLoadException {
    public ConfigException(String message) {
        super(message);
    }
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
