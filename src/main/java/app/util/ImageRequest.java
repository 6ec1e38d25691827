package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Fetches an image and decodes it no larger than the given size (0 means no limit). */
public class ImageRequest extends NetworkRequest2<Bitmap> {
    private final Callbacks2.ResponseListener<Bitmap> listener;
    private final Bitmap.Config decodeConfig;
    private final int maxWidth;
    private final int maxHeight;
    private long totalBytes = -1;

    public ImageRequest(String url, Callbacks2.ResponseListener<Bitmap> listener, int maxWidth, int maxHeight,
                        Bitmap.Config decodeConfig, Callbacks2.ErrorListener errorListener) {
        super(0, url, errorListener);
        setRetryPolicy(new BackoffRetryPolicy(1000, 2, 2.0f));
        this.listener = listener;
        this.decodeConfig = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    // a request for the image at the key's text; it is cached as shouldCache says and retried as retryable says
    public ImageRequest(boolean shouldCache, NotificationInfo3.KeyValue key, Callbacks2.ResponseListener<Bitmap> listener,
                        int maxWidth, int maxHeight, Bitmap.Config decodeConfig, Callbacks2.ErrorListener errorListener,
                        boolean retryable) {
        this(key.text, listener, maxWidth, maxHeight, decodeConfig, errorListener);
        setShouldCache(shouldCache);
        this.retryable = retryable;
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    /** Told the length of the body before it is read; -1 where the server did not say. */
    public void onProgress(long contentLength) {
        totalBytes = contentLength;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    protected Callbacks2<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        if (maxWidth > 0 || maxHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                    || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return Callbacks2.error(new ResourceException2(response));
        }
        return Callbacks2.success(bitmap, RequestDecoder.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}
