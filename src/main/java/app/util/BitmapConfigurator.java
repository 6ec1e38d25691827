package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decoding options for the intruder photos' thumbnails. */
public class BitmapConfigurator {

    public static void configure(BitmapFactory.Options options) {
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
    }
}
