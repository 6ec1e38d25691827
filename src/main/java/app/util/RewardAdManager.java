/*
 * Singleton that keeps one AdLogic per placement id and routes reward ad display to it. createAd
 * and createAdLogic build a RewardAdManager2 the first time a position id is seen and reuse it
 * afterwards. showAd and findAdByPlaceId only look up existing entries, so a placement must go
 * through createAd before showAd can find it.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * ******************************************************** <br>
 * Description:RewardAd 管理
 *
 */

public class RewardAdManager extends BaseAdManager {

    private static RewardAdManager instance;

    private final HashMap<String, AdLogic> adLogics = new HashMap<>();


    private RewardAdManager() {
    }

    public static RewardAdManager getInstance() {
        // Double-checked lazy creation; the outer check skips locking once the instance exists.
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }


    /**
     * Failures go to the callback with code 10001 for a null ad, 10000 for an empty kind and 10003
     * when no logic exists for it; with a null callback they are only logged.
     */
    public void showAd(Activity activity, ConfigSource5 ad, ActivityRequest callback) {
        // The activity is held weakly, so the ad logic does not keep it alive.
        WeakReference<Activity> ativityReference = new WeakReference<Activity>(activity);
        AdLog.logDebug("RewardAdManager  showAd  ad:" + (ad != null ? ad.getTimeout() : null));
        if (ad == null) {
            AdLog.logDebug("ad is null");
            if (callback != null) {
                callback.onError(10001, "ad is null");
            }
            return;
        }

        String placeId = ad.getKind();
        if (TextUtils.isEmpty(placeId)) {
            AdLog.logDebug("placeId is null");
            if (callback != null) {
                callback.onError(10000, "place id is empty");
            }
            return;
        }

        AdLogic lc = getAdLogic(placeId);
        if (lc != null) {
            lc.showRewardAd(ativityReference, ad, callback);
        } else {
            AdLog.logError("ad logic is null");
            if (callback != null) {
                callback.onError(10003, "ad logic is empty");
            }
        }

    }

    @Override
    protected ContextHandler createAd(AdRequest3 request) {
        return createAdLogic(request);
    }

    @Override
    public ContextHandler findAdByPlaceId(String placeId) {
        return getAdLogic(placeId);
    }

    /**
     * Synchronized so that two concurrent requests for the same position id share one logic
     * instead of each storing its own.
     */
    protected synchronized AdLogic createAdLogic(AdRequest3 request) {
        String posId = request.getPosId();
        AdLogic lc = adLogics.get(posId);
        if (lc == null) {
            lc = new RewardAdManager2(request);
            adLogics.put(posId, lc);
        }
        return lc;
    }

    public AdLogic getAdLogic(String placeId) {
        // Returns null for unknown ids, including null or empty ones.
        if (adLogics.containsKey(placeId)) {
            return adLogics.get(placeId);
        }
        return null;
    }

}
