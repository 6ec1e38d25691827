/*
 * Reports the external storage path and its free and total bytes, using an empty path when storage
 * is not mounted.
 */
package app.util;

import android.os.Environment;

public final class StorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStoragePath() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * When storage is unmounted the empty path is passed to StatFsUtils, so the result depends on
     * how StatFsUtils handles it.
     */
    public static long getAvailableBytes() {
        return StatFsUtils.availableBytes(getExternalStoragePath());
    }

    public static long getTotalBytes() {
        return StatFsUtils.totalBytes(getExternalStoragePath());
    }

}
