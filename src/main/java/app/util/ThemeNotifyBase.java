package app.util;

/**
 * Base of ThemeNotifyCompat.
 */
public class ThemeNotifyBase {
}
