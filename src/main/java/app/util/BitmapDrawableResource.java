package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Util;

/** A decoded bitmap handed out as a drawable; clearing it gives the bitmap back to the pool. */
public class BitmapDrawableResource implements ValueProvider<BitmapDrawable> {
    private final Resources resources;
    private final BitmapPool bitmapPool;
    private final Bitmap bitmap;

    public static BitmapDrawableResource obtain(Resources resources, BitmapPool bitmapPool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapPool, bitmap);
    }

    private BitmapDrawableResource(Resources resources, BitmapPool bitmapPool, Bitmap bitmap) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
        this.bitmap = bitmap;
    }

    @Override
    public BitmapDrawable getValue() {
        return new BitmapDrawable(resources, bitmap);
    }

    @Override
    public Class<BitmapDrawable> getValueType() {
        return BitmapDrawable.class;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public void clear() {
        bitmapPool.put(bitmap);
    }
}
