/*
 * Saves images under a key from a Bitmap, or to a path from a stream with a progress check, and
 * gives the File that a key maps to.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ImageStore {

    boolean saveBitmap(String key, Bitmap bitmap) throws IOException;

    boolean saveStream(
            String path, InputStream in, StreamUtils.ProgressCheck pc) throws IOException;

    File fileFor(String key);
}
