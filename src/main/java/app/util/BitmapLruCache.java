/*
 * Keeps bitmaps in an LRU cache keyed by string, so maxSize is a byte budget and the least
 * recently used bitmaps are evicted past it.
 */
package app.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {
	@Override
    public int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    public BitmapLruCache(int  maxSize) {
        super( maxSize);
    }

    protected int bitmapSize(String key , Bitmap bitmap) {
        // Each entry costs row bytes times height; for example 400 row bytes by 100 rows costs
        // 40000.
        int value = bitmap.getRowBytes() * bitmap.getHeight();
        return value;
    }

    public Bitmap getBitmap(String key) {
        Bitmap bitmap = get(key);
        return bitmap;
    }
}
