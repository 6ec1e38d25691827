package app.util;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/** Runs MAX requests once the MAX SDK has finished initialising (the SDK calls back at once when it already has). */
public final class AdInitializer {
    public static final AdInitializer INSTANCE = new AdInitializer();

    private AdInitializer() {
    }

    public void runWhenReady(Context context, InitListener listener) {
        AppLovinSdk.initializeSdk(context, listener::initSuccess);
    }
}
