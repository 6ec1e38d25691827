/*
 * Picks an ImageView target for the type an image load produces: exactly Bitmap gets a
 * BitmapViewTarget, Drawable or any subclass gets an ImageViewTarget, and any other class throws
 * IllegalArgumentException.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ViewTargetFactory {

    public <Z> ImageTarget<Z> buildTarget(ImageView view, Class<Z> clazz) {
        if (Bitmap.class.equals(clazz)) {
            return (ImageTarget<Z>) new BitmapViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(clazz)) {
            return (ImageTarget<Z>) new ImageViewTarget(view);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + clazz
                    + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
