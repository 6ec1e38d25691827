/*
 * Keeps one lazily created manager that maps each placement id to an interstitial ad loader.
 * createAd and getOrCreateLogic create and register one loader per placement, while
 * findAdByPlaceId and showAd only look up existing loaders. showAd checks the ad and its id, then
 * passes the activity, ad and request to the matching loader, reporting failures to the request
 * with numeric codes.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class InterstitialAdManager extends BaseAdManager {
    private static InterstitialAdManager instance;
    /**
     * Keyed by placement id, with at most one loader per id; getOrCreateLogic holds the lock while
     * it inserts.
     */
    private final HashMap<String, ActivityEventListener> adLogics = new HashMap<>();

    @Override
    public ContextHandler findAdByPlaceId(String placeId) {
        return findLogic(placeId);
    }

    @Override
    protected ContextHandler createAd(AdPlacement placement) {
        return getOrCreateLogic(placement);
    }

    protected InterstitialAdManager() {

    }

    /**
     * Double-checked locking creates the instance on first use.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }

        return instance;
    }

    public void showAd(Activity activity, final ConfigSource5 ad, final ActivityRequest request) {
        // The weak reference lets the loader hold the activity without keeping it from being
        // garbage-collected.
        final WeakReference<Activity> reference = new WeakReference<>(activity);
        AdLog.logDebug("InterstitialAdManager  showAd  ad:" + (ad != null ? ad.getTimeout() : null));
        // Failure codes are 10001 for a null ad, 10000 for an empty id and 10003 when no loader is
        // registered for the id. Each is reported only when request is non-null.
        if (ad == null) {
            AdLog.logDebug("ad is null");
            if (request != null) {
                request.onFailed(10001,"ad is null");
            }
            return;
        }
        String placeId = ad.getKind();
        if (TextUtils.isEmpty(placeId)) {
            AdLog.logDebug("placeId is null");
            if (request != null) {
                request.onFailed(10000,"place id is empty");
            }
            return;
        }

        // No loader is created here, so createAd must already have registered this placement.
        ActivityEventListener logic = findLogic(placeId);
        if (logic != null) {
            logic.onActivityEvent(reference, ad, request);
        } else {
            AdLog.logError("ad logic is null");
            if (request != null) {
                request.onFailed(10003,"ad logic is empty");
            }
        }
    }

    protected synchronized ActivityEventListener getOrCreateLogic(AdPlacement placement) {
        String place = placement.getPlaceId();
        ActivityEventListener logic = adLogics.get(place);
        if (logic == null) {
            logic = new InterstitialAdLoader(placement);
            adLogics.put(place, logic);
        }

        return logic;
    }

    public ActivityEventListener findLogic(String place) {
        if (adLogics.containsKey(place)) {
            return adLogics.get(place);
        }

        return null;
    }
}
