package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;

/**
 * Loads an image from a URL (Glide) as a bitmap, into an image view or to a callback.
 */
public final class ImageLoader {

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(Throwable t);
    }

    public interface Callback extends ImageCallback {
        void onStart();
    }

    /** Hears how downloading an image to its cache file ended (on the main thread). */
    public interface FileCacheCallback {
        void onComplete(long size);

        void onError(Throwable error);
    }

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader from(Context context) {
        return new ImageLoader(context);
    }

    /** The file an image URL is downloaded to, in the cache directory; null for no URL. */
    public File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(new File(context.getCacheDir(), "image_files"), Integer.toHexString(url.hashCode()));
    }

    /** Downloads the URL to its cache file on a background thread, unless a file younger than maxAgeMillis is there. */
    public void download(final String url, final long maxAgeMillis, final FileCacheCallback callback) {
        final File file = getCachedFile(url);
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                final boolean done;
                if (file != null && file.exists()
                        && System.currentTimeMillis() - file.lastModified() < maxAgeMillis) {
                    done = true;
                } else if (file != null && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
                    done = FileDownloader2.download(url, file.getAbsolutePath(), null) == 0;
                } else {
                    done = false;
                }
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (done) {
                            callback.onComplete(file.length());
                        } else {
                            callback.onError(new java.io.IOException(url));
                        }
                    }
                });
            }
        });
    }

    public void load(final ImageView view, final String url, int width, int height, ImageView.ScaleType scaleType,
                     final ImageCallback callback) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        request(url, width, height).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onFailure(new Exception(String.valueOf(url)));
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public void load(final String url, int width, int height, ImageView.ScaleType scaleType, final Callback callback) {
        if (callback != null) {
            callback.onStart();
        }
        request(url, width, height).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onFailure(new Exception(String.valueOf(url)));
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public void load(ImageView view, String url, int width, int height, ImageView.ScaleType scaleType) {
        load(view, url, width, height, scaleType, null);
    }

    public void load(String url, final ImageCallback callback) {
        load(url, 0, 0, null, new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    private RequestBuilder<Bitmap> request(String url, int width, int height) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(url);
        return width > 0 && height > 0 ? builder.override(width, height) : builder;
    }
}
