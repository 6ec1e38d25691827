/*
 * Image-load callback that hands each loaded bitmap to its IconSource and ignores the fade mode.
 */
package app.util;

import android.graphics.Bitmap;

public final class BitmapTargetAdapter implements BitmapCallback {
    @Override
    public void onImageLoaded(Bitmap bitmap,IconSource source,FadeMode fadeMode) {
        source.setBitmap(bitmap);
    }
}
