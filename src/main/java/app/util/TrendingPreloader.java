/*
 * Warms ContentCache for the keywords of a TrendingSearchData and reports through a
 * PreloadCallback once every keyword has delivered a bitmap. A shared map from keyword to callback
 * and a counter track one preload round at a time; the load callbacks update them under lock.
 * reset clears both, and preloadWithCallback calls it before registering a new round. preload
 * instead removes each keyword's cached entry.
 */
package app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.sys.launcher.app.BaseApplication;

import java.util.HashMap;
import java.util.List;

public class TrendingPreloader {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TrendingPreloader instance = null;
    /**
     * Counts bitmaps received in the current round and goes back to 0 when the round completes.
     */
    private int pendingCount = 0;
    private Object lock = new Object();
    private HashMap<String, PreloadCallback> callbacks = new HashMap<>();

    private TrendingPreloader() {
    }

    public static TrendingPreloader getInstance() {
        TrendingPreloader result;
        // Without an application context no instance is created and null is returned.
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
            result = null;
        } else {
            if (instance == null) {
                synchronized (TrendingPreloader.class) {
                    if (instance == null) {
                        instance = new TrendingPreloader();
                    }
                }
            }
            result = instance;
        }
        // Opaque check: the current time as a string is never empty
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return result;
    }

    public void preload(TrendingSearchData trendingSearchData) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        List<String> tags = trendingSearchData.getTags();
        // A null or empty tag list skips the loop.
        if (tags != null && !tags.isEmpty()) {
            for (final String keyword : tags) {
                ContentCache.getInstance().remove(keyword);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public boolean preloadWithCallback(TrendingSearchData trendingSearchData, final PreloadCallback preloadCallback) {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringLookup.decode("")).toString());
        boolean result = true;
        // Builds the seed followed by its reverse; only its emptiness is checked
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        if (!builder.toString().isEmpty()) {
            // Clears any earlier round; loads from that round that finish later count toward this
            // one only if their keyword is registered again.
            reset();
            final List<String> tags = trendingSearchData.getTags();
            if (tags != null && !tags.isEmpty()) {
                for (final String keyword : tags) {
                    // All keywords share one callback; a duplicate keyword keeps a single map
                    // entry but still starts its own load.
                    this.callbacks.put(keyword, preloadCallback);
                    ContentCache.getInstance().load(keyword, new ContentCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            // A null bitmap counts as neither success nor failure, so a round with
                            // one never reaches onComplete.
                            if(bitmap == null) return;
                            synchronized (lock) {
                                PreloadCallback callback = callbacks.get(keyword);
                                if (null != callback) {
                                    pendingCount++;
                                    // Example: with three tags, onComplete fires on the third
                                    // bitmap, then the map and counter are cleared so later
                                    // arrivals for this round find no callback.
                                    if (pendingCount == tags.size()) {
                                        callback.onComplete();
                                        callbacks.clear();
                                        pendingCount = 0;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(Exception error) {
                            synchronized (lock) {
                                // Walks all registered keywords, not only the failed one; the
                                // first callback found gets onError and the method returns, so
                                // each failure yields at most one onError, and none after the
                                // round has completed or been reset.
                                for (String keyword : callbacks.keySet()) {
                                    String keyword2 = keyword;
                                    PreloadCallback currentCallback = callbacks.get(keyword2);
                                    if (currentCallback != null) {
                                        currentCallback.onError();
                                        return;
                                    }
                                }
                            }
                        }
                    });
                }
                // Read without the lock; the result stays true only if the counter equals the tag
                // count at this moment, and a round that completed during the loop has already
                // reset it to zero.
                if (this.pendingCount != tags.size()) {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * Abandons the current round: outstanding loads then find no callback and are ignored.
     */
    public void reset() {
        synchronized (lock) {
            callbacks.clear();
            pendingCount = 0;
        }
    }

    public interface PreloadCallback {
        void onComplete();
        void onError();
    }
}
