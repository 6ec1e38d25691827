// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// what served an ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }
}
