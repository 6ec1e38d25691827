package app.util;

import android.content.Context;

/**
 * Stand-in for the outside memory-clean SDK's set-up calls, made with the app context and the SDK key
 * before a clean (the SDK is served by no registry; the clean itself is ChargeHelper): does nothing.
 */
public class AppHelper2 {
    public static void init(Context context, String key) {
    }

    public static void prepare(Context context, String key) {
    }

    public static void recordLaunch(Context context, String key) {
    }
}
