// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// an app-open ad (none is ever loaded).
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.ResponseInfo;

public abstract class AppOpenAd {
    public abstract ResponseInfo getResponseInfo();
}
