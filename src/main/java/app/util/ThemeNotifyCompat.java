/*
 * An empty subclass of ThemeNotifyBase that adds no members.
 */
package app.util;

public class ThemeNotifyCompat extends ThemeNotifyBase {
}
