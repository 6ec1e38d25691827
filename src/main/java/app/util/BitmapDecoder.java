package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the theme screens: the screen's width to height (theme previews keep it), decoding
 * a picture scaled down to a size, and a toast.
 */
public final class BitmapDecoder {

    public static float aspectRatio;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        aspectRatio = (float) metrics.widthPixels / metrics.heightPixels;
    }

    private BitmapDecoder() {
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Decodes the picture at the uri, halved until it fits inside maxWidth x maxHeight (fitInside) or
     * until one more halving would make it smaller than that on either side; null if it can't be read.
     */
    public static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight, boolean fitInside) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        if (fitInside) {
            while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
                sample *= 2;
            }
        } else {
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
