/*
 * Wraps an ad manager behind static calls keyed by four fixed ad identifiers. Every load or show
 * is gated on an ad-free flag and on two SyncScheduler checks. The show and cancel entry points
 * delegate either to loadAd, which registers an AdCallback2 and shows at once, or to tryShowAd,
 * which also needs the ad to be ready and takes a caller Activity. When a gate blocks an ad, the
 * reason is logged through reportAd. Click, close and shown callbacks feed EventReporter4 and post
 * an AdShownEvent on the default EventBus.
 */
package app.util;

import android.app.Activity;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class AdHelper {
    /**
     * Ad identifiers are decoded once at class load. bannerId and rewardId are never loaded or
     * shown here; they are only matched against in trackAdAction.
     */
    private static final String splashId = StringDecoder.decode("");

    private static final String interstitialId = StringDecoder.decode("");

    private static final String bannerId = StringDecoder.decode("");

    private static final String rewardId = StringDecoder.decode("");

    /**
     * This goes through loadAd, which loads and then immediately shows the splash when the gates
     * pass. showSplashAd is the Activity-bound path that also checks readiness.
     */
    public static void showSplash() {
        loadAd(splashId);
    }

    public static boolean showSplashAd(Activity activity) {
        return tryShowAd(splashId, activity);
    }

    public static void cancelSplash() {
        AdManager8.getInstance().cancel(splashId);
    }

    public static void showInterstitial() {
        loadAd(interstitialId);
    }

    public static boolean showInterstitialAd(Activity activity) {
        return tryShowAd(interstitialId, activity);
    }

    public static void cancelInterstitial() {
        AdManager8.getInstance().cancel(interstitialId);
    }

    /**
     * Logs the caller's label first, then cancels the interstitial the same way as the no-argument
     * overload.
     */
    public static void cancelInterstitial(String label) {
        reportAd(label);
        cancelInterstitial();
    }

    private static void loadAd(final String adId) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean isAdFree = AppConfig4.getInstance().isAdFree();
        // Loads only when the app is not ad-free and both isUpdateDue() and isDailyLimitReached()
        // return true. Otherwise it logs a general skip label and at most one more specific label.
        // Example: not ad-free, isUpdateDue true and isDailyLimitReached false logs the general
        // label plus the daily-limit one. Ad-free with both checks true logs only the general
        // label.
        if (!SyncScheduler.isUpdateDue() || isAdFree || !SyncScheduler.isDailyLimitReached()) {
            reportAd(StringDecoder.decode(""));
            if (!SyncScheduler.isDailyLimitReached()) {
                reportAd(StringDecoder.decode(""));
            } else if (!SyncScheduler.isUpdateDue()) {
                reportAd(StringDecoder.decode(""));
            }
        } else {
            // The anonymous callback captures adId, so click and close events can be attributed to
            // the ad that was loaded.
            AdManager8.getInstance().load(adId, new AdCallback2() {
                @Override
                public void onError(int errorCode) {
                    AdHelper.reportAd(StringDecoder.decode(""));
                }

                @Override
                public void onLoaded(boolean isReady) {
                    AdHelper.reportAd(StringDecoder.decode(""));
                }

                @Override
                public void onAdClicked() {
                    // Logs a generic click event first, then a per-ad event chosen by matching
                    // adId against two fixed identifiers. Any other id gets only the generic
                    // event.
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    if (StringDecoder.decode("").equals(adId)) {
                        AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(adId)) {
                        AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdClosed() {
                    // Close handling mirrors click handling: a single-label event, a generic
                    // event, then a per-ad event for the two matched identifiers.
                    AdHelper.reportAd(StringDecoder.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    if (StringDecoder.decode("").equals(adId)) {
                        AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(adId)) {
                        AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdShown() {
                    // Subscribers on the default EventBus learn of the display through this post,
                    // since loadAd itself returns nothing.
                    EventBus.getDefault().post(new AdShownEvent());
                }
            });
            // show is called right after load with no readiness check, unlike tryShowAd.
            AdManager8.getInstance().show(adId);
            reportAd(StringDecoder.decode(""));
        }

        final HashSet<String> set = new HashSet<>();

        set.add(StringDecoder.decode(""));

        set.add(StringDecoder.decode(""));

        set.add(StringDecoder.decode(""));

        if (set.isEmpty()) {
            return;
        }

        set.add(StringDecoder.decode(""));

    }

    /**
     * Returns true only when an app context exists, the app is not ad-free, both SyncScheduler
     * checks return true and AdManager8 reports the ad ready. A missing context returns false with
     * nothing logged.
     */
    public static boolean tryShowAd(String adId, Activity activity) {

        boolean result = false;
        if (BaseApplication.getAppContext() != null) {
            boolean isAdFree = AppConfig4.getInstance().isAdFree();
            boolean isReady = AdManager8.getInstance().isReady(adId);
            if (isAdFree || !SyncScheduler.isDailyLimitReached() || !SyncScheduler.isUpdateDue() || !isReady) {
                reportAd(StringDecoder.decode(""));
                // Only the first failing reason gets a specific label, in the order daily limit,
                // update due, readiness. A block caused by ad-free alone gets just the general
                // label.
                if (!SyncScheduler.isDailyLimitReached()) {
                    reportAd(StringDecoder.decode(""));
                } else if (!SyncScheduler.isUpdateDue()) {
                    reportAd(StringDecoder.decode(""));
                } else if (!isReady) {
                    reportAd(StringDecoder.decode(""));
                }
                result = false;
            } else {
                // Stores the id of the ad being shown in a static field, shows it, then records
                // the show time and increments the counter in PreferenceStore6, in that order.
                FeatureGate2.currentAdId = adId;
                AdManager8.getInstance().show(adId, activity);
                PreferenceStore6.getInstance().setTimestamp(System.currentTimeMillis());
                PreferenceStore6.getInstance().incrementCount();
                result = true;
            }
        }

        final ArrayList<String> list = new ArrayList<>(6);

        for (int i = 0; i < 6; i++) {

            if (i % 2 == 0 ) {

                list.add(StringDecoder.decode("") + i);

            }

        }

        if (list.isEmpty()) {
            return false;
        }

        return result;
    }

    /**
     * Logs a single-label ad event. The first event arguments are fixed, so callers only choose
     * the label.
     */
    public static void reportAd(String label) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), label);
    }

    /**
     * Like reportAd, but adds a fixed key between the showed value and the ad id.
     */
    public static void reportAdEvent(String showed, String adId) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), showed, StringDecoder.decode(""), adId);
    }

    /**
     * Writes three log lines, then logs an event only when actionId matches bannerId or rewardId.
     * Any other id produces only the log lines.
     */
    public static void trackAdAction(String actionId) {

        logging:
        {
            try {

                ArrayList<String> entries=new ArrayList<>(4);

                entries.add(StringDecoder.decode(""));

                entries.add(StringDecoder.decode(""));

                entries.add(StringDecoder.decode(""));

                int size=entries.size();

                if (size == 0) {
                    break logging;
                }

                for (int i = 0; i < size; i++) {

                    AppLog2.infoDefault(""+entries.get(i));

                }

            } catch (Exception e) {

               // An exception while writing the log lines breaks out of the labelled block, so the
               // banner or reward event is skipped for that call.
               e.printStackTrace();
               break logging;

            }

            if (bannerId.equals(actionId)) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (rewardId.equals(actionId)) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }



        final ArrayList<String> list = new ArrayList<>(8);

        for (int i = 0; i < 8; i++) {

            if (i % 2 == 0) {

                list.add(StringDecoder.decode("") + i);

            }

        }

        if (list.isEmpty()) {
            return;
        }

    }
}
