package app.util;

/** Listener type that WallpaperBridge hands to the wallpaper manager it finds by reflection. */
public interface WallpaperListener {
}
