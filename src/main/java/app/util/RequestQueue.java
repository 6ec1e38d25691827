package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs added requests on worker threads and hands their results to the main thread.
 * A cached answer that has not expired is served without the network; a stale one
 * is sent along so the server can answer "not modified".
 */
public class RequestQueue {
    private static final int THREAD_POOL_SIZE = 4;

    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    private final Set<NetworkRequest2<?>> currentRequests = new HashSet<>();
    private final CacheStore5 cache;
    private final Network2 network;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public RequestQueue(CacheStore5 cache, Network2 network) {
        this.cache = cache;
        this.network = network;
    }

    /** The cache the queue answers from (null when it was made without one). */
    public CacheStore5 getStore() {
        return cache;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public <T> NetworkRequest2<T> add(final NetworkRequest2<T> request) {
        request.setFinishListener(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        request.setSequence(sequenceGenerator.incrementAndGet());
        request.addMarker("add-to-queue");
        start();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
        return request;
    }

    /** Picks the requests cancelAll cancels. */
    public interface RequestFilter {
        boolean apply(NetworkRequest2<?> request);
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (currentRequests) {
            for (NetworkRequest2<?> request : currentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelAll(final Object tag) {
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(NetworkRequest2<?> request) {
                return request.getTag() == tag;
            }
        });
    }

    void onRequestFinished(NetworkRequest2<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    private <T> void dispatch(NetworkRequest2<T> request) {
        if (request.isCanceled()) {
            deliver(request, null);
            return;
        }
        if (request.shouldCache && cache != null) {
            CacheStore5.Entry2 entry = cache.get(request.getCacheKey(), true);
            if (entry != null && !entry.isExpired()) {
                request.addMarker("cache-hit");
                Callbacks2<T> response = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.headers));
                if (!entry.isStale()) {
                    deliver(request, response);
                    return;
                }
                request.setCacheEntry(entry);
            } else if (entry != null) {
                request.setCacheEntry(entry);
            }
        }
        Callbacks2<T> response;
        try {
            NetworkResponse networkResponse = network.performRequest(request);
            response = request.parseNetworkResponse(networkResponse);
            if (request.shouldCache && cache != null && response.cacheEntry != null) {
                cache.put(request.getCacheKey(), response.cacheEntry, null);
            }
        } catch (ImageError error) {
            response = Callbacks2.error(request.parseNetworkError(error));
        } catch (Exception e) {
            response = Callbacks2.error(new ImageError(e));
        }
        deliver(request, response);
    }

    private <T> void deliver(final NetworkRequest2<T> request, final Callbacks2<T> response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled() || response == null) {
                    request.finish("canceled-at-delivery");
                    return;
                }
                request.markDelivered();
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
                request.finish("done");
            }
        });
    }
}
