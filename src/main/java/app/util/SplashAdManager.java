/*
 * Runs a splash-screen ad from load to display through one process-wide instance held in a lazy.
 * loadSplash resets the per-run flags and records startTime, then either waits 1500 ms for a
 * placement that is already valid, or starts a load at once and posts a timeout. requestAd tries a
 * primary placement with a callback and then a secondary one; any result goes through
 * scheduleShow, which waits out the minimum splash time before showWhenReady and showAd. The
 * adLoaded and splashShown flags are shared between the timeout and the load callback so that a
 * late result is dropped. dismiss cancels pending posts and later clears the last shown ad.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class SplashAdManager {
    private static final String TAG = StringLookup.decode("");
    public static final Companion Companion = new Companion(null);
    /**
     * SYNCHRONIZED mode means the first getValue call, from any thread, builds exactly one manager
     * through Factory.
     */
    private static final Lazy<SplashAdManager> instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Producer) Factory.INSTANCE);

    /**
     * Bound to the main looper, so every delayed step runs on the UI thread and dismiss can cancel
     * all of them with one call.
     */
    private final Handler handler;
    /**
     * Set once a load outcome is in hand, whether from the synchronous path or from the callback.
     * The timeout reads it to decide whether to give up.
     */
    private boolean adLoaded;
    /**
     * Set by the timeout. Once it is true, SplashLoadCallback ignores any late result.
     */
    private boolean splashShown;
    /**
     * Baseline for scheduleShow's minimum-display calculation. It is reset on each loadSplash.
     */
    private long startTime;
    /**
     * The last ad passed to showAd. dismiss clears it later.
     */
    private ConfigSource5 pendingAd;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final SplashAdManager getInstance() {
            return (SplashAdManager) instanceHolder.getValue();
        }

        /**
         * A missing config key defaults to 1, so an adType of 1 matches unless the cloud sets
         * another value.
         */
        public final boolean matchesAdType(int adType) {
            return adType == CloudConfigManager.getInstance().getInt(StringLookup.decode(""), 1);
        }

        /**
         * Runs three checks in order, and the first one that applies returns true. With logReason
         * set, each check passes its own value (4, 10 or 6) to AppLogger2.setLevel.
         */
        public final boolean shouldSkipAd(boolean logReason) {
            ConfigSource4 configSource4 = ServiceLocator3.getInstance().getService(ConfigSource4.class);
            if (!configSource4.isEnabled()) {
                if (logReason) {
                    AppLogger2.setLevel(4);
                }
                return true;
            } else if (TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES) < configSource4.getTimeoutSeconds()) {
                if (logReason) {
                    AppLogger2.setLevel(10);
                }
                return true;
            } else {
                long lastTimeMillis = AppSettings2.getInstance().getLong(StringLookup.decode(""), 0L);
                // The stored time is written by SplashShowListener.onShown. For example, a retry
                // count of 30 gives 1,800,000 ms, so an ad shown 10 minutes ago causes a skip. A
                // stored value of 0 means none has been shown, and the check passes.
                if (System.currentTimeMillis() - lastTimeMillis < configSource4.getRetryCount() * 60000L) {
                    if (logReason) {
                        AppLogger2.setLevel(6);
                    }
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Preloads the primary placement so that isAdAvailable can already be true by the time
     * loadSplash runs.
     */
    public final void initialize(Context context) {
        Preconditions3.checkNotNull(context, StringLookup.decode(""));
        AdPlacement internalAdConfig = AdConfig.getAdConfig(StringLookup.decode(""));
        ActivityRouter.getInstance().preload(context, internalAdConfig);
    }

    /**
     * True if either of the two placements already holds a valid ad in the router.
     */
    private final boolean isAdAvailable() {
        return ActivityRouter.getInstance().isValid(AdConfig.getAdConfig(StringLookup.decode(""))) || ActivityRouter.getInstance().isValid(AdConfig.getAdConfig(StringLookup.decode("")));
    }

    /**
     * Must precede every other step of a run, because it clears both flags and sets startTime. A
     * stale startTime would distort scheduleShow's delay.
     */
    public final void loadSplash(Activity activity, Controller2 controller2) {
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        AppLogger2.flushLog();
        this.splashShown = false;
        this.adLoaded = false;
        this.startTime = System.currentTimeMillis();
        // With an ad already cached, this path waits a fixed 1500 ms before requesting and posts
        // no timeout.
        if (isAdAvailable()) {
            Logger7.log(TAG, StringLookup.decode(""));
            this.handler.postDelayed(() -> showAfterDelay(this, activity, controller2), 1500L);
        } else {
            Logger7.log(TAG, StringLookup.decode(""));
            // The timeout is posted before requestAd runs, so both are measured from the same
            // moment.
            long delayMillis = ServiceLocator3.getInstance().getService(ConfigSource4.class).getIntervalMillis();
            this.handler.postDelayed(() -> {
                onAdReady(this, delayMillis, controller2);
            }, delayMillis);
            requestAd(activity, controller2);
        }
        HashSet hashSet = new HashSet(2);
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringLookup.decode(""));
    }

    private static final void showAfterDelay(SplashAdManager splashAdManager, Activity activity, Controller2 controller2) {
        Preconditions3.checkNotNull(splashAdManager, StringLookup.decode(""));
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        Logger7.log(TAG, StringLookup.decode(""));
        splashAdManager.requestAd(activity, controller2);
    }

    /**
     * Timeout handler. It marks splashShown so that later callbacks are dropped. If no load
     * outcome has arrived, it calls onStart and then onUpdate on the controller so that it
     * continues without an ad.
     */
    private static final void onAdReady(SplashAdManager splashAdManager, long delayMillis, Controller2 controller2) {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            Preconditions3.checkNotNull(splashAdManager, StringLookup.decode(""));
            splashAdManager.splashShown = true;
            if (!splashAdManager.adLoaded) {
                Logger7.log(TAG, StringLookup.decode("") + delayMillis + StringLookup.decode(""));
                AppLogger2.setLevel(1);
                if (controller2 != null) {
                    controller2.onStart();
                }
                if (controller2 != null) {
                    controller2.onUpdate();
                }
            }
        }
    }

    /**
     * A non-null return from load means an ad is ready right away, and scheduleShow follows
     * directly. Otherwise a second placement is tried without a listener. If that also returns
     * null, the outcome is left to the primary's callback or to the timeout.
     */
    private final void requestAd(Activity activity, Controller2 controller2) {
        String str = StringLookup.decode("");
        int length = str.length();
        StringBuilder sb = new StringBuilder(str + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(str.charAt(i));
        }
        String str2 = sb.toString();
            AdPlacement internalAdConfig = AdConfig.getAdConfig(StringLookup.decode(""));
            AppLogger2.logMessage(String.valueOf(internalAdConfig.getMediationCode()));
            // Shared with the callback. True means a synchronous result has already been handled,
            // which stops the callback from scheduling a second show.
            BooleanBox booleanBox = new BooleanBox();
            SplashAdManager splashAdManager = this;
            SplashLoadCallback splashLoadCallback = new SplashLoadCallback(booleanBox, splashAdManager, activity, controller2);
            InterstitialAdManager instance = ActivityRouter.getInstance();
            Context context = activity;
            ConfigSource5 interstitialLoadHandler = instance.load(context, internalAdConfig, splashLoadCallback);
            if (interstitialLoadHandler != null) {
                booleanBox.value = true;
                adLoaded = true;
                String name = interstitialLoadHandler.getKind();
                Preconditions3.checkNotEmpty(name, StringLookup.decode(""));
                AppLogger2.logEventCode(1, name, interstitialLoadHandler.getLevel(), interstitialLoadHandler.getOwner());
                Logger7.log(TAG, StringLookup.decode(""));
                scheduleShow(interstitialLoadHandler, activity, controller2);
            } else {
                AdPlacement internalAdConfig2 = AdConfig.getAdConfig(StringLookup.decode(""));
                // The null listener means only this return value matters for the secondary
                // placement.
                ConfigSource5 preload = ActivityRouter.getInstance().load(context, internalAdConfig2, null);
                if (preload != null) {
                    booleanBox.value = true;
                    adLoaded = true;
                    String name2 = preload.getKind();
                    Preconditions3.checkNotEmpty(name2, StringLookup.decode(""));
                    AppLogger2.logEventCode(2, name2, preload.getLevel(), preload.getOwner());
                    Logger7.log(TAG, StringLookup.decode(""));
                    scheduleShow(preload, activity, controller2);
                } else {
                    // False leaves the primary placement's callback free to act when it fires.
                    booleanBox.value = false;
                }
            }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Calls onStart, then posts showWhenReady. elapsedMillis is captured before the wait and is
     * passed along only for logging.
     */
    private final void scheduleShow(ConfigSource5 loadedAd, Activity activity, Controller2 controller2) {
        ArrayList arrayList = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(StringLookup.decode("") + i);
            }
        }
        if (!arrayList.isEmpty()) {
            if (controller2 != null) {
                controller2.onStart();
            }
            // Splash stays up for 1500 ms since loading started, but at least another 500 ms
            long elapsedMillis = System.currentTimeMillis() - this.startTime;
            // Example: a load that took 400 ms gives a delay of 1100. A load of 1300 ms gives 200,
            // which is raised to 500, and a load of 3000 ms gives -1500, which also becomes 500.
            long delayMillis = 1500 - elapsedMillis;
            if (delayMillis <= 500) {
                delayMillis = 500;
            }
            // Posted on the shared handler so that dismiss can cancel it.
            this.handler.postDelayed(() -> {
                showWhenReady(loadedAd, elapsedMillis, this, activity, controller2);
            }, delayMillis);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * A null ad comes from the error path or from a null onLoaded. In that case the controller
     * receives onUpdate and leaves the splash instead of showing anything.
     */
    private static final void showWhenReady(ConfigSource5 loadedAd, long elapsedMillis, SplashAdManager splashAdManager, Activity activity, Controller2 controller2) {
        HashSet hashSet = new HashSet();
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.decode(""));
            Preconditions3.checkNotNull(splashAdManager, StringLookup.decode(""));
            Preconditions3.checkNotNull(activity, StringLookup.decode(""));
            if (loadedAd != null) {
                Logger7.log(TAG, StringLookup.decode("") + elapsedMillis);
                splashAdManager.showAd(activity, loadedAd, controller2);
            } else {
                Logger7.log(TAG, StringLookup.decode("") + elapsedMillis);
                if (controller2 != null) {
                    controller2.onUpdate();
                }
            }
        }
    }

    /**
     * pendingAd is recorded before the activity check, so dismiss clears the ad even when it was
     * never displayed. A finishing or destroyed activity leads to onUpdate with no display.
     */
    private final void showAd(Activity activity, ConfigSource5 loadedAd, Controller2 controller2) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        this.pendingAd = loadedAd;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AppLogger2.setLevel(2);
            if (controller2 != null) {
                controller2.onUpdate();
            }
        } else {
            Logger7.log(TAG, StringLookup.decode(""));
            SplashShowListener showListener = new SplashShowListener(loadedAd, controller2);
            if (controller2 != null) {
                // The controller is stopped before the router displays the ad. SplashShowListener
                // resumes it through onUpdate when the ad closes or fails.
                controller2.onStop();
            }
            ActivityRouter.getInstance().showAd(activity, loadedAd, showListener);
        }
        try {
            ArrayList arrayList = new ArrayList(10);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrayList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when an application context exists. Removing every callback on the shared handler
     * stops any pending timeout or scheduled show from firing after dismissal.
     */
    public final void dismiss() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            this.handler.removeCallbacksAndMessages(null);
            // Copied to a local so the lambda keeps this ad even if pendingAd is replaced during
            // the 3000 ms wait.
            ConfigSource5 ad = this.pendingAd;
            if (ad != null) {
                // The no-argument Handler binds to the calling thread's Looper, so dismiss must
                // run on a looper thread. This post is not on the shared handler, so a later
                // dismiss does not cancel it.
                new Handler().postDelayed(() -> {
                    closeAd(ad);
                }, 3000);
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Clears the ad only when it reports ready.
     */
    private static final void closeAd(ConfigSource5 loadedAd) {
        Preconditions3.checkNotNull(loadedAd, StringLookup.decode(""));
        if (loadedAd.isReady()) {
            loadedAd.clear();
        }
    }

    /**
     * Receives the asynchronous result of the primary load. Both methods do nothing once the
     * synchronous path has handled a result (flags.value) or the timeout has fired (splashShown).
     */
    static final class SplashLoadCallback implements AdLoadListener {
        final BooleanBox flags;
        final SplashAdManager manager;
        final Activity activity;
        final Controller2 callback;

        SplashLoadCallback(BooleanBox flags, SplashAdManager manager, Activity activity, Controller2 callback) {
            this.flags = flags;
            this.manager = manager;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onError(int errorCode, String message) {
            // Marking adLoaded stops a still-pending timeout from also advancing the controller.
            // The null ad then routes through showWhenReady to onUpdate after the minimum wait.
            if (!flags.value && !manager.splashShown) {
                manager.adLoaded = true;
                String str = StringLookup.decode("");
                AppLogger2.logMessage(str + errorCode + "_" + message);
                manager.scheduleShow((ConfigSource5) null, activity, callback);
            }
        }

        @Override
        public void onLoaded(ConfigSource5 loadedAd) {
            // A null ad skips the event logging but still goes through scheduleShow, which ends in
            // onUpdate.
            if (!flags.value && !manager.splashShown) {
                manager.adLoaded = true;
                if (loadedAd != null) {
                    String name = loadedAd.getKind();
                    Preconditions3.checkNotEmpty(name, StringLookup.decode(""));
                    AppLogger2.logEventCode(3, name, loadedAd.getLevel(), loadedAd.getOwner());
                }
                manager.scheduleShow(loadedAd, activity, callback);
            }
        }
    }

    /**
     * Relays display events from the router. Both closing and failure call onUpdate, so the
     * controller leaves the splash in either case.
     */
    public static final class SplashShowListener implements ActivityRequest {
        final ConfigSource5 ad;
        final Controller2 callback;

        SplashShowListener(ConfigSource5 loadedAd, Controller2 controller2) {
            this.ad = loadedAd;
            this.callback = controller2;
        }

        @Override
        public void onShown() {
            // This timestamp is the one shouldSkipAd compares with getRetryCount() minutes.
            AppSettings2.getInstance().putLong(StringLookup.decode(""), System.currentTimeMillis());
            String name = ad.getKind();
            Preconditions3.checkNotEmpty(name, StringLookup.decode(""));
            AppLogger2.logEvent(name, ad.getLevel(), ad.getOwner());
        }

        @Override
        public void onClicked() {
            String name = ad.getKind();
            Preconditions3.checkNotEmpty(name, StringLookup.decode(""));
            AppLogger2.reportEvent(name, ad.getLevel(), ad.getOwner());
        }

        /**
         * Forwards the event to the splash-format EventLogger, together with the ad's size, label,
         * owner name, kind and level.
         */
        @Override
        public void onEvent(long j, int i, String str) {
            Preconditions3.checkNotNull(str, StringLookup.decode(""));
            EventLogger instance = EventLogger.instance.getLogger(AdFormat.SPLASH);
            int size = ad.getSize();
            String label = ad.getLabel();
            Preconditions3.checkNotEmpty(label, StringLookup.decode(""));
            instance.logEvent(size, label, ad.getOwner().getName(), j, i, str, ad.getKind(), ad.getLevel());
        }

        @Override
        public void onClosed() {
            Controller2 controller2 = callback;
            if (controller2 != null) {
                controller2.onUpdate();
            }
        }

        @Override
        public void onFailed(int errorCode, String message) {
            Preconditions3.checkNotNull(message, StringLookup.decode(""));
            Controller2 controller2 = callback;
            if (controller2 != null) {
                controller2.onUpdate();
            }
        }
    }

    /**
     * Producer given to the lazy. Lazy calls invoke, which builds the manager through create.
     */
    static final class Factory extends Lambda implements Producer {
        public static final Factory INSTANCE = new Factory();

        Factory() {
            super(0);
        }

        public final SplashAdManager create() {
            return new SplashAdManager();
        }

        @Override
        public Object invoke() {
            return create();
        }
    }

    /**
     * The handler is created here rather than lazily, so it exists before any post.
     */
    public SplashAdManager() {
        this.handler = new Handler(Looper.getMainLooper());
    }

}
