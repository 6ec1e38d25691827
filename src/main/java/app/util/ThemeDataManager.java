package app.util;

/** The theme server's data as the disk cache knows it: which cached keys are the theme store's (kept). */
public class ThemeDataManager {
    private static final String KEY_PREFIX = StringLookup.decode("");

    public static boolean isThemeKey(String key) {
        return key != null && key.startsWith(KEY_PREFIX);
    }
}
