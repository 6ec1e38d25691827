/*
 * Static entry points that pass an image URL to ImageLoader, filling in zero size and
 * CENTER_INSIDE scaling when these are left out, and relay its start, success and failure events
 * to the caller's callback when one is given.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadHelper {

    /**
     * Passes 0 for both width and height and uses CENTER_INSIDE scaling.
     */
    public static void load(Context context,  String url,  LoadCallback callback) {
        load(context, url, 0, 0, ImageView.ScaleType.CENTER_INSIDE, callback);
    }

    public static void load(Context context,  String url, int width, int height, LoadCallback callback) {
        load(context, url, width, height, ImageView.ScaleType.CENTER_INSIDE, callback);
    }

    public static void load(Context context, String url, int width, int height,
            ImageView.ScaleType scaleType, LoadCallback callback) {

        // Adds one entry for each even i from 0 to 8, five in all, so the emptiness check below is
        // always passed.
        List<String> keys = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                keys.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }

        if (!keys.isEmpty()) {
            // A null context or URL skips loading and reports onError with code -1 instead; with a
            // null callback nothing is reported.
            if (context != null && url != null) {
                ImageLoader.with(context).load(url, width, height, scaleType, new ImageLoader.Callback() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (callback != null) {
                            callback.onSuccess(bitmap);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
            } else if (callback != null) {
                callback.onError(-1, StringDecoder.decode(""));
            }
        }
        // Runs on every call, whether or not a load was started.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Delegates with a null callback, so load events go nowhere.
     */
    public static void load(Context context, String url) {
        load(context, url, null);
    }
}
