package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUris {

    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
