/*
 * Runnable that resolves one display request against cached state and, if needed, a freshly built
 * panel. run reads cached state from ConfigStore2 when the grid is shown, then sets flags from the
 * request options, the cached state and connectivity. It then either reports cached or empty data
 * to the callback, or builds an ItemPanel from the request, stores and caches its settings, and
 * reports them. prepareFlags must run before dispatchResult, which reads the flags. The request is
 * copied in the constructor, so the setShowLegend and setShowGrid changes made here stay private.
 * With forceLoad and a cached response, the callback can receive two onResult calls in one run.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SyncTask implements Runnable {
    /**
     * Set only when remote loading is allowed and the cached state is ready; it makes
     * executeRequest call AdUtils.flushAds.
     */
    private boolean shouldNotify = false;
    private boolean needRefresh;
    private boolean canLoadRemote;
    private boolean forceLoad = false;

    private DisplayConfig request;
    /**
     * Cached state from the store, or null when the grid isn't shown or nothing is stored. It
     * serves as the baseline that fresh results are merged with.
     */
    private Response2 response;
    private AppLauncher.LaunchCallback callback;

    public SyncTask(boolean force, DisplayConfig request, AppLauncher.LaunchCallback callback) {
        this.forceLoad = force;
        this.callback = callback;
        // Copying keeps the later flag changes made by runRemoteRequest and runLocalRequest off
        // the caller's object.
        this.request = DisplayConfig.copy(request);
    }

    public void schedule() {
        AppConfig.getInstance().register(this);
    }

    @Override
    public void run() {
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        if (request.isShowGrid()) {
            ConfigStore2 api = ConfigStore2.getInstance();
            // The in-memory getState is tried first, and loadState only when it returns null.
            response = api.getState();

            if (response == null) {
                response = api.loadState();
            }
        }

        // Exceptions from either step are caught so that registerListener below still runs.
        try {
            prepareFlags();
            dispatchResult();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        registerListener();

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void prepareFlags() {
        checkConnectivity();
        updateRefreshFlag();
    }

    private void registerListener() {
        CallbackQueue2.getInstance().dequeue(this);
    }

    private void dispatchResult() {
        // && binds tighter than ||, so this reads (!canLoadRemote && !needRefresh) || offline.
        // With no flag set, or no network, only cached data or empty data is reported.
        if (!canLoadRemote && !needRefresh || !isNetworkAvailable()) {
            dispatchFallback();
        } else {
            // Cached data is reported first, and the fresh request below still runs, so the
            // callback hears twice.
            if (forceLoad && response != null) {
                dispatchFallback();
            }

            // With both flags set, the request goes out unchanged. With only canLoadRemote, the
            // legend is turned off. With only needRefresh, the grid is turned off. For example,
            // canLoadRemote true and needRefresh false lead to runRemoteRequest.
            if (canLoadRemote && needRefresh) {
                fetchFromNetwork();
            } else if (canLoadRemote) {
                runRemoteRequest();
            } else {
                runLocalRequest();
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return;
        }
    }

    private boolean isNetworkAvailable() {
        return NetworkState.isCurrentNetworkConnected();
    }

    private void fetchFromNetwork() {
        executeRequest(request);
    }

    private void runRemoteRequest() {
        request.setShowLegend(false);
        executeRequest(request);
    }

    private void runLocalRequest() {
        request.setShowGrid(false);
        executeRequest(request);
    }

    private void executeRequest(DisplayConfig displayConfig) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        ItemPanel panel = new ItemPanel();
        panel.bind(displayConfig);
        // getSettings must return a Response2 or the cast throws, which run catches. The result is
        // put in the cache even when it is null.
        Response2 config = (Response2) panel.getSettings();
        CacheManager.getInstance().put(panel, config);

        // Only a non-null result with content is persisted; handleResponse is still called with
        // null.
        if (config != null) {
            if (config.hasContent()) {
                storeResponse(config);
            }
        }

        if (shouldNotify) {
            AdUtils.flushAds();
        }

        handleResponse(config);
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void storeResponse(Response2 responseParser) {
        ConfigStore2.getInstance().saveState(responseParser);
    }

    private void handleResponse(Response2 parser) {
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        // A ready result is reported on its own when nothing was cached or when it has both
        // forecast and hourly items. Otherwise it is merged with the cache. A null or unready
        // result pushes back the cached expiry, asks for an async refresh, and then reports the
        // cached data.
        if (parser != null && parser.isStateReady()) {
            if (response == null
                    || (parser.getForecastCount() > 0
                    && parser.getHourlyCount() > 0)) {
                reportSilently(parser);
            } else {
                reportResult(parser);
            }
        } else {
            clearAndReload();
            dispatchFallback();
        }
        String encoded = StringDecoder.decode("");
        int len = encoded.length();
        StringBuilder sb = new StringBuilder(encoded + StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            sb.append(encoded.charAt(i));
        }
        String text = sb.toString();

        if (text.isEmpty()) {
            return;
        }
    }

    private void clearAndReload() {
        // Expiry is pushed back before refreshAsync is requested.
        notifyEmptyState();
        ConfigStore2.getInstance().refreshAsync();
    }

    private void notifyEmptyState() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (response != null) {
                ForecastState sta = response.getState();
                if (sta != null) {
                    refreshExpiry(sta);
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Only timestamps at or before now move to now plus one hour; future ones are left alone. With
     * now at 1,000,000, an expiresAt of 900,000 becomes 4,600,000, while a refreshAt of 2,000,000
     * stays. A null state changes nothing.
     */
    public static void refreshExpiry(ForecastState state) {
        if (state != null) {
            long now = System.currentTimeMillis();
            long update = now + 3600000L; // 1 hour
            if (state.getExpiresAt() <= now) {
                state.setExpiresAt(update);
            }
            if (state.getRefreshAt() <= now) {
                state.setRefreshAt(update);
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void reportResult(Response2 parser) {
        // response is non-null here, because handleResponse sends a null cache to reportSilently.
        // Fresh forecast items are paired with cached hourly items under the flags (false, true);
        // fresh hourly items are paired with cached forecast items under (true, false). If the
        // fresh result has neither, it falls back to the cache.
        if (parser.getForecastCount() > 0) {
            if (callback != null) {
                callback.onResult(false, true, parser.getExpiryTime(), response.getLastUpdateTime(), parser.getForecastItems(), response.getHourlyItems());
            }
        } else if (parser.getHourlyCount() > 0) {
            if (callback != null) {
                callback.onResult(true, false, response.getExpiryTime(), parser.getLastUpdateTime(), response.getForecastItems(), parser.getHourlyItems());
            }
        } else {
            dispatchFallback();
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
    }

    private void reportSilently(Response2 response) {
        if (callback != null) {
            // Every value comes from the fresh result, and both flags are false.
            callback.onResult(false, false, response.getExpiryTime(), response.getLastUpdateTime(), response.getForecastItems(), response.getHourlyItems());
        }
    }

    private void dispatchFallback() {

        // With no application context the callback is not called at all. A cached response is
        // reported whole with (true, true); without one, the callback gets zeros and empty lists
        // with (false, false).
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (callback != null) {
            if (response != null) {
                callback.onResult(true, true, response.getExpiryTime(), response.getLastUpdateTime(), response.getForecastItems(), response.getHourlyItems());
            } else {
                callback.onResult(false, false, 0L, 0L, new ArrayList<>(), new ArrayList<>());
            }
        }

        Set<String> sample = new HashSet<>();
        sample.add(StringDecoder.decode(""));
        sample.add(StringDecoder.decode(""));
        sample.add(StringDecoder.decode(""));

        if (sample.isEmpty()) {
            return;
        }
        sample.add(StringDecoder.decode(""));
    }

    private void checkConnectivity() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (request.isShowValues() && !hasCachedValue()) {
            canLoadRemote = true;
            if (response != null) {
                boolean isTimeReady = response.isStateReady();
                if (isTimeReady) {
                    shouldNotify = true;
                }
            }
        } else {
            canLoadRemote = false;
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void updateRefreshFlag() {
        if (request.isShowLegend()) {
            // A missing cached response counts as having no error, so a request with the legend
            // shown and no cache sets needRefresh to true.
            needRefresh = !hasCachedError();
        } else {
            needRefresh = false;
        }
    }

    private boolean hasCachedValue() {
        return response != null && response.getState().hasValue();
    }

    private boolean hasCachedError() {
        return response != null && response.getState().hasError();
    }
}
