/*
 * Declares how callers fetch bitmaps of a given size and config, hand them back to the pool, and
 * clear or trim it.
 */
package app.util;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    void clear();

    void trimMemory(int level);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
