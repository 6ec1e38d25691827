package app.util;

import android.os.StatFs;

import java.io.File;

/**
 * The room on the storage that holds a directory: the bytes free (primary) and all its bytes (secondary).
 */
public class StorageInfo {
    public long primary;
    public long secondary;

    /** The room on the directory's storage, or null when it can't be read. */
    public static StorageInfo of(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            StorageInfo info = new StorageInfo();
            info.primary = stat.getAvailableBytes();
            info.secondary = stat.getTotalBytes();
            return info;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
