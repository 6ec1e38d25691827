package app.util;

/** A theme entry that holds no resources; the theme cache replaces it with the default theme. */
public class EmptyThemeEntry implements ThemeEntry {
    public void release() {
    }
}
