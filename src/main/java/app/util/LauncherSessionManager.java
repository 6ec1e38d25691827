package app.util;

/**
 * The wallpaper loading of the home screen: the wallpaper loader registers here and hears when a load starts.
 */
public class LauncherSessionManager {
    private WallpaperLoader tracker;

    public void initTracker(WallpaperLoader loader) {
        tracker = loader;
    }

    /** A load started (true) or ended (false): the loader tells its callback. */
    public void refresh(boolean loading) {
        if (tracker != null) {
            tracker.notifyLoading(loading);
        }
    }
}
