// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// listener of the ad inspector's closing.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
