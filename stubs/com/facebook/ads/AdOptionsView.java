// Stand-in for Meta Audience Network (audience-network-sdk; ads are a service not rebuilt here): the
// "ad choices" badge of a native ad; shows nothing here.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
