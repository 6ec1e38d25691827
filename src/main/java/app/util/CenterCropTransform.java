/*
 * Provides a Glide BitmapTransformation that center-crops bitmaps through TransformationUtils,
 * with cache identity fixed per class rather than per instance.
 */
package app.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterCropTransform extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal, so Glide treats them as one transformation when
        // building memory cache keys.
        return o instanceof CenterCropTransform;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with the class-wide equals above.
        return -599754482;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Feeds the fixed ID bytes into the disk cache key so every instance yields the same key
        // contribution.
        messageDigest.update(ID_BYTES);
    }
}
