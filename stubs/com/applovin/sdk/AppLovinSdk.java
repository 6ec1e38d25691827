// Stand-in for the AppLovin SDK behind MAX mediation (applovin-sdk; ads are a service not rebuilt
// here): initialising completes at once. No MAX ad is ever loaded here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return new AppLovinSdkConfiguration();
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInitialized();
        }
    }

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }
}
