// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// listener of an ad's paid event.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
