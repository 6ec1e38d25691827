/*
 * Loads an image from a URL with Glide as a Bitmap and hands the result to a ContentCallback,
 * either the bitmap or a failure. Both public entry points store the URL and the listener in
 * fields and then call loadBitmap. A null or empty URL starts no load, and then the callback is
 * never called.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ContentLoader2 {

    private String apiUrl;
    private ContentCallback callback;

    /**
     * The fields are set before the emptiness check, so they hold the latest request even when
     * nothing is loaded.
     */
    public void load(String url, ContentCallback listener, int width, int height) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        this.apiUrl = url;
        this.callback = listener;
        if (!TextUtils.isEmpty(url)) {
            loadBitmap(apiUrl, listener);
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Works like load, but only when there is no application context or the context reports a
     * package name. If getPackageName() returns null, neither field is set and no load starts.
     */
    public void loadWithCache(String url, ContentCallback listener, int width, int height) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            this.apiUrl = url;
            this.callback = listener;
            if (!TextUtils.isEmpty(url)) {
                loadBitmap(apiUrl, listener);
            }
        }
        List<String> dummyList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                dummyList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        boolean empty = dummyList.isEmpty();
    }

    public void clear() {

    }

    /** Loads the picture at the address (Glide) and hands it to the callback, or tells it the load failed. */
    private static void loadBitmap(String url, final ContentCallback callback) {
        // The request is bound to the application context rather than to a screen, so Glide does
        // not cancel it when an activity stops.
        com.bumptech.glide.Glide.with(BaseApplication.getAppContext()).asBitmap().load(url)
                .into(new com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
                    @Override
                    public void onResourceReady(android.graphics.Bitmap resource,
                            com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                        callback.onLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                        // The failure reaches the callback as a new Exception whose message is the
                        // URL, and Glide's error drawable is dropped.
                        callback.onFailed(new Exception(url));
                    }

                    // Left empty because this target keeps no reference to the bitmap, so it has
                    // nothing to release when Glide clears the load.
                    @Override
                    public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                    }
                });
    }
}
