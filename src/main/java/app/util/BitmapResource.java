package app.util;

import android.graphics.Bitmap;

public class BitmapResource implements ValueProvider, Recyclable2 {
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    @Override
    public Object getValue() {
        return getBitmap();
    }

    public static BitmapResource create(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, bitmapPool);
    }

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = Preconditions2.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = Preconditions2.checkNotNull(bitmapPool, "BitmapPool must not be null");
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
        return BitmapUtil.getBitmapByteSize(this.bitmap);
    }

    @Override
    public void clear() {
        this.bitmapPool.put(this.bitmap);
    }

    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }
}
