package app.util;

/**
 * The running home screen as the live wallpaper sees it (LauncherCore.getCallback()): whether it is gone,
 * and a reload of its content after the wallpaper's files changed.
 */
public interface IHost {

    boolean isDestroyed();

    void reload(int reason);
}
