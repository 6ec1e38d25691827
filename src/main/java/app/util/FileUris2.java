package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The uri of a file, as the media scanner broadcast takes it. */
public class FileUris2 {
    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
