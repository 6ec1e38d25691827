// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// initialising reports every adapter ready at once (there are none); the ad inspector never opens.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
    }
}
