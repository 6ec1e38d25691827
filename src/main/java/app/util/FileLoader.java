package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the pictures of image views (CachedImageView, AppIconImageView) from their URLs: a picture
 * already loaded comes back at once, any other is read from its file in the cache folder, or
 * downloaded into it, off the main thread, and handed to the view's callback on the main thread.
 */
public final class FileLoader {

    public interface ResultCallback {
        void onResult(BitmapHolder resource);
    }

    private static final FileLoader instance = new FileLoader();

    private final LruCache<String, BitmapHolder> loaded = new LruCache<>(32);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileLoader() {
    }

    public static FileLoader getInstance() {
        return instance;
    }

    /** The file in the cache folder that keeps the picture of the URL; null without a context or URL. */
    public File getCacheFile(String url) {
        Context context = BaseApplication.getAppContext();
        if (context == null || url == null) {
            return null;
        }
        return new File(new File(context.getCacheDir(), "images"), Integer.toHexString(url.hashCode()));
    }

    /**
     * The picture of the URL if it is already loaded (and memory caching is on); otherwise null, and the
     * picture, scaled down to fit maxDimension (or width x height), goes to the callback when it is loaded.
     */
    public BitmapHolder load(final int key, final String url, final ResultCallback callback, final boolean cacheEnabled,
            final int maxDimension, final int width, final int height, boolean async) {
        BitmapHolder held = cacheEnabled && url != null ? loaded.get(url) : null;
        if (held != null) {
            return held;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = read(url, Math.max(maxDimension, Math.max(width, height)));
                final BitmapHolder holder = bitmap == null ? null : new BitmapHolder(bitmap, key, url);
                if (holder != null && cacheEnabled) {
                    loaded.put(url, holder);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(holder);
                        }
                    }
                });
            }
        });
        return null;
    }

    private Bitmap read(String url, int maxSize) {
        File file = getCacheFile(url);
        if (file == null) {
            return null;
        }
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
