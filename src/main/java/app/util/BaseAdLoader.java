/*
 * Keeps loaded ads in a sorted cache and fetches more through the subclass's doLoad. preload and
 * load first drop cached entries whose isEnabled is true, then either serve from cacheList or call
 * loadAd. loadAd checks the show and click limits and a throttle, then requests ads. Its callback
 * hands each result to at most one waiting caller listener, or stores it in the cache when no
 * caller is waiting. Ads handed out move to fetchList and go back into the cache once more than
 * two accumulate.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseAdLoader implements ContextHandler {
    /**
     * Ads ready to hand out, kept sorted by comparator; index 0 is served first.
     */
    private final List<ConfigSource5> cacheList = new ArrayList<>();
    /**
     * Ads already returned by load or delivered to a waiting listener; loadAd merges them back
     * into cacheList once there are more than two.
     */
    private final List<ConfigSource5> fetchList = new ArrayList<>();
    /**
     * Listeners that were passed to load and are waiting for a result, each mapped to the time of
     * its request; pollTransListener consumes them.
     */
    private final Map<AdLoadListener, Long> listenerTimes = new HashMap<>();
    private final Comparator<ConfigSource5> comparator = (o1, o2) -> compareAd(o1, o2);
    protected String posId;
    protected String highValueId;
    protected String posName;
    private byte adType;
    /**
     * Time of the last listener-less request, used by shouldLoad for a 10-second throttle; it is
     * reset to 0 when a result reaches the cache or a failure finds no waiting listener.
     */
    private long lastLoadTime = 0;

    public BaseAdLoader(AdPlacement adPlacement) {
        adType = adPlacement.getMediationCode();
        posId = adPlacement.getPlaceId();
        highValueId = adPlacement.getUserData();
        posName = adPlacement.getPosId();
    }

    /**
     * Orders by getSize descending, then getTimeout ascending: sizes 2 and 1 give -1, so size 2
     * sorts first; equal sizes with timeouts 5 and 3 give 1, so timeout 3 sorts first.
     */
    private static int compareAd(ConfigSource5 ad1, ConfigSource5 ad2) {
        if (ad1.getSize() == ad2.getSize()) {
            if (ad1.getTimeout() == ad2.getTimeout()) {
                return 0;
            } else {
                return ad1.getTimeout() > ad2.getTimeout() ? 1 : -1;
            }
        } else {
            return ad1.getSize() <= ad2.getSize() ? 1 : -1;
        }
    }

    @Override
    public boolean isReady() {
        // Purges first, so a cache holding only enabled ads reports not ready.
        removeExpiredAds(cacheList);
        return cacheList.size() > 0;
    }

    @Override
    public void preload(Context context) {
        AdLog.logDebug("预加载广告  mPosName = " + posName + ", mAdCacheList.size() = " + cacheList.size());
        removeExpiredAds(cacheList);
        if (cacheList.isEmpty()) {
            // Empty cache: request loadType 3 if isHighValueEnabled, else 1; doLoad decides what
            // each type fetches.
            loadAd(context, isHighValueEnabled() ? 3 : 1, null);
        } else {
            // Cache not empty: only request the value tier that is missing.
            checkHighValueAd(context, null);
        }
    }

    private void checkHighValueAd(Context context, AdLoadListener listener) {
        // Without a high-value id, neither tier is topped up.
        if (TextUtils.isEmpty(highValueId)) {
            AdLog.logDebug("高价值广告id为空，不需要尝试单独拉取高价值广告");
            return;
        }
        boolean hasHighValueAd = false;//是否有高价值广告
        boolean hasLowValueAd = false;//是否有低价值广告
        for (ConfigSource5 ad : cacheList) {
            int size = ad.getSize();
            // 1：低价值广告，2：高价值广告
            if (size == 1) {
                hasLowValueAd = true;
            }
            if (size == 2) {
                hasHighValueAd = true;
            }
            // Both tiers have been found, so the rest of the list need not be scanned.
            if (hasHighValueAd && hasLowValueAd) {
                break;
            }
        }
        AdLog.logDebug("校验补拉取广告  mPosName = " + posName + ", 补拉取高价值广告 = " + !hasHighValueAd + ", 补拉取低价值广告 = " + !hasLowValueAd + ", 高价值开关 = " + isHighValueEnabled());
        if (!hasHighValueAd && isHighValueEnabled()) {
            loadAd(context, 2, listener);
        }
        // The low-value tier is requested whenever it is missing, regardless of
        // isHighValueEnabled.
        if (!hasLowValueAd) {
            loadAd(context, 1, listener);
        }
    }

    private void loadAd(Context context, int loadType, AdLoadListener listener) {
        AdLog.logDebug("准备加载广告  mPosName = " + posName + ", loadType = " + loadType + ", mFetchList = " + fetchList.size());
        // At the limit, the caller gets code 10020 and nothing is requested; the listener is not
        // registered.
        if (MaxTimesHelper.isShowMaxTimes() || MaxTimesHelper.isClickMaxTimes()) {
            AdLog.logError("拦截  mPosName：" + posName + ", 展示或点击次数超限，不再请求");
            if (listener != null) {
                listener.onFail(10020, "Ad show or click max times");
            }
            return;
        }
        // shouldLoad only throttles listener-less calls; a call with a listener always passes and
        // is registered in listenerTimes.
        if (!shouldLoad(listener)) {
            AdLog.logError("拦截  mPosName：" + posName + ", 10s内多次预加载或取缓存广告只触发一次");
            return;
        }
        // With more than two handed-out ads, purge the enabled ones and move the rest back into
        // the cache, re-sorted.
        if (fetchList.size() > 2) {
            removeExpiredAds(fetchList);
            cacheList.addAll(fetchList);
            Collections.sort(cacheList, comparator);
            fetchList.clear();
        }
        AdLog.logDebug("聚合开始请求广告  mPosName = " + posName + ", mFetchList = " + fetchList.size());
        // Start time for the elapsed milliseconds in the trace reports below.
        long loadStartTime = System.currentTimeMillis();
        new AdTraceReporter().report(context, (byte) 1, posId, posId, 1, "", adType);
        doLoad(context, loadType, new LoadListener() {
            @Override
            public void onFail(String posId, int level, final int errorCode, String errorMsg) {
                new AdTraceReporter().report(context, (byte) 5, BaseAdLoader.this.posId, posId, level, "0", errorCode + "_" + errorMsg, System.currentTimeMillis() - loadStartTime, (byte) 0);
                final AdLoadListener transListener = pollTransListener();
                AdLog.logDebug("聚合加载失败  posName = " + posName + ", posId = " + posId + ", level = " + level + ", code = " + errorCode + ", msg = " + errorMsg);
                if (transListener != null) {
                    transListener.onFail(errorCode, errorMsg);
                } else {
                    // No caller is waiting, so the throttle is cleared and the next preload can
                    // retry at once.
                    lastLoadTime = 0;
                }
            }

            @Override
            public void onSuccess(ConfigSource5 ad) {
                new AdTraceReporter().report(context, (byte) 2, BaseAdLoader.this.posId, ad.getLabel(), ad.getSize(), ad.getOwner().getPlaceId(), "", System.currentTimeMillis() - loadStartTime, ad.getLevel());
                final AdLoadListener transListener = pollTransListener();
                AdLog.logDebug("聚合加载完成  posName = " + posName + ", ad.getRealPlaceId = " + ad.getLabel() + ", id = " + ad.getTimeout() + ", level = " + ad.getSize() + ", transListener = " + transListener);
                if (transListener != null) {
                    transListener.onSuccess(ad);
                    // The delivered ad is recorded as handed out, so it is not cached for another
                    // caller.
                    fetchList.add(ad);
                } else {
                    cacheList.add(ad);
                    Collections.sort(cacheList, comparator);
                    lastLoadTime = 0;
                }
            }
        });
    }

    protected abstract void doLoad(Context context, int loadType, LoadListener listener);

    abstract boolean isHighValueEnabled();

    /**
     * Returns the top cached ad and moves it to fetchList, or returns null after starting a load
     * whose result reaches the listener later.
     */
    @Override
    public ConfigSource5 load(Context context, AdLoadListener listener) {
        AdLog.logDebug("fetch获取广告  mPosName = " + posName + ", mAdCacheList.size() = " + cacheList.size());
        removeExpiredAds(cacheList);
        if (cacheList.isEmpty()) {
            loadAd(context, isHighValueEnabled() ? 3 : 1, listener);
            return null;
        } else {
            ConfigSource5 ad = cacheList.remove(0);
            fetchList.add(ad);
            AdLog.logDebug("缓存的广告  mPosName =" + posName + ", id = " + ad.getTimeout() + ", ad.getRealPlaceId = " + ad.getLabel() + ", level = " + ad.getSize());
            return ad;
        }
    }

    /**
     * Removes in place every ad whose isEnabled returns true; a null or empty list is left as it
     * is.
     */
    private synchronized void removeExpiredAds(List<ConfigSource5> adList) {
        if (adList == null || adList.size() == 0) {
            return;
        }
        Iterator<ConfigSource5> iterator = adList.iterator();
        while (iterator.hasNext()) {
            ConfigSource5 ad = iterator.next();
            if (ad.isEnabled()) {
                iterator.remove();
                AdLog.logDebug("删除已展示或过期广告  ad.getRealPlaceId = " + ad.getLabel() + ", id = " + ad.getTimeout());
            }
        }
    }

    private boolean shouldLoad(AdLoadListener listener) {
        final long cur = System.currentTimeMillis();
        if (listener == null) {
            // Rejects only when the previous listener-less request was 1 to 9999 ms ago: with the
            // last request at 1000, now 6000 gives 5000 and is blocked, while now 11000 passes and
            // is recorded. A clock earlier than lastLoadTime also passes.
            if (cur - lastLoadTime < 10 * 1000 && cur > lastLoadTime) {
                AdLog.logInfo("TransferLogic isNeedLoad return:" + (cur - lastLoadTime) + ", mPosName：" + posName);
                return false;
            }
            lastLoadTime = cur;
            return true;
        } else {
            // Registering the same listener again only refreshes its time, since map keys are
            // unique.
            listenerTimes.put(listener, cur);
            return true;
        }
    }

    /**
     * Walks listenerTimes in HashMap order and removes each entry it visits. It returns the first
     * listener whose request is under 120000 ms old, so stale listeners are dropped without being
     * notified.
     */
    private AdLoadListener pollTransListener() {
        Iterator<AdLoadListener> iterator = listenerTimes.keySet().iterator();
        AdLog.logDebug("mPosName：" + posName + ", getTransListener  map.size():" + listenerTimes.size());
        while (iterator.hasNext()) {
            final AdLoadListener listener = iterator.next();
            AdLog.logDebug("mPosName：" + posName + ", getTransListener  adLoadListener:" + listener);
            Long startTime = listenerTimes.get(listener);
            iterator.remove();
            if (startTime == null) {
                startTime = 0L;
            }

            if (System.currentTimeMillis() - startTime < 2 * 60 * 1000) {
                return listener;
            }
        }
        return null;
    }

    /**
     * Only for ComponentActivity hosts: on destroy it clears the ad if its isEnabled is true and
     * detaches the observer. Other activities and a cleared reference are ignored.
     */
    public void bindLifecycle(WeakReference<Activity> activity, ConfigSource5 ad) {
        if (activity.get() instanceof ComponentActivity) {
            Lifecycle lifecycle = ((ComponentActivity) activity.get()).getLifecycle();
            lifecycle.addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void destroy() {
                    if (ad != null && ad.isEnabled()) {
                        ad.clear();
                    }
                    lifecycle.removeObserver(this);
                }
            });
        }
    }
}
