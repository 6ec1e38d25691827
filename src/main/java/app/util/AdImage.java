/*
 * Wraps a drawable, its URI and a scale factor in the native-ad image type, so a locally held
 * image can be passed wherever that type is expected; only the drawable can be swapped after
 * construction.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public class AdImage extends NativeAd.Image {

    private Drawable drawable;
    private Uri uri;
    private double scale;

    public AdImage(Drawable drawable, Uri uri, double scale) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public double getScale() {
        return scale;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
