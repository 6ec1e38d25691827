// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// an ad request; it carries nothing, as no ad server is asked.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
