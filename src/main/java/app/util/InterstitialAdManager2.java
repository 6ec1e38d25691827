package app.util;

import android.app.Activity;

/**
 * The interstitial of the clean result pages (the battery scan's ResultAdHelper): whether one is
 * loaded and waiting, showing it when the page asked for one, and its reports.
 */
public class InterstitialAdManager2 {
    private static final String placement = StringDecoder.decode("");

    public static boolean isAdBlocked() {
        return AdLoader4.getInstance().isLoaded(placement);
    }

    public static boolean canShowInterstitial(boolean requested, Activity activity) {
        if (!requested || !AdLoader4.getInstance().isLoaded(placement)) {
            return false;
        }
        AdLoader4.getInstance().show(placement, activity);
        return true;
    }

    public static void reportInterstitial(String content, String code) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), content, StringDecoder.decode(""), code);
    }
}
