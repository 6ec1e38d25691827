// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// the older native-ad formats API; only its Image is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
