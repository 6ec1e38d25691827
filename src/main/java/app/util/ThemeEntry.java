package app.util;

/** A lock-screen theme that the theme cache holds; released when another theme takes its place. */
public interface ThemeEntry {
    void release();
}
