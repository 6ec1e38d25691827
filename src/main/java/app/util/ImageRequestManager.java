package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Manages and starts image requests. Follows lifecycle and connectivity events to stop, start
 * and restart requests.
 */
public class ImageRequestManager implements LifecycleListener2 {
    private static final RequestOptions bitmapRequestOptions =
    RequestOptions.decodeTypeOf(Bitmap.class).lock();
    private static final RequestOptions gifRequestOptions =
    RequestOptions.decodeTypeOf(ByteBufferRequest.class).lock();
    private static final RequestOptions defaultRequestOptions =
    RequestOptions.diskCacheStrategy(CacheStrategy.DATA)
                  .priority(Priority.LOW).skipMemoryCache(true);


    protected final ImageRequestBuilder               imageLoader;
    final           ItemListener                      lifecycle;
    private final   RequestTracker                    requestTracker;
    private final   Marker3                           parentNode;
    private final   LifecycleListenerRegistry         targetTracker =
    new LifecycleListenerRegistry();
    private final   Runnable refreshRunnable                        =
    new Runnable() {
        @Override
        public void run() {
            ImageRequestManager.this.lifecycle.addListener(ImageRequestManager.this);
        }
    };
    private final   Handler                           mainHandler    =
            new Handler(Looper.getMainLooper());
    private final   ConnectivityMonitorFactory        connectivityMonitor;
    private         RequestOptions                    requestOptions;

    /**
     * @param context     The context used to create the request manager.
     * @param lifecycleL  The lifecycle to listen for Android lifecycle events on.
     * @param tl          The tree to register to receive global lifecycle events (connectivity).
     * @param tracker     The tracker of this manager's requests.
     * @param factoryProv The factory to use to build a connectivity monitor for the given context.
     */
    ImageRequestManager(ImageRequestBuilder context, ItemListener lifecycleL, Marker3 tl,
            RequestTracker tracker, ConnectivityMonitorFactoryProvider factoryProv) {
        this.imageLoader = context;
        this.lifecycle = lifecycleL;
        this.parentNode = tl;
        this.requestTracker = tracker;
        connectivityMonitor = factoryProv.build(context.getContext().getBaseContext(),
                new NetworkResumeListener(tracker));

        if (!CollectionUtil.isOnMainThread()) {
            mainHandler.post(refreshRunnable);
        } else {
            lifecycleL.addListener(this);
        }
        lifecycleL.addListener(connectivityMonitor);
        setRequestOptions(context.getContext().getDefaultRequestOptions());

        context.registerManager(this);
    }

    /**
     * @param context    The context used to create the request manager.
     * @param lifecycleL The lifecycle to listen for Android lifecycle events on.
     * @param tl         The tree to register to receive global lifecycle events (connectivity).
     */
    public ImageRequestManager(ImageRequestBuilder context, ItemListener lifecycleL, Marker3 tl) {
        this(context, lifecycleL, tl,
                new RequestTracker(),
                context.getConnectivityMonitorFactory());
    }


    protected void setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions.clone().autoClone();
    }

    /**
     * Replaces the request options of this manager.
     */
    public ImageRequestManager withRequestOptions(RequestOptions requestOptions) {
        setRequestOptions(requestOptions);
        return this;
    }

    /**
     * 内存过低
     */
    public void trimMemory(int level) {
        imageLoader.getContext().onTrimMemory(level);
    }

    /**
     * 清除内存过低
     */
    public void lowMemory() {
        imageLoader.getContext().onLowMemory();
    }

    /**
     * Stops any in progress loads and prevents any new loads that haven't started yet from starting.
     */
    public void pauseRequests() {
        CollectionUtil.assertMainThread();
        requestTracker.pauseRequests();
    }

    /**
     * Starts any not yet completed or failed requests.
     */
    public void resumeRequests() {
        CollectionUtil.assertMainThread();
        requestTracker.resumeRequests();
    }

    /**
     * 开始请求
     */
    @Override
    public void onStart() {
        resumeRequests();
        targetTracker.onStart();
    }

    /**
     * 结束请求
     */
    @Override
    public void onStop() {
        pauseRequests();
        targetTracker.onStop();
    }


    /**
     * Cancels pending loads, clears resources of completed loads, and prevents any load that has not
     * yet started from beginning.
     */
    @Override
    public void onDestroy() {
        targetTracker.onDestroy();
        for (ImageTarget<?> target : targetTracker.getListeners()) {
            clearTarget(target);
        }
        targetTracker.clearListeners();
        requestTracker.clearRequests();
        lifecycle.removeListener(this);
        lifecycle.removeListener(connectivityMonitor);
        mainHandler.removeCallbacks(refreshRunnable);
        imageLoader.unregisterManager(this);

    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class).transition(new BitmapTransitionOptions()).apply(bitmapRequestOptions);
    }

    public RequestBuilder<ByteBufferRequest> asGif() {
        return as(ByteBufferRequest.class).transition(new DrawableCacheEntry()).apply(gifRequestOptions);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class).transition(new DrawableCacheEntry());
    }

    public RequestBuilder<Drawable> load(Object string) {
        return asDrawable().load(string);
    }

    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resClass) {
        return new RequestBuilder<>(imageLoader, this, resClass);
    }

    /**
     * Cancel any pending loads Glide may have for the target and free any resources (such as
     * {@link Bitmap}s) that may have been loaded for the target so they may be reused.
     *
     * @param view The view to cancel loads and free resources for.
     * @see #clearTarget(ImageTarget)
     */
    public void clearView(View view) {
        clearTarget(new ClearTarget(view));
    }

    /**
     * Cancel any pending loads Glide may have for the target and free any resources (such as
     * {@link Bitmap}s) that may have been loaded for the target so they may be reused.
     *
     * @param target The Target to cancel loads for.
     */
    public void clearTarget(final ImageTarget<?> target) {
        if (target == null) {
            return;
        }

        if (CollectionUtil.isOnMainThread()) {
            submitRequest(target);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    clearTarget(target);
                }
            });
        }
    }

    private void submitRequest(ImageTarget<?> target) {
        if (!untrackTarget(target)) {
            imageLoader.clear(target);
        }
    }


    boolean untrackTarget(ImageTarget<?> target) {
        Request2 request2 = target.getRequest();
        // If the Target doesn't have a request, it's already been cleared.
        if (request2 == null) {
            return true;
        }

        if (requestTracker.removeRequest(request2)) {
            targetTracker.removeListener(target);
            target.setRequest(null);
            return true;
        } else {
            return false;
        }
    }

    void trackTarget(ImageTarget<?> target, Request2 request2) {
        targetTracker.addListener(target);
        requestTracker.addRequest(request2);
    }

    RequestOptions getRequestOptions() {
        return requestOptions;
    }

    @Override
    public String toString() {
        return super.toString() + "{" + "tracker=" + requestTracker + ", treeNode=" + parentNode + "}";
    }

    /**
     * A target for a {@link View} that is only used to clear its loads.
     */
    static class ClearTarget extends app.util.ViewTarget<View, Object> {
        public ClearTarget(View view) {
            super(view);
        }

        @Override
        public void onResourceReady(Object resource,
                Matcher2<? super Object> transition) {
            // Do nothing.
        }
    }

    static class NetworkResumeListener implements ConnectivityMonitorFactory.ConnectivityListener {

        private final RequestTracker requestTracker;

        public NetworkResumeListener(RequestTracker tracker) {
            requestTracker = tracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            if (isConnected) {
                requestTracker.restartRequests();
            }
        }
    }

}
