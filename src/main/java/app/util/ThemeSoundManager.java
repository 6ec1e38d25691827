package app.util;

import java.util.HashMap;

/** The sounds of the running 3D theme: the theme's options say which ones it plays. */
public class ThemeSoundManager {

    private HashMap options;

    public void apply(HashMap options) {
        this.options = options;
    }
}
