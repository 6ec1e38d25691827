/*
 * ThemeEffect subclass that adds nothing; its constructor hands the host to the superclass.
 */
package app.util;

public class ThemeBehavior extends ThemeEffect {
    public ThemeBehavior(ThemeEngine host) {
        super(host);
    }
}
