// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// listener of the end of initialising.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
