/*
 * Supplies a Bitmap for a given ThumbnailItem through one method.
 */
package app.util;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap(ThumbnailItem item);
}
