package app.util;

import android.graphics.Bitmap;

/** Told when a picture loaded from an address has arrived, or could not be loaded. */
public interface ContentCallback {

    void onLoaded(Bitmap bitmap);

    void onFailed(Exception exception);
}
