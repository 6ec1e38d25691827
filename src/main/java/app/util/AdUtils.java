/*
 * Turns ad items into report requests. A single ad is checked with isValid and given a load time
 * in seconds if it has none. AdapterFactory then wraps it in an AdReport, which goes into an
 * AppDataStore along with the ad key and weight. enqueueRequest hands that store to ConfigManager2
 * as a StringRequest2. submitAd and flushAds use ReportManager instead, and flushAds first moves
 * pending entries out of AdRepository when it is ready. showAd builds with policy 1 and then
 * flushes, while showAdNow uses policy 0 and does not flush.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AdUtils {
    /**
     * Null or invalid ads are dropped silently; a valid ad is only queued on ReportManager and is
     * not sent until flushAds runs.
     */
    public static void submitAd(ResultCache.AdItem ad) {
        if (ad == null || !ad.isValid()) {
            return;
        }

        ReportManager mgr = ReportManager.getInstance();
        mgr.enqueue(ad);
    }

    /**
     * Pending entries are taken from the repository only when it reports ready, but the
     * ReportManager flush runs either way, so ads queued by submitAd still go out.
     */
    public static void flushAds() {
        if (AdRepository.getInstance().isReady()) {
            List<JsonSource> takePending = AdRepository.getInstance().takePending();
            ReportManager mgr = ReportManager.getInstance();
            mgr.enqueueAll(takePending);
        }
        ReportManager.getInstance().flush();
    }

    public static void setPolicy(int policy) {
        AdRepository.getInstance().setPolicy(policy);
    }

    public static void showAd(ResultCache.AdItem ad) {
        Context ctx = BaseApplication.getAppContext();
        // The context test passes when there is no context or when it has a package name; the ad
        // must also be non-null and valid.
        if ((ctx == null || ctx.getPackageName() != null) && ad != null && ad.isValid()) {
            // Builds and enqueues a request with policy 1, then flushAds also sends whatever
            // ReportManager has queued.
            loadAdWithPolicy(1, ad);
            flushAds();
        }

        ArrayList<String> merged = new ArrayList<>(8);
        for (int i=0;i<8; i++) {
            if(i%2 == 0) {
                merged.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        merged.isEmpty();
    }

    /**
     * Same request path as showAd but with policy 0 and no flush of the ReportManager queue.
     */
    public static void showAdNow(ResultCache.AdItem ad) {
        if (ad == null || !ad.isValid()) {
            return;
        }

        loadAdWithPolicy(0, ad);
    }

    /**
     * Combines every valid ad of the list into one AppDataStore sent as a single request; a null
     * or empty list sends nothing.
     */
    public static void submitAdBatch(List<ResultCache.AdItem> ads) {
        // a failure while logging skips the batch, the final log still runs
        batch:
        {
            try {
                ArrayList<String> merged = new ArrayList<>(1);
                merged.add(StringDecoder.decode(""));
                merged.add(StringDecoder.decode(""));
                merged.add(StringDecoder.decode(""));
                int size = merged.size();
                if (size == 0) {
                    break batch;
                }
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(merged.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break batch;
            }
            if (ads != null && !ads.isEmpty()) {
                // One timestamp is taken for the whole batch, so every ad without a load time gets
                // the same value.
                long now = nowSeconds();
                String firstAdKey = null;
                int weight = 0;
                AppDataStore se = new AppDataStore();
                for (ResultCache.AdItem ai : ads) {
                    if (ai == null || !ai.isValid()) {
                        continue;
                    }

                    if (ai.loadTime <= 0) {
                        ai.loadTime = now;
                    }

                    // Batch items are always wrapped with policy 0, whatever policy single ads
                    // use.
                    AdReport adm = AdapterFactory.create(0);
                    adm.setItem(ai);
                    se.addItem(adm);

                    // The request carries the first valid ad's key but the last valid ad's weight:
                    // for valid ads A (weight 2) then B (weight 5) it gets A's key and weight 5.
                    if (firstAdKey == null) {
                        firstAdKey = ai.adKey;
                    }
                    weight = ai.weight;
                }

                // When every entry was null or invalid the store is empty and no request is made.
                if (se.getItemCount() > 0) {
                    se.setThirdValue(firstAdKey);
                    se.setSixthValue(weight);

                    enqueueRequest( se);
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Sends one request holding the given key, the current session id from AppConfig8, and the
     * action as its only item; neither argument is checked.
     */
    public static void reportAdEvent(String adKey, JsonSource action) {
        AppDataStore se = new AppDataStore();
        se.setThirdValue(adKey);
        se.setFirstValue(AppConfig8.getInstance().getSessionId());
        se.addItem(action);
        enqueueRequest(se);
    }

    ///////////
    //::priv
    private static void loadAdWithPolicy(int policy, ResultCache.AdItem ad) {
        // Callers have already checked that ad is non-null and valid. Setting loadTime here
        // changes the caller's object, so a later submission of the same ad keeps this first time.
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        long now = nowSeconds();
        if (ad.loadTime <= 0) {
            ad.loadTime = now;
        }

        AdReport adm = AdapterFactory.create(policy);
        adm.setItem(ad);

        AppDataStore se = new AppDataStore();
        se.setThirdValue(ad.adKey);
        se.setSixthValue(ad.weight);
        se.addItem(adm);

        enqueueRequest(se);

        BaseApplication.getAppContext();
    }
    /**
     * The request is not sent here; it is registered as a listener on the ConfigManager2
     * singleton.
     */
    private static void enqueueRequest(AppDataStore se) {
        StringRequest2 req = new StringRequest2(se, null, null);
        ConfigManager2.getInstance().addListener(req);
    }

    /**
     * Integer division drops the milliseconds, e.g. 12,999 ms gives 12 s.
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
