package app.util;

public class ThemeBehavior extends ThemeEffect {
    public ThemeBehavior(DrawableHost host) {
        super(host);
    }
}
