package app.util;

import android.graphics.Bitmap;

import java.util.Collection;

/** A memory cache of decoded bitmaps by key; {@link #acquire} and {@link #release} count a bitmap's users. */
public interface BitmapCache3 {
    Bitmap get(String key);

    Bitmap putIfAbsent(String key, Bitmap bitmap);

    Bitmap put(String key, Bitmap bitmap);

    void remove(String key);

    Collection<String> keys();

    Bitmap acquire(String key);

    void release(String key);

    /** Drops the entry of <b>key</b>. */
    default void invalidate(String key) {
        remove(key);
    }

    default Bitmap loadBitmap(String key) {
        return get(key);
    }
}
