/*
 * Image request that decodes its bitmap from the disk-cache file for its cache key, not from the
 * response body. It keeps either the decoded bitmap or the error for later delivery.
 * loadInBackground parses the cache headers, decodes, and stretches the entry's stale and expiry
 * times to at least one week ahead. Cancelling also aborts a decode in progress through the
 * current decode options.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapLoadTask extends ImageRequest {
    private Bitmap bitmap;
    private BitmapFactory.Options decodeOptions;
    private Context context;
    private Bitmap.Config config;
    private ImageError errorResult;

    protected BitmapLoadTask() {
        super(null, null, 0, 0, null, null);
    }

    @Override
    protected void deliverResult(Object result) {
        deliverBitmap((Bitmap) result);
    }

    @Override
    public void cancel() {
        super.cancel();
        if(this.decodeOptions != null) {
            this.decodeOptions.requestCancelDecode();
        }
    }

    @Override
    protected Callbacks2<Bitmap> loadInBackground(NetworkResponse networkresponse) {
        // Decoding happens before the cache entry is adjusted, so a failure during decode does not
        // stop the lifetime extension.
        CacheStore5.Entry2 entry = RequestDecoder.parseCacheHeaders(networkresponse);
        Callbacks2<Bitmap> result = Callbacks2.success(this.decodeFromFile(), entry);
        if(entry != null) {
            // Keep the cache entry valid for at least one week.
            long oneWeek = 604800000L;
            long expiredAt = System.currentTimeMillis() + oneWeek;
            // Each time is only raised, never lowered. A staleAt three days ahead becomes seven
            // days ahead, while one ten days ahead stays as it is.
            if(entry.staleAt < expiredAt) {
                entry.staleAt = expiredAt;
            }

            if(entry.expiresAt < expiredAt) {
                entry.expiresAt = expiredAt;
            }
        }
        return result;
    }

    @Override
    protected void deliverBitmap(Bitmap result) {
        // Falls back to the bitmap stored by decodeFromFile. The stored bitmap is cleared after
        // delivery so the same bitmap is not delivered twice; with no bitmap, the stored error is
        // delivered instead.
        Bitmap image = result == null ? this.bitmap : result;
        if(image != null) {
            super.deliverBitmap(image);
            this.bitmap = null;
        } else if(this.errorResult != null) {
            this.deliverError(this.errorResult);
        }
    }

    @Override
    public void deliverError(ImageError exception) {
        // A null argument falls back to the stored error. If both are null, nothing is delivered;
        // the stored error is cleared after it is delivered once.
        if(exception == null) {
            exception = this.errorResult;
        }

        if(exception != null) {
            super.deliverError(exception);
            this.errorResult = null;
        }
    }

    @Override
    public void ensureLoaded() {
        if(this.bitmap == null) {
            this.decodeFromFile();
        }
        super.ensureLoaded();
    }

    private Bitmap decodeFromFile() {
        String key = this.cacheKey();
        DiskCache cache = ImageLoader.with(this.context).getDiskCache();
        File file = cache.getFile(key);
        // File.length() is 0 for both an empty file and a missing one. In either case the entry is
        // invalidated and null is returned without setting errorResult.
        if(file.length() == 0) {
            cache.invalidate(key, true);
            return null;
        }

        // Fresh options are built for each decode so that cancel() targets the decode now running.
        this.decodeOptions = new BitmapFactory.Options();
        if(this.config != null) {
            this.decodeOptions.inPreferredConfig = this.config;
        }

        // Decodes are serialized on decodeLock. Any Throwable, including the two thrown for a null
        // result, is kept as errorResult instead of being rethrown.
        synchronized(decodeLock) {
            try {
                this.bitmap = BitmapDecoder.decode(file, this.maxWidth, this.maxHeight, this.scaleType, this.decodeOptions);

                if(this.bitmap == null) {
                    // An out-of-memory state keeps the cache file. Any other null result treats
                    // the file as unreadable and invalidates it before failing.
                    if(this.isOutOfMemory()) {
                        throw new DrawLayer();
                    }
                    else {
                        cache.invalidate(key, true);
                        throw new RuntimeException();
                    }
                }
            } catch(Throwable e) {
                this.errorResult = new ImageError(e);
            }
        }
        return this.bitmap;
    }
}
