package app.util;

import android.content.Context;

import java.io.File;

/** A single downloaded wallpaper kept in its own folder of the wallpaper cache. */
public class DiskCacheEntry extends CacheEntry3 {

    @Override
    public String buildKey(String id) {
        return getTempPrefix() + id + WallpaperFiles.altDirSuffix;
    }

    @Override
    public File getRootDir(Context context) {
        return WallpaperFiles.getCacheDir(context);
    }

    @Override
    protected String getSubDirName() {
        return WallpaperFiles.wallpaperDirName;
    }

    @Override
    protected String getPrefix() {
        return WallpaperFiles.extraDirName;
    }

    @Override
    public String getTempPrefix() {
        return WallpaperFiles.tempFilePrefix;
    }
}
