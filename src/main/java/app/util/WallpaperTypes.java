package app.util;

/**
 * The live wallpaper item types LiveWallpaperManager keeps (1 goes in the first slot, 2 to 4 share the other).
 */
public final class WallpaperTypes {

    public static final int[] types = {1, 2, 3, 4};

    private WallpaperTypes() {
    }
}
