package app.util;

/** The listener WallpaperBridge registers with the wallpaper manager. */
public class WallpaperListenerImpl implements WallpaperListener {
}
