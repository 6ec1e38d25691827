package app.util;

/** A lock-screen theme that the theme cache holds; released when another theme takes its place. */
public interface ThemeEntry {
    void release();

    /** The background image a theme shows. */
    interface Theme {
        String getImageId();
    }

    /** The theme's background image; none unless the theme is one of an image. */
    default Theme getTheme() {
        return null;
    }
}
