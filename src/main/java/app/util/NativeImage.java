/*
 * Wraps a drawable, a URI and a scale, all fixed at construction, as an image for the Google
 * Mobile Ads native ad API; each getter returns the stored value unchanged.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

class NativeImage extends NativeAd.Image {

    private final Drawable drawable;
    private final Uri uri;
    private final double scale;

    public NativeImage(Drawable drawable, Uri uri, double scale) {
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
}
