package app.util;

import android.os.StatFs;
<<<<<<< HEAD
import android.text.TextUtils;

/** Byte counts of the file system holding a path; an empty path (no storage) counts 0. */
public final class StatFsUtils {
    public static long availableBytes(String path) {
        return TextUtils.isEmpty(path) ? 0 : new StatFs(path).getAvailableBytes();
    }

    public static long totalBytes(String path) {
        return TextUtils.isEmpty(path) ? 0 : new StatFs(path).getTotalBytes();
=======

public final class StatFsUtils {

    public static long availableBytes(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static long totalBytes(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
>>>>>>> s2-sweep5
    }
}
