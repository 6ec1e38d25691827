// Stand-in for the InMobi ads SDK (an ad network; ads are a service not rebuilt here):
// initialising completes at once with no error; no InMobi ad is ever loaded here.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(null);
        }
    }
}
