/*
 * Loads a list of config items in the background and hands them to an InsertConfigCache. fetch
 * waits through delayed retries for the cache to report LOADED. It then does nothing while the
 * cache holds a positive version or while a load is still running. Otherwise it runs the
 * subclass's callable in a FetchFuture on one pool task, while a second task waits on that future
 * and passes any non-empty result to replaceConfigs.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import kotlin.collections.CollectionsKt;

public abstract class CachedLoader {
    /**
     * Built by createCallable on the first load and kept, so later loads reuse the same callable.
     */
    private Callable<ConfigResult2> cachedCallable;
    private final InsertConfigCache resultHandler;
    private final String tag;
    /**
     * The load last started: fetch reads it so it does not start a second load while this one
     * runs, and deliverResult blocks on it.
     */
    private Future<ConfigResult2> pendingFuture;
    /**
     * Counts consecutive delayed retries; it is reset to 0 once fetch gets past the wait for
     * LOADED.
     */
    private int retryCount;

    public CachedLoader(String n, InsertConfigCache h) {
        this.resultHandler = h;
        this.tag = StringDecoder.decode("") + n + "]";
    }

    protected final String getTag() {
        return this.tag;
    }

    public final void fetch() {
        Logger7.info(this.tag, StringDecoder.decode(""));
        // While the handler is not ready, retry later (at most 5 times).
        if (this.resultHandler.getState() != LoadState.LOADED && this.retryCount < 5) {
            this.retryCount++;
            ThreadManager.postDelayed(6, () -> retryFetch(this), 20000L);
        } else {
            this.retryCount = 0;
            if (!isExpired()) {
                Logger7.info(this.tag, StringDecoder.decode(""));
            } else {
                // A future that is stored but not yet done means a load is in flight, so this call
                // only logs.
                Future<ConfigResult2> future = this.pendingFuture;
                if (future != null && !future.isDone()) {
                    Logger7.info(this.tag, StringDecoder.decode(""));
                } else {
                    Logger7.info(this.tag, StringDecoder.decode(""));
                    Callable<ConfigResult2> obtainCallable = obtainCallable();
                    FetchFuture fetchFuture = new FetchFuture(obtainCallable);
                    this.pendingFuture = (Future) fetchFuture;
                    ThreadPools.execute((Runnable) fetchFuture);
                    // This goes on a separate pool task because deliverResult blocks in future.get
                    // until the load submitted above completes.
                    ThreadPools.execute(() -> deliverResult(this));
                }
            }
        }
        BaseApplication.getAppContext();
    }

    private static final void retryFetch(CachedLoader cl) {
        cl.fetch();
    }

    private static final void deliverResult(CachedLoader cl) {
        AppLog2.d(StringDecoder.decode(""), StringDecoder.decode(""));
        ConfigResult2 configResult2;
        try {
            Future<ConfigResult2> future = cl.pendingFuture;
            if (future != null) {
                configResult2 = future.get();
            } else {
                configResult2 = null;
            }
            // A null result and any exception below both become version -1 with no items, which
            // the emptiness check then skips.
            if (configResult2 == null) {
                configResult2 = new ConfigResult2(-1L, CollectionsKt.emptyList());
            }
        } catch (Exception e) {
            Logger7.info(cl.tag, StringDecoder.decode("") + e);
            configResult2 = new ConfigResult2(-1L, CollectionsKt.emptyList());
        }
        Logger7.info(cl.tag, StringDecoder.decode("") + configResult2.getItems().size());
        // An empty result leaves the cache untouched, so its version stays as it was and isExpired
        // gives the same answer on the next fetch.
        if (!configResult2.getItems().isEmpty()) {
            cl.resultHandler.replaceConfigs(configResult2.getItems(), configResult2.getVersion());
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    private final Callable<ConfigResult2> obtainCallable() {
        int i = 0;
        for (int i2 = 0; i2 <= 2; i2++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        Callable<ConfigResult2> callable = this.cachedCallable;
        if (callable == null) {
            callable = createCallable();
            this.cachedCallable = callable;
        }
        // Without an application context no callable is returned, even if one was cached earlier.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            callable = null;
        }
        return callable;
    }

    public abstract Callable<ConfigResult2> createCallable();

    /**
     * A version of zero or less means the cache holds no loaded configs, so fetch starts a load;
     * subclasses may override this test.
     */
    public boolean isExpired() {
        return this.resultHandler.getVersion() <= 0L;
    }
}
