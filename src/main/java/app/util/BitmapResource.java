/*
 * Wraps a non-null Bitmap together with the pool it belongs to, reporting its type and byte size
 * and handing it back to that pool when cleared.
 */
package app.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

public class BitmapResource implements ValueProvider, Initializable {
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    @Override
    public Object getValue() {
        return getBitmap();
    }

    /**
     * Null-tolerant factory: a null bitmap yields null, whereas the constructor throws
     * NullPointerException for a null bitmap or pool.
     */
    public static BitmapResource create(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, bitmapPool);
    }

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }

    @Override
    public Class<Bitmap> getValueType() {
        return Bitmap.class;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public int getSize() {
        // Asks Glide's Util for the bitmap's byte count on each call; nothing is cached.
        return Util.getBitmapByteSize(this.bitmap);
    }

    @Override
    public void clear() {
        // The bitmap goes back to bitmapPool instead of being recycled here.
        this.bitmapPool.put(this.bitmap);
    }

    @Override
    public void initialize() {
        // prepareToDraw lets the platform build the bitmap's drawing caches ahead of its first
        // draw.
        this.bitmap.prepareToDraw();
    }
}
