package app.util;

import android.content.Context;

import java.io.File;

/** A wallpaper or theme pack: a downloaded zip unpacked into its own folder (name starts with {@link WallpaperFiles#packDirPrefix}). */
public class ChildTaskRecord extends CacheEntry3 {

    private boolean ready;
    private String target;

    /** Set once the pack's files are all unpacked. */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /** The id of the item the pack belongs to. */
    public void setTarget(String target) {
        this.target = target;
    }

    /** True when the pack is stored under the id of the item it belongs to. */
    public boolean usesParentId() {
        return target != null;
    }

    public String getParentId() {
        return target;
    }

    @Override
    public String buildKey(String id) {
        return getTempPrefix() + id + WallpaperFiles.dirSuffix;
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
        return WallpaperFiles.packDirPrefix;
    }
}
