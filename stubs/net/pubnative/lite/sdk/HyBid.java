// Stand-in for Verve's HyBid ads SDK (an ad network, not served by Maven Central): initialising only
// keeps the app token; no HyBid ad is ever loaded here.
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    private static String appToken;

    public static void setTestMode(boolean testMode) {
    }

    public static void setLocationUpdatesEnabled(boolean enabled) {
    }

    public static void initialize(String token, Application application) {
        appToken = token;
    }
}
