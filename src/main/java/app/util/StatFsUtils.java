package app.util;

import android.os.StatFs;
import android.text.TextUtils;

/** Byte counts of the file system holding a path; an empty path (no storage) counts 0. */
public final class StatFsUtils {
    public static long availableBytes(String path) {
        return TextUtils.isEmpty(path) ? 0 : new StatFs(path).getAvailableBytes();
    }

    public static long totalBytes(String path) {
        return TextUtils.isEmpty(path) ? 0 : new StatFs(path).getTotalBytes();
    }
}
