/*
 * Singleton that supplies trending-search lists to a SearchCallback from one of three sources.
 * While disabled, searchKeyword goes to fetchOnline, which on a worker thread either serves a disk
 * cache or runs a signed request. While enabled and due for refresh, it queries SearchRepository
 * when the version/locale check allows caching, or else asks AppLauncher for category and JSON
 * lists. Those lists are converted and capped per source. Results are posted through
 * ThreadManager, and the cursors and delivery flags they leave behind feed updateRefreshFlags,
 * which decides whether the next enabled request may run.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendingSearchManager implements Models {
    private static TrendingSearchManager instance;
    private static final String defaultCacheKey = StringDecoder.decode("");
    private static final String alternateCacheKey = StringDecoder.decode("");
    public static String hostKey = StringDecoder.decode("");
    public static String sortKey = StringDecoder.decode("");
    public static String fallbackKeyword = StringDecoder.decode("");
    /**
     * Created on the first enabled request and reused; its line width and sizes are overwritten
     * before each AppLauncher request.
     */
    private DisplayConfig requestParams;
    /**
     * In-memory copy of the disk cache, written under lock by the fetchOnline worker; null until a
     * load succeeds.
     */
    private List<TrendingSearchData> cachedResults;
    private Object lock = new Object();
    private boolean enabled = false;
    private String activeCacheKey;
    private boolean cacheEnabled;
    /**
     * Cursors from the last AppLauncher result, -1 until one arrives; updateRefreshFlags only
     * stops refreshing while both are <= 0.
     */
    private long firstCursor = -1;
    private long secondCursor = -1;
    /**
     * Starts true, so the first enabled request always runs.
     */
    private boolean shouldRefresh = true;
    /**
     * Set when an enabled request is issued; updateRefreshFlags requires it before it will clear
     * shouldRefresh.
     */
    private boolean requestStarted = false;
    private boolean resultsDelivered = false;
    private boolean suspended = false;

    private TrendingSearchManager() {
    }

    public static TrendingSearchManager getInstance() {
        if (instance == null) {
            instance = new TrendingSearchManager();
        }

        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads a serialized object from the app's files directory, casts it to a byte array, decodes
     * it as text and parses JSON. A list is produced only when the status int field equals 0;
     * otherwise the result is null. Read, cast and JSON failures propagate, and the caller treats
     * any of them as no cache.
     */
    private List<TrendingSearchData> loadCachedResults() throws UnsupportedEncodingException, JSONException {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Context context = AppLauncher4.getInstance().getAppContext();
        byte[] bytes = (byte[]) FileHelper.readSerializedFile(new File(context.getFilesDir(), StringDecoder.decode("")));
        String json = new String(bytes, StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject(json);
        List<TrendingSearchData> results = null;
        if (jsonObject.getInt(StringDecoder.decode("")) == 0) {
            results = TrendingSearchData.parseList(jsonObject);
        }

        // The built text only decides whether the parsed list is returned
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(text)
                .append(StringDecoder.decode("")).toString());
        // Appends the characters of text in reverse order after the prefix, e.g. "abc" contributes
        // "cba".
        int index = length - 1;
        while (index >= 0) {
            builder.append(text.charAt(index));
            --index;
        }

        if (builder.toString().isEmpty()) {
            results = null;
        }

        return results;
    }

    /**
     * Acts only while enabled. Passing true re-arms shouldRefresh. Passing false clears it only
     * when a request has started, nothing was delivered and both cursors are <= 0. For example,
     * AppLauncher answers with cursors 0 and 0 and two empty lists, so the error path runs, and
     * then updateRefreshFlags(false) blocks further enabled requests until true is passed.
     */
    public void updateRefreshFlags(boolean refreshFlag) {
        HashSet<String> firstSet = new HashSet<String>(9);
        firstSet.add(StringDecoder.decode(""));
        firstSet.add(StringDecoder.decode(""));
        // firstSet already holds entries after the adds above, so this branch is always taken.
        if (!firstSet.isEmpty()) {
            firstSet.add(StringDecoder.decode(""));
            if (this.enabled) {
                if (refreshFlag) {
                    this.shouldRefresh = true;
                } else if (!this.resultsDelivered && this.secondCursor <= 0 && this.firstCursor <= 0 && this.requestStarted) {
                    this.shouldRefresh = false;
                }
            }
        }

        HashSet<String> secondSet = new HashSet<String>();
        secondSet.add(StringDecoder.decode(""));
        secondSet.add(StringDecoder.decode(""));
        secondSet.add(StringDecoder.decode(""));
        if (secondSet.isEmpty()) {
            return;
        }

        secondSet.add(StringDecoder.decode(""));
    }

    /**
     * Resuming re-arms refresh on the singleton, which is this same object, so the next enabled
     * searchKeyword call can issue a request.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        if (!suspended) {
            TrendingSearchManager manager = TrendingSearchManager.getInstance();
            manager.updateRefreshFlags(true);
        }
    }

    public void searchKeyword(boolean noCache, final SearchCallback callback, final String keyword) {
        Context context = BaseApplication.getAppContext();
        // Without an application context there is no request and the callback never fires.
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }

        // While suspended the call does nothing and the callback never fires.
        if (!this.suspended) {
            if (this.enabled) {
                // Enabled but not due for refresh: falls through to the return below without
                // calling back.
                if (this.shouldRefresh) {
                    if (this.requestParams == null) {
                        this.requestParams = new DisplayConfig();
                    }

                    this.requestStarted = true;
                    // The version/locale check is re-read on each request, so the chosen branch
                    // can change between calls.
                    this.refreshCacheFlag();
                    // The limits only matter on the AppLauncher branch: 30 local and 30 remote for
                    // a normal keyword, 0 local and 10 remote for sortKey.
                    int localLimit = 30;
                    if (this.isCacheEnabled()) {
                        localLimit = 20;
                    }

                    // keyword must be non-null here, since equals is called on it.
                    boolean isSortKeyword = keyword.equals(TrendingSearchManager.sortKey);
                    if (isSortKeyword) {
                        localLimit = 0;
                    }

                    int remoteLimit = 0;
                    if (!this.isCacheEnabled()) {
                        remoteLimit = keyword.equals(TrendingSearchManager.sortKey) ? 10 : 30;
                    }

                    // cacheEnabled is the flag isCacheEnabled returns, so the repository branch
                    // always receives defaultCacheKey.
                    if (this.cacheEnabled) {
                        this.activeCacheKey = TrendingSearchManager.defaultCacheKey;
                    }

                    if (this.isCacheEnabled()) {
                        final SearchRepository.Callback repositoryCallback = new SearchRepository.Callback() {
                            @Override
                            public void onSuccess(final List<TrendingSearchData> result, final boolean hasNoMore, final long nextCursor) {
                                // Results are handed to ThreadManager rather than delivered on the
                                // thread the repository called back on.
                                ThreadManager.post(0, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result != null && result.size() > 0) {
                                            // The result is copied twice so the callback gets two
                                            // independent lists; hasNoMore and nextCursor fill
                                            // both flag and cursor pairs.
                                            ArrayList<TrendingSearchData> otherResult = new ArrayList<TrendingSearchData>(result);
                                            ArrayList<TrendingSearchData> firstResult = new ArrayList<TrendingSearchData>(result);
                                            TrendingSearchManager.this.resultsDelivered = true;
                                            callback.onSuccess(firstResult, otherResult, hasNoMore, hasNoMore, nextCursor, nextCursor);
                                            return;
                                        }

                                        // A null or empty repository result is reported as error
                                        // 20004.
                                        if (callback != null) {
                                            callback.onError(20004);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(final int errorCode) {
                                ThreadManager.post(0, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onError(errorCode);
                                        }
                                    }
                                });
                            }
                        };
                        SearchRepository repository = SearchRepository.getInstance();
                        repository.search(repositoryCallback, keyword, this.activeCacheKey);
                    } else {
                        final int localCount = localLimit;
                        final int remoteCount = remoteLimit;
                        // Line width comes from the remote display type, and the text and label
                        // sizes carry the local and remote limits.
                        int displayType = RemoteConfigManager2.getInstance().mapDisplayType();
                        this.requestParams.setLineWidth(displayType);
                        this.requestParams.setTextSize(localCount);
                        this.requestParams.setLabelSize(remoteCount);
                        AppLauncher launcher = AppLauncher.getInstance();
                        final AppLauncher.LaunchCallback launchCallback = new AppLauncher.LaunchCallback() {
                            @Override
                            public void onResult(final boolean cacheSuccess, final boolean remote, final long cursor1, final long cursor2, final List<CategoryJsonModel> categoryList, final List<JsonNamedItem> jsonList) {
                                ThreadManager.post(0, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Cursors are stored before the empty check, so even an
                                        // error response changes what updateRefreshFlags sees.
                                        TrendingSearchManager.this.firstCursor = cursor1;
                                        TrendingSearchManager.this.secondCursor = cursor2;
                                        // Error 20004 only when both lists are empty; one
                                        // non-empty list is enough to succeed, with the other side
                                        // simply empty.
                                        if (categoryList == null || categoryList.size() <= 0) {
                                            if (jsonList == null || jsonList.size() <= 0) {
                                                if (callback != null) {
                                                    callback.onError(20004);
                                                }
                                                return;
                                            }
                                        }

                                        // Each list is capped on its own, e.g. 45 categories with
                                        // localCount 30 give 30 local items.
                                        ArrayList<TrendingSearchData> localResults = new ArrayList<TrendingSearchData>(localCount);
                                        TrendingSearchManager.this.appendLocalResults(localResults, categoryList, localCount);
                                        ArrayList<TrendingSearchData> remoteResults = new ArrayList<TrendingSearchData>(remoteCount);
                                        TrendingSearchManager.this.appendRemoteResults(remoteResults, jsonList, remoteCount);
                                        if (callback != null) {
                                            TrendingSearchManager.this.resultsDelivered = true;
                                            callback.onSuccess(localResults, remoteResults, cacheSuccess, remote, cursor1, cursor2);
                                        }
                                    }
                                });
                            }
                        };
                        launcher.request(this.requestParams, launchCallback);
                    }
                }

                return;
            }

            // Disabled mode ignores shouldRefresh and requestStarted entirely.
            this.fetchOnline(noCache, callback, keyword);
        }
    }

    /**
     * Converts items in order, skipping nulls, until the list reaches limit; with limit 0 nothing
     * is added. A missing context only logs and leaves the list unchanged.
     */
    private void appendLocalResults(List<TrendingSearchData> searchData, List<CategoryJsonModel> categoryList, int limit) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (categoryList != null && categoryList.size() > 0) {
            for (AppConfig5 item : categoryList) {
                // Checked before each add, so the size never exceeds limit; null items don't count
                // toward it.
                if (searchData.size() >= limit) {
                    break;
                }

                if (item != null) {
                    searchData.add(TrendingSearchFactory.createTrendingData(item));
                }
            }
        }

        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Applies the same capping as appendLocalResults to the JSON items, with count as the cap,
     * then logs three messages.
     */
    private void appendRemoteResults(List<TrendingSearchData> trendingDataList, List<JsonNamedItem> jsonList, int count) {
        // A timestamp string is never empty, so this guard always passes.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (jsonList != null && jsonList.size() > 0) {
                for (AppConfig5 item : jsonList) {
                    if (trendingDataList.size() >= count) {
                        break;
                    }

                    if (item != null) {
                        trendingDataList.add(TrendingSearchFactory.createTrendingData(item));
                    }
                }
            }
        }

        try {
            ArrayList<String> messages = new ArrayList<String>(6);
            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));
            int size = messages.size();
            if (size == 0) {
                return;
            }

            int index = 0;
            while (index < size) {
                AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(index)).toString());
                ++index;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the result of LauncherHelper2's version and locale check for the current request.
     */
    private void refreshCacheFlag() {
        this.cacheEnabled = LauncherHelper2.checkVersionAndLocale();
    }

    private boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    /**
     * Entry point that searches with fallbackKeyword.
     */
    public void search(boolean noCache, SearchCallback callback) {
        this.searchKeyword(noCache, callback, TrendingSearchManager.fallbackKeyword);
    }

    /**
     * Does its work in a Runnable posted to ThreadManager with type 7. The guard passes whenever
     * the context is null or has a package name.
     */
    public void fetchOnline(final boolean noCache, final SearchCallback callback, final String keyword) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            ThreadManager.post(7, new Runnable() {
                @Override
                public void run() {
                    long lastUpdateTime = ConfigHolder3.getInstance().getConfig().getLastUpdateTime();
                    // Results cached within the last hour are served from disk
                    if (Math.abs(lastUpdateTime - System.currentTimeMillis()) <= 3600000) {
                        // Without noCache, even a fresh timestamp falls through to the network
                        // request.
                        if (noCache) {
                            // The in-memory copy is served directly as both lists, with flags true
                            // and cursors 0.
                            if (TrendingSearchManager.this.cachedResults != null) {
                                if (callback != null) {
                                    callback.onSuccess(TrendingSearchManager.this.cachedResults,
                                            TrendingSearchManager.this.cachedResults, true, true, 0L, 0L);
                                }
                                return;
                            }

                            // Any failure while loading from disk leaves cachedResults null.
                            try {
                                List<TrendingSearchData> results = TrendingSearchManager.this.loadCachedResults();
                                synchronized (TrendingSearchManager.this.lock) {
                                    TrendingSearchManager.this.cachedResults = results;
                                }
                            }
                            catch (Exception e) {
                                synchronized (TrendingSearchManager.this.lock) {
                                    TrendingSearchManager.this.cachedResults = null;
                                }
                            }

                            if (callback != null) {
                                if (TrendingSearchManager.this.cachedResults != null) {
                                    callback.onSuccess(TrendingSearchManager.this.cachedResults,
                                            TrendingSearchManager.this.cachedResults, true, true, 0L, 0L);
                                } else {
                                    callback.onError(20004);
                                }
                            }

                            // After a failed load, backdates the update time by one hour plus one
                            // second so the next call skips the cache check. For example, now =
                            // 10,000,000 ms stores 6,399,000, and the difference of 3,601,000
                            // exceeds 3,600,000.
                            if (TrendingSearchManager.this.cachedResults == null) {
                                ConfigHolder3.getInstance().getConfig()
                                        .setLastUpdateTime(System.currentTimeMillis() - 3600000L - 1000L);
                            }
                            return;
                        }
                    }

                    // Builds the query from LauncherHelper2's encoded params and runs
                    // SignedRequestTask synchronously on this worker thread.
                    Marker8 marker = new Marker8() {};
                    LauncherHelper2.getInstance();
                    String query = LauncherHelper2.encodeParams(LauncherHelper2.getInstance().getParams());
                    new SignedRequestTask(marker, query).run();
                }
            });
        }

        ArrayList<String> labels = new ArrayList<String>(6);
        // Adds labels only for the even indices 0, 2 and 4, so three in total.
        for (int index = 0; index < 6; index++) {
            if (index % 2 == 0) {
                labels.add(new StringBuffer().append(StringDecoder.decode("")).append(index).toString());
            }
        }

        labels.isEmpty();
    }

    /**
     * Receives two lists, two flags and two cursors, filled differently by each path. The
     * AppLauncher branch passes local and remote lists with its cache and remote flags. The
     * repository branch passes two copies of one result with hasNoMore twice. The disk cache
     * passes one list twice with true, true, 0, 0. Errors carry 20004 for empty results or the
     * repository's own code.
     */
    public interface SearchCallback {
        void onSuccess(List<TrendingSearchData> result, List<TrendingSearchData> localData, boolean cacheHit, boolean remoteMore, long cursor1, long cursor2);
        void onError(int errorCode);
    }
}
