/*
 * Requests a native ad when the weather detail card is built, waits for it on a background thread
 * once weather is bound, and then inserts the inflated ad view into the screen's ad container. The
 * constructor looks up the views and calls initAd. The fetchAd callbacks from initAd publish the
 * result or an error into adResult and resultReady under resultLock and wake any waiters.
 * bindWeather starts a single LoadTask: its Callable blocks on that lock until a result or error
 * is recorded, then its Runnable runs on the main thread, checks the activity and calls showAd.
 * onDestroy cancels the task and drops the activity and the refresh listener.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

// Loads and shows the native ad on the weather detail screen.
public class WeatherNativeAdLoader extends WeatherCardBase {

    /**
     * Holds the latest ad delivered by fetchAd's callbacks, or null after an error. It is written
     * under resultLock and read both by the waiting Callable and by the main-thread Runnable.
     */
    private ConfigSource5 adResult;

    /**
     * Held strongly here because AdViewBinder keeps only a weak reference to it; releaseResources
     * clears this field.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Cleared by releaseResources; the Runnable checks it so that no ad is shown for a screen that
     * has gone away.
     */
    private Activity hostActivity;

    private final View dividerView;

    private final ViewGroup adContainer;

    private final RelativeLayout loadingLayout;

    /**
     * Guards bindWeather so that only the first call on an instance starts a LoadTask.
     */
    private boolean loadStarted = false;

    private AsyncTask<Void, Void, ConfigSource5> loadTask;

    /**
     * Monitor for adResult and resultReady; the Callable waits on it, and both result callbacks
     * call notifyAll on it.
     */
    private final Object resultLock = new Object();

    /**
     * Set to true by onLoaded or onAdError, so the waiting Callable stops even when the result is
     * null.
     */
    private volatile boolean resultReady = false;

    /**
     * Holds the value of hasDefault() taken after a load, and chooses 1 rather than 3 as the first
     * argument to trackAdError.
     */
    private boolean fromCache = false;

    private static final String logTag = StringLookup.decode("");

    /**
     * The views are looked up before initAd runs, because fetchAd may call back synchronously, and
     * onAdError uses loadingLayout.
     */
    public WeatherNativeAdLoader(Activity activity, WeatherManager3 manager) {
        super(activity, manager, true);
        hostActivity = activity;
        AdTracker.trackImpression();
        dividerView = activity.findViewById(R.id.divider_under_ad);
        adContainer = (ViewGroup) hostActivity.findViewById(R.id.adViewContainer);
        loadingLayout = (RelativeLayout) hostActivity.findViewById(R.id.rl_ad_loading);
        initAd();
    }

    /**
     * cancel(true) interrupts a Callable blocked in wait, so computeResult catches the
     * InterruptedException and returns null, and AsyncTask calls no onPostExecute for a cancelled
     * task.
     */
    private void releaseResources() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            if (loadTask != null) {
                try {
                    loadTask.cancel(true);
                } catch (Exception ignored) {
                }
            }
            refreshClickListener = null;
            // Once hostActivity is null, a Runnable that still runs returns early with status 13.
            hostActivity = null;
        }
        BaseApplication.getAppContext();
    }

    private void initAd() {
        // the ad is only requested when the list below was logged without error
        boolean logged;
        try {
            List<String> list = new ArrayList<>(5);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            // The three entries make size 3, so logged is true unless adding or logging throws.
            logged = size != 0;
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logged = false;
        }

        if (logged && hostActivity != null) {
            Logger7.info(logTag, StringLookup.decode(""));
            // Captured as a final local so the callback can still check this activity after
            // hostActivity is cleared.
            final Activity activity = hostActivity;
            fetchAd(activity, AdConfig.getAdConfig(StringLookup.decode("")),
                    new AdLoadListener.ListenerAdapter() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            onAdError(errorCode, errorMsg);
                        }

                        @Override
                        public void onLoaded(ConfigSource5 result) {
                            Logger7.info(StringLookup.decode(""), StringLookup.decode("") + result + StringLookup.decode("") + activity.isDestroyed());
                            // A result that arrives after the activity is destroyed is ignored,
                            // and adResult and resultReady stay unchanged.
                            if (activity.isDestroyed()) {
                                return;
                            }
                            // Publishing under the lock with notifyAll wakes a Callable that is
                            // already waiting; if none waits yet, the stored values let it skip
                            // the wait later.
                            synchronized (resultLock) {
                                resultReady = true;
                                adResult = result;
                                resultLock.notifyAll();
                            }
                            // fetchAd may deliver twice, first with an ad that load returned
                            // directly and then from the asynchronous callback, so adResult and
                            // fromCache end up reflecting the last delivery.
                            fromCache = hasDefault();
                        }
                    });
        }

        Set<String> keys = new HashSet<>(8);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringLookup.decode(""));
    }

    /**
     * Runs on the main thread from the LoadTask Runnable. Here adResult is the parameter, which
     * every callback below captures instead of the field.
     */
    private void showAd(Activity activity, ConfigSource5 adResult) {
        // has no effect on the result
        int counter = 0;
        for (int pass = 0; pass <= 4; pass++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        // Hides the loading layout and reveals the divider before the ad view is inserted.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }

        // The AdViewBinder supplies the layout and wires the refresh button. The ActivityRequest
        // callbacks send the event, shown and click notifications to EventLogger and AdTracker
        // under the WEATHER_DETAIL_NATIVE format.
        View view = ActivityRouter.getNativeManager().inflateNativeAd(activity, adResult,
                new AdViewBinder(refreshClickListener),
                new ActivityRequest() {
                    @Override
                    public void onEvent(long eventValue, int ev, String message) {
                        EventLogger.getInstance(AdFormat.WEATHER_DETAIL_NATIVE).logEvent(
                                adResult.getSize(), adResult.getLabel(),
                                adResult.getOwner().getName(), eventValue, ev, message,
                                adResult.getKind(), adResult.getLevel());
                    }

                    @Override
                    public void onShown() {
                        EventLogger.getInstance(AdFormat.WEATHER_DETAIL_NATIVE).logMessage(
                                adResult.getOwner().getName(), adResult.getKind(),
                                adResult.getLevel(), adResult.getAuthor(),
                                adResult.getNote(), adResult.getCode(),
                                adResult.getSubtitle(), adResult.getDescription());
                        AdTracker.trackAdRequest(
                                adResult.getKind(), adResult.getLevel(),
                                adResult.getOwner());
                    }

                    @Override
                    public void onClick() {
                        EventLogger.getInstance(AdFormat.WEATHER_DETAIL_NATIVE).logOnce(
                                adResult.getOwner().getName(), adResult.getKind(),
                                adResult.getLevel(), adResult.getAuthor(),
                                adResult.getNote(), adResult.getCode(),
                                adResult.getSubtitle(), adResult.getDescription());
                        AdTracker.trackAdShow(
                                adResult.getKind(), adResult.getLevel(),
                                adResult.getOwner());
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Errors reported after inflation are recorded only as status 12.
                        WeatherNativeAdLoader.AdTracker.trackStatus(12);
                    }

                    @Override
                    public void onClose() {
                    }
                });

        Logger7.info(logTag, new StringBuilder().append(StringLookup.decode("")).append(view != null)
                .append(StringLookup.decode("")).append(adContainer != null).toString());
        // removeAllViews runs first, so a repeated call replaces the ad rather than stacking
        // views.
        if (view != null && adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(view);
        }

        try {
            List<String> list = new ArrayList<>(3);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a failed load as resultReady with a null adResult; the Callable returns that null,
     * and the Runnable turns it into status 1 without showing anything. It returns before touching
     * the views or the lock when there is no application context.
     */
    private void onAdError(final int code, final String msg) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        synchronized (resultLock) {
            resultReady = true;
            adResult = null;
            resultLock.notifyAll();
        }
    }

    /**
     * load may return an ad at once, which is passed to onLoaded synchronously after
     * setLoading(true), before this method returns. The later asynchronous delivery goes through
     * setLoading(false). Both paths skip a null listener.
     */
    private void fetchAd(Context context, AdPlacement adPlacement,
            final AdLoadListener.ListenerAdapter listener) {
        final ConfigSource5 adSource = ActivityRouter.getNativeManager().load(context,
                adPlacement, new AdLoadListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onLoaded(ConfigSource5 configSource5) {
                        if (listener != null) {
                            listener.setLoading(false).onLoaded(configSource5);
                        }
                    }
                });

        if (adSource != null && listener != null) {
            listener.setLoading(true).onLoaded(adSource);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Ignores its arguments, and starts the wait-then-show task only on the first call made while
     * an application context is present.
     */
    @Override
    public void bindWeather(WeatherInfo2 weatherInfo, WeatherCallback.LoadStatus loadStatus) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && !loadStarted) {
            loadStarted = true;
            AdTracker.trackClick();

            if (loadTask != null) {
                try {
                    loadTask.cancel(true);
                } catch (Exception ignored) {
                }
            }
            // The Callable runs on the ThreadPools executor. Because it checks the condition
            // before waiting, a result that arrived before the task started, such as a synchronous
            // delivery from fetchAd in the constructor, is returned without waiting.
            loadTask = new LoadTask(new Callable<ConfigSource5>() {
                @Override
                public ConfigSource5 call() throws Exception {
                    synchronized (resultLock) {
                        // The loop tolerates spurious wakeups and exits when adResult is non-null
                        // or resultReady is set.
                        while (adResult == null && !resultReady) {
                            resultLock.wait();
                        }
                    }
                    return adResult;
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread through onPostExecute, so it may touch views. It
                    // rechecks the activity because the wait can outlast the screen.
                    Activity activity = hostActivity;
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        WeatherNativeAdLoader.AdTracker.trackStatus(13);
                        return;
                    }

                    AdTracker.trackLoad(AdConfig.getPlatform());
                    ConfigSource5 currentResult = adResult;
                    // Returns with status 1 when there is no ad or isEnabled() is true; only a
                    // non-null result with isEnabled() false reaches showAd.
                    if (currentResult == null || currentResult.isEnabled()) {
                        WeatherNativeAdLoader.AdTracker.trackStatus(1);
                        return;
                    }

                    // For example, a result delivered while hasDefault() was true reports 1, and
                    // any other reports 3, each with the result's kind, level and owner.
                    AdTracker.trackAdError(
                            fromCache ? 1 : 3,
                            currentResult.getKind(),
                            currentResult.getLevel(),
                            currentResult.getOwner());
                    showAd(activity, currentResult);
                }
            });
            // executeOnExecutor keeps the blocking wait off the shared serial executor that
            // execute() would use.
            loadTask.executeOnExecutor(ThreadPools.getExecutorService(), new Void[0]);
        }

        try {
            List<String> list = new ArrayList<>(5);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPlaceholder(WeatherCallback.LoadStatus loadStatus) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then releaseResources cancels the pending task and drops the
        // references to the activity and the listener.
        super.onDestroy();
        releaseResources();
    }

    /**
     * Static facade over a single AdSlot of type DEFAULT that is shared by all loaders; the
     * methods taking a byte map a network id to an AdNetwork.
     */
    public static final class AdTracker {

        private static final AdSlot tracker = new AdSlot(AdSlot.AdSlotType.DEFAULT);

        public static void trackImpression() {
            tracker.trackImpression();
        }

        public static void trackClick() {
            tracker.trackClick();
        }

        public static void trackLoad(AdNetwork network) {
            tracker.trackLoad(network);
        }

        /**
         * The byte is compared with ADMOB's id and then with MAX's id, and any other value becomes
         * AdNetwork.UNKNOWN. For example, a byte equal to AdNetwork.MAX.getId() is passed on as
         * AdNetwork.MAX.
         */
        public static void trackAdError(int errorCode, String errorMsg, byte network, AdPlatform platform) {
            tracker.trackAdError(
                    errorCode, errorMsg,
                    network == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB
                            : (network == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN),
                    platform);
        }

        /**
         * Uses the same id-to-AdNetwork mapping as trackAdError.
         */
        public static void trackAdRequest(String adType, byte network, AdPlatform platform) {
            tracker.trackAdRequest(adType,
                    network == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB
                            : (network == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN),
                    platform);
        }

        /**
         * Uses the same id-to-AdNetwork mapping as trackAdError.
         */
        public static void trackAdShow(String adType, byte network, AdPlatform platform) {
            tracker.trackAdShow(adType,
                    network == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB
                            : (network == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN),
                    platform);
        }

        public static void trackStatus(int status) {
            tracker.trackStatus(status);
        }
    }

    /**
     * AsyncTask that runs a Callable in the background and then a Runnable on the main thread.
     * Both are held through SoftReferences, so once a reference is cleared, computeResult returns
     * null or runOnResult does nothing.
     */
    static final class LoadTask extends AsyncTask<Void, Void, ConfigSource5> {

        private final SoftReference<Callable<ConfigSource5>> callableRef;

        private final SoftReference<Runnable> runnableRef;

        LoadTask(Callable<ConfigSource5> callable, Runnable runnable) {
            callableRef = new SoftReference<>(callable);
            runnableRef = new SoftReference<>(runnable);
        }

        /**
         * Any exception from the Callable, including an InterruptedException after cancel(true),
         * is printed and turned into a null result.
         */
        protected ConfigSource5 computeResult(Void... params) {
            try {
                Callable<ConfigSource5> callable = callableRef.get();
                return callable != null ? callable.call() : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The result argument is not passed on, because the Runnable reads adResult from the
         * loader itself.
         */
        protected void runOnResult(ConfigSource5 result) {
            Runnable runnable = runnableRef.get();
            if (runnable != null) {
                runnable.run();
            }
        }

        @Override
        protected ConfigSource5 doInBackground(Void... voids) {
            return computeResult(voids);
        }

        @Override
        protected void onPostExecute(ConfigSource5 adData) {
            runOnResult(adData);
        }
    }

    /**
     * Wires the refresh button of the inflated ad view and names its layout; the click listener is
     * held only weakly.
     */
    static final class AdViewBinder implements PageContainer {

        private final WeakReference<View.OnClickListener> listenerRef;

        AdViewBinder(View.OnClickListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void bindView(View view) {
            // The listener is attached only when the view has an ad_refresh child and the weak
            // reference still holds a listener.
            View refreshButton = view.findViewById(R.id.ad_refresh);
            View.OnClickListener listener = listenerRef.get();
            if (refreshButton != null && listener != null) {
                refreshButton.setOnClickListener(listener);
            }
        }

        @Override
        public int getStyle() {
            return R.layout.layout_weather_detail_native_ad_view;
        }

        @Override
        public ViewGroup getContainer() {
            // Returns null, so this binder provides no container.
            return null;
        }
    }
}
