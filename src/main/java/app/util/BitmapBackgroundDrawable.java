package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable showing one bitmap (icons, wallpaper previews); callers read the bitmap back with getBitmap().
 */
public class BitmapBackgroundDrawable extends BitmapDrawable {

    public BitmapBackgroundDrawable(Bitmap bitmap) {
        super(bitmap);
    }
}
