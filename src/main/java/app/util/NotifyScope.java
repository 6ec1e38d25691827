package app.util;

/**
 * How long a pushed notification stays: its scope by its duration value (DEFAULT: until read, ALL: shown
 * to every user, with no end).
 */
public enum NotifyScope {
    DEFAULT(0),
    ALL(-1),
    // the wallpaper pager's pages (live and DIY wallpapers); they hold no duration of their own
    LIVE(0),
    DIY(0);

    private final int value;

    NotifyScope(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
