/*
 * An AsyncTask that produces an ItemSnapshot on a background thread and passes it to a callback on
 * the main thread, together with a flag telling whether it came from cache. It can read the data
 * source first. If that gives nothing or a stale snapshot and the network is connected, it fetches
 * a new one, puts it in CacheManager, and saves it to the data source if it is valid.
 */
package com.king.business.trendingwords.loader;

import app.util.IconRequest;
import app.util.ValueHolder4;
import app.util.NetworkState;
import app.util.CacheManager;
import app.util.AppLog2;
import app.util.StringLookup;
import app.util.ItemSnapshot;

import android.os.AsyncTask;

/**
 * 加载任务：可先读取数据源中的缓存，缓存需要刷新且网络可用时重新拉取并写回缓存。
 *
 * <p>泛型 T 只需是 {@link ItemSnapshot} 的子类即可。
 */
public class LoadTask<T extends ItemSnapshot> extends AsyncTask{

    public interface LoadCallback<T> {
        void onResult(boolean fromCache, T result);
    }

    private boolean readFromCache;
    private IconRequest cacheKey;
    private ValueHolder4<T> dataSource;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask makes the background writes
     * visible to the main thread.
     */
    private boolean fromCache;
    private LoadCallback callback;

    @Override
    protected Object doInBackground(final Object[] params) {
        return loadInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        notifyResult((ItemSnapshot) result);
    }

    protected ItemSnapshot loadInBackground(Void... params){
        AppLog2.info(StringLookup.lookup(""), StringLookup.lookup(""));
        T t = null;
        // When cache reading is off, t stays null, so needsRefresh is true and a fetch is
        // attempted. fromCache is set to true even if the data source is missing or empty.
        if (readFromCache){
            t = readDataSource();
            fromCache = true;
        }

        if (needsRefresh(t) && isNetworkAvailable()){
            T network = fetchAndCache();
            // With a null or invalid network result, t keeps its cached value and fromCache stays
            // as it was. For example, a stale cache plus a bad fetch returns the stale snapshot
            // with fromCache true.
            if (network != null && network.isValid()){
                saveToDataSource(network);
                t = network;
                fromCache = false;
            }
        }
        String s = StringLookup.lookup("");
        int length = s.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(s)
                .append(StringLookup.lookup("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(s.charAt(i));
        }
        if (builder.toString().isEmpty()){
            return null;
        }
        return t;
    }

    protected void notifyResult(ItemSnapshot t) {
        LoadCallback callback2 = callback;
        if (callback2 != null){
            // The result can be null, for example with no cache and no network.
            callback2.onResult(fromCache, t);
        }
    }

    /** @param snapshot 缓存快照 */
    private boolean needsRefresh(final T snapshot) {
        return snapshot == null || (snapshot != null && !snapshot.isFresh());
    }

    private boolean isNetworkAvailable() {
        return NetworkState.isCurrentNetworkConnected();
    }

    // ---- 数据源适配 ----

    private T readDataSource() {
        if (dataSource != null) {
            return (T) dataSource.getValue();  // unchecked cast
        }
        return null;
    }

    private T fetchAndCache() {
        // This runs on the background thread. The fetched value goes into CacheManager before any
        // validity check, so invalid results are cached there too.
        T network = (T) cacheKey.fetch();
        CacheManager.getInstance()
                .put(cacheKey, network);
        return network;
    }

    private void saveToDataSource(T result) {
        if (dataSource != null) {
            dataSource.setValue(result);
        }
    }
}
