package app.util;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onImageLoaded(Bitmap bitmap, IconSource iconSource, FadeMode fadeMode);

}
