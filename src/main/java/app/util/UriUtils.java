package app.util;

import android.net.Uri;

import java.io.File;

public class UriUtils {
    /**
     * A null path throws, because startsWith is called on it. A match is by prefix only, so
     * "contents.txt" also counts as local.
     */
    public static boolean isLocalPath(String path) {
        return path.startsWith("/") || path.startsWith("content") || path.startsWith("file") || path.startsWith("android.resource")
                || path.startsWith("package");
    }

    public static Uri parseUri(String path) {
        // Null gives Uri.EMPTY rather than null. A leading slash is treated as a file path, and
        // anything else is parsed as is.
        if (path == null) return Uri.EMPTY;

        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(path);
    }

    public static String toFileUri(String Path) {
        return "file://" + Path;
    }
}
