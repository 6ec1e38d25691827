/*
 * Routes ad requests through two subclass hooks: createAd builds an ad object for a placement, and
 * findAdByPlaceId looks up an existing one. isValid reports whether an existing ad is ready,
 * preload warms an ad up, and load starts a fetch and reports failures to the listener. Preload
 * and load read the paid status from AdManager2's config and do no ad work when the app is paid.
 * Every entry point stops early on a null placement or an empty place id.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 广告管理基类
 */

public abstract class BaseAdManager {

    protected abstract ContextHandler createAd(AdPlacement placement);

    public abstract ContextHandler findAdByPlaceId(String placeId);

    /**
     * Returns true only when the placement has a non-empty id and that id maps to an ad whose
     * isReady is true; a missing ad also yields false.
     */
    public boolean isValid(AdPlacement placement) {
        if (placement == null) {
            return false;
        }
        String placeId = placement.getPlaceId();
        AdLog.logDebug("isAsValid  placeId:" + placeId);
        if (TextUtils.isEmpty(placeId)) {
            return false;
        }
        ContextHandler ad = findAdByPlaceId(placeId);
        return ad != null && ad.isReady();
    }

    public void preload(Context context, AdPlacement placement) {
        if (placement == null) {
            return;
        }

        PaidStatus data = AdManager2.getInstance().getConfig().getPaidStatus();
        if(data!=null&&data.isPaid()){
            return;
        }
        String placeId = placement.getPlaceId();
        AdLog.logDebug("BaseAdManager",
                "外部调用预加载广告  placeId = " + placeId + ", highPlaceId = " + placement.getUserData());
        if (TextUtils.isEmpty(placeId)) {
            return;
        }

        // A null result from createAd skips preloading without any error, unlike load.
        ContextHandler ad = createAd(placement);
        if (ad != null) {
            ad.preload(context);
        }
    }

    /**
     * Returns whatever the ad's own load returns, or null on any early exit; a null placement
     * returns null without notifying the listener. The listener may be null, and the error codes
     * are 200001 when paid, 10000 for an empty place id and 10003 when createAd yields null.
     */
    public ConfigSource5 load(Context context, AdPlacement placement, AdLoadListener listener) {
        if (placement == null) {
            return null;
        }

        PaidStatus paidStatusListener = AdManager2.getInstance().getConfig().getPaidStatus();
        if(paidStatusListener!=null&&paidStatusListener.isPaid()){
            if (listener != null) {
                listener.onError(200001, "app is paid");
            }
            return null;
        }

        String placeId = placement.getPlaceId();
        AdLog.logDebug("BaseAdManager",
                "外部调用获取广告  placeId = " + placeId + ", highPlaceId = " + placement.getUserData());
        if (TextUtils.isEmpty(placeId)) {
            if (listener != null) {
                listener.onError(10000, "place id is empty");
            }
            return null;
        }

        ContextHandler ad = createAd(placement);
        if (ad == null) {
            if (listener != null) {
                listener.onError(10003, "ad logic is empty");
            }
            return null;
        }
        return ad.load(context, listener);
    }

}
