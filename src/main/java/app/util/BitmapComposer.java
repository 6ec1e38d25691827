package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Composes an app's icon bitmap into the launcher's icon size (ImageUtils2.setSize). The theme's icon
 * masks go over it when a theme supplies them; with none, the icon is only fitted to the size as the mode says.
 */
public class BitmapComposer {

    public enum ScaleMode {
        /** Kept in proportion and centered. */
        AUTO,
        DEFAULT,
        FIT,
        /** The center cut out at the icon size. */
        CENTER_CROP,
        /** Stretched to the icon size, filtered. */
        QUALITY,
        /** Stretched to the icon size, unfiltered. */
        FAST
    }

    public static Bitmap compose(Bitmap icon, ScaleMode mode, Context context) {
        int width = ImageUtils2.iconWidth;
        int height = ImageUtils2.iconHeight;
        if (icon == null || width <= 0 || height <= 0) {
            return icon;
        }
        switch (mode) {
            case CENTER_CROP:
                return ImageUtils2.fitBitmap(icon, context);
            case QUALITY:
                return Bitmap.createScaledBitmap(icon, width, height, true);
            case FAST:
                return Bitmap.createScaledBitmap(icon, width, height, false);
            default:
                return ImageUtils2.drawToBitmap(new BitmapDrawable(context.getResources(), icon), context);
        }
    }
}
