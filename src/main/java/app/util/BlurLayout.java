/*
 * A RelativeLayout subclass whose constructor passes a null context to its parent and whose static
 * bitmap getter returns null.
 */
package app.util;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public class BlurLayout extends RelativeLayout {
    private static final String tag = StringDecoder.decode("");
    public static Bitmap getBitmap() {
        return null;
    }

    protected BlurLayout() {
        super(null);
    }

    private void setBlurBitmap(Bitmap bitmap) {
    }
}
