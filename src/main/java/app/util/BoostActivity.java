/*
 * Runs a memory boost screen: a rocket animation driven by a cleaning scan, then a result view
 * that may hold a native ad, a splash ad or an interstitial. onCreate reads the intent flags,
 * starts up to two ad loaders and the scan, and wires the animation callbacks. The loader
 * callbacks set readiness flags that onResultShown later reads, so what the result screen shows
 * depends on which side finishes first. onDestroy reports the outcome as a ResultEvent on EventBus
 * and undoes each registration under the same flags that made it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.extrascreen.extrapage.view.ResultAdView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for two loaders: LaunchReporter for the primary ad and
 * DigitalClockPresenter for the boost-mode ad.
 */
public class BoostActivity extends FixBackPressActivity implements LaunchReporter.SessionListener, DigitalClockPresenter.ClockListener {
    private static final String pendingAdKey = StringDecoder.decode("");
    public static final String EXTRA_AUTO_CLOSE = StringDecoder.decode("");
    private static final String EXTRA_FROM_RESULT = StringDecoder.decode("");
    private static final String statKey = StringDecoder.decode("");

    /**
     * Static, so it reflects the most recent onStart or onStop of any instance, not just this one.
     */
    private static boolean isForeground;
    private LaunchReporter adLoader;
    /**
     * Set once the primary loader has reported, whether it opened or closed a session;
     * onResultShown needs it before it places the fallback ad.
     */
    private boolean isAdReady;

    /**
     * Read once in onCreate; while true, the primary loader's callbacks never set the fallback ad
     * position.
     */
    private boolean isAdDisabled;
    /**
     * Computed only under quick sync when not preloaded; otherwise it stays false, so the fallback
     * test (isPreloaded || !hasCachedAd) passes.
     */
    private boolean hasCachedAd;
    private boolean isPreloaded;
    /**
     * Set by either secondary-loader callback; onResultShown touches the boost-mode ad only after
     * this is true.
     */
    private boolean isSecondaryReady;
    private DigitalClockPresenter secondaryAdLoader;
    private boolean isAdRequested;
    /**
     * Shared by both loaders: true while a native ad sits in resultAdView and has not yet been
     * reported by onResultShown or onDestroy.
     */
    private boolean isAdShown;
    private boolean skipInterstitial;

    private ResultAdView resultAdView;
    private BoostAnimationController rocketAnimation;

    /**
     * True when MemoryMonitor reports stale state; only then does a scan run, otherwise the boost
     * is cancelled at once.
     */
    private boolean isCleanAvailable;

    private ChargeHelper scanTask;

    private float startRotation;
    private float startOffset;

    /**
     * Defaults to true when the intent or app context is absent; boost mode forces it false.
     */
    private boolean isAdEnabled = true;

    private boolean isResultMode = false;
    private boolean isTaskReady = false;

    /**
     * Built with no Looper argument, so it posts to the thread that constructs the activity;
     * finishRunnable runs there.
     */
    private Handler handler = new Handler();

    private ImageView backButton;
    private long startTime = 0;
    private boolean isAnimationDone;

    private boolean isBoostMode;

    /**
     * Read from config; it gates the notification-5 listener, the value of shouldFinishOnPause,
     * and which boost-mode branch onResultShown takes.
     */
    private boolean isBackBlocked;

    /**
     * Records whether AdGate showed its own ad, so onDestroy does not report the native ad a
     * second time.
     */
    private boolean isInterstitialShown;

    // Finishes the activity when notification 5 arrives.
    private final EventDispatcher.MessageListener eventListener = new EventDispatcher.MessageListener() {
        @Override
        public void notify(int what, Object arg0, Object arg1) {
            if (5 == what) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boost);

        // Must run before the checks below, which all read the flags it sets.
        readIntentExtras();

        // The assignment keeps the flag so that onDestroy unregisters under the same condition.
        if (isBackBlocked = ConfigReader.getBoolean(Integer.valueOf(ConfigKeys2.BOOST_CONFIG_KEY), StringDecoder.decode(""), StringDecoder.decode(""), false)) {
            registerEventListener();
        }

        // EventBus registration here pairs with the unregister call in onDestroy guarded by
        // isAdEnabled; result mode without ads registers separately below.
        if (isAdEnabled) {
            EventBus.getDefault().register(this);
            isAdDisabled = InterstitialAdManager2.isAdBlocked();
            isAdRequested = true;
            // The listener is attached before checkAndReport so the loader's result has somewhere
            // to go.
            adLoader = new LaunchReporter(1);
            adLoader.setListener(this);
            adLoader.checkAndReport();
        }

        // Boost mode has already forced isAdEnabled false, so the secondary loader replaces the
        // primary one. If neither sync mode is enabled, no loader is made and onReset does
        // nothing.
        if (isBoostMode) {
            AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
            AdGate.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            isPreloaded = AppSettings2.getInstance().isAutoPlay();
            if (SyncScheduler.isFullSyncEnabled()) {
                isAdRequested = true;
                secondaryAdLoader = new DigitalClockPresenter((byte) 1);
                secondaryAdLoader.start();
                secondaryAdLoader.setListener(this);
            } else if (SyncScheduler.isQuickSyncEnabled()) {
                if (!isPreloaded) {
                    hasCachedAd = AdGate.canShowForMode((byte) 1);
                }
                isAdRequested = true;
                secondaryAdLoader = new DigitalClockPresenter((byte) 1);
                secondaryAdLoader.start();
                secondaryAdLoader.setListener(this);
            }
        }

        if (isResultMode) {
            // Start of the span that onDestroy reports as the duration.
            startTime = System.currentTimeMillis();
            if (!isAdEnabled) {
                EventBus.getDefault().register(this);
            }
            AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            AdHelper.reportAd(StringDecoder.decode(""));
            AdHelper.showSplash();
        }

        resultAdView = (ResultAdView) findViewById(R.id.boost_result_view);

        View rocketRoot = findViewById(R.id.rocket_root);

        backButton = (ImageView) findViewById(R.id.boost_back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before the scan starts, so progress callbacks have an animation to drive.
        rocketAnimation = new BoostAnimationController(this, rocketRoot, isBoostMode);
        isCleanAvailable = MemoryMonitor.getInstance().isStateStale();
        // State is fresh: the monitor is touched and no scan runs; startRocketAnimation later
        // cancels the boost for this case.
        if (!isCleanAvailable) {
            MemoryMonitor.getInstance().touch();
            startOffset = 0;
        } else {

            AppHelper2.init(LauncherApplication.getInstance(), "");
            scanTask = new ChargeHelper();
            scanTask.setListener(new CleanProgressListener() {

                @Override
                public void onProgress(int type, long freedSize) {
                    // Combines the monitor's current level with the bytes freed; the result is
                    // saved only when something was actually freed.
                    final int percent = DeviceMemory.getRemainingPercent(MemoryMonitor.getInstance().getLevel(), freedSize);

                    if (freedSize > 0) {
                        MemoryMonitor.getInstance().setLevel(percent);

                        MemoryMonitor.getInstance().setActive(true);
                        if (rocketAnimation != null) {
                            // View work goes through runOnUiThread, which runs it immediately on
                            // the main thread or posts it there from any other thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rocketAnimation.showValues(percent, freedSize);

                                    rocketAnimation.startBoost();
                                }
                            });
                        }
                    } else {
                        // Nothing was freed, so the boost is cancelled and the pending
                        // interstitial is dropped.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rocketAnimation.cancelBoost();
                                AdHelper.cancelInterstitial(StringDecoder.decode(""));
                            }
                        });
                    }
                }

                @Override
                public void onComplete(List<Object> data) {
                }
            });

            scanTask.start(isCleanAvailable);

        }
        rocketAnimation.setBoostCallback(new BoostAnimationController.BoostCallback() {

            @Override
            public void onBoostStart() {

            }

            @Override
            public void onBoostEnd() {
                // Passed to showAd and to the ResultEvent, so a later ad or listener knows whether
                // the animation finished.
                isAnimationDone = true;
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                if (isAdEnabled) {
                    InterstitialAdManager2.reportInterstitial(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                if (isResultMode) {
                    AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                if (isBoostMode) {
                    AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }

            @Override
            public void onResultShown() {
                // If no splash ad is shown, the screen closes itself after 3 s; if one is shown,
                // AdShownEvent triggers the same timer through onEvent.
                if (isResultMode) {
                    AdHelper.reportAd(StringDecoder.decode(""));
                    isTaskReady = AdHelper.showSplashAd(BoostActivity.this);
                    if (!isTaskReady) {
                        scheduleFinish();
                    }
                }
                if (isAdEnabled) {
                    boolean canShow = InterstitialAdManager2.canShowInterstitial(isAdRequested, BoostActivity.this);

                    // Falls back only after the primary loader has reported; an ad that is already
                    // shown is reported, otherwise position 101 is set for a pushed-in ad.
                    if ((skipInterstitial || !canShow) && isAdReady) {
                        if (isAdShown) {
                            InterstitialAdManager2.reportInterstitial(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else {
                            resultAdView.setInternalPushInAdPosition(101);
                        }
                    }
                }

                if (isBoostMode) {
                    AdGate.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));

                    // Both branches behave alike except the unblocked one, which releases
                    // resultAdView before returning when AdGate shows its ad. Example: isPreloaded
                    // true skips canShowIn and goes straight to the secondary-ad check.
                    if (isBackBlocked) {
                        boolean ret = isPreloaded;

                        if (!ret) {
                            isInterstitialShown = AdGate.canShowIn(BoostActivity.this);
                            if (isInterstitialShown) {
                                return;
                            }
                        }
                        if (isSecondaryReady) {
                            if (isAdShown) {
                                isAdShown = false;
                                AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                resultAdView.setInternalPushInAdPosition(101);
                            }
                        }
                    } else {
                        boolean ret = isPreloaded;
                        if (!ret) {
                            isInterstitialShown = AdGate.canShowIn(BoostActivity.this);
                            if (isInterstitialShown) {
                                resultAdView.release();
                                return;
                            }
                        }
                        if (isSecondaryReady) {
                            if (isAdShown) {
                                isAdShown = false;
                                AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                resultAdView.setInternalPushInAdPosition(101);
                            }
                        }
                    }
                }
            }
        });

        startRocketAnimation();

        if (isResultMode) {
            AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    public native byte MtBKr();

    /**
     * Covers the no-scan case; when a scan runs, onProgress decides between starting and
     * cancelling.
     */
    private void startRocketAnimation() {
        if (!isCleanAvailable) {
            rocketAnimation.cancelBoost();

            AdHelper.cancelInterstitial(statKey);
        }
    }

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Removing the runnable first keeps at most one finish pending, so each call restarts the 3 s
     * wait. Called at 0 s and again at 2 s, the activity finishes at 5 s.
     */
    private void scheduleFinish() {
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, 3000);
    }

    /**
     * Without an app context, the field defaults are kept: ads on, result and boost modes off.
     */
    private void readIntentExtras() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                isAdEnabled = intent.getBooleanExtra(EXTRA_AUTO_CLOSE, true);
                isResultMode = intent.getBooleanExtra(EXTRA_FROM_RESULT, false);
                startOffset = intent.getFloatExtra(StringDecoder.decode(""), 0);
                startRotation = intent.getFloatExtra(StringDecoder.decode(""), 0);
                if (isBoostMode = intent.getBooleanExtra(StringDecoder.decode(""), false)) {
                    isAdEnabled = false;
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    @Override
    public void onDestroy() {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Boost mode clears quick-sync autoplay and reports a native ad still pending, unless
            // AdGate's own ad was the one shown.
            if (isBoostMode) {
                if (SyncScheduler.isQuickSyncEnabled() && AppSettings2.getInstance().isAutoPlay()) {
                    AppSettings2.getInstance().setAutoPlay(false);
                }

                if (isAdShown && !isInterstitialShown) {
                    Logger7.info(pendingAdKey, StringDecoder.decode("") + isAdShown);
                    isAdShown = false;
                    AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }

            if (isAdEnabled) {
                if (AppSettings2.getInstance().isPushEnabled()) {
                    AppSettings2.getInstance().setPushEnabled(false);
                }
            }

            // Loaders are released before the result is posted, so no late callback writes to
            // views that are being torn down.
            resultAdView.release();
            if (adLoader != null) {
                adLoader.reset();
            }
            if (secondaryAdLoader != null) {
                secondaryAdLoader.release();
            }

            float target = rocketAnimation.getTargetValue();
            // Listeners receive whether the animation completed and the animation's target value.
            ResultEvent evt = new ResultEvent(isAnimationDone);

            evt.setTarget(target);
            EventBus.getDefault().post(evt);

            if (rocketAnimation != null) {
                rocketAnimation.startEffects();
            }

            // Detaching the listener keeps late scan progress from driving this activity's
            // animation.
            if (scanTask != null) {
                scanTask.setListener(null);
            }
            // Pairs with setActive(true) in onProgress.
            MemoryMonitor.getInstance().setActive(false);
            if (isResultMode) {
                // Matches the registration made in onCreate when result mode ran without ads.
                if (!isAdEnabled) {
                    EventBus.getDefault().unregister(this);
                }
                AdHelper.cancelSplash();
                final long now = System.currentTimeMillis();
                // Elapsed time since onCreate, for example 13500 − 10000 gives the string "3500".
                final long dura = now - startTime;
                final String durationTS = String.valueOf(dura);
                final String netIfon = NetworkStateMonitor.getInstance().isConnected() ? StringDecoder.decode("") : StringDecoder.decode("");
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), netIfon, StringDecoder.decode(""), durationTS, StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (isAdEnabled) {
                EventBus.getDefault().unregister(this);
            }
            super.onDestroy();
            // Same flag as the registration in onCreate, so a listener is removed only if one was
            // added.
            if (isBackBlocked) {
                unregisterEventListener();
            }

            // Drops any finish that is still pending, so it cannot fire after destruction.
            handler.removeCallbacks(finishRunnable);
        }
        String s = StringDecoder.decode("");
        int size = s.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(s).append(StringDecoder.decode("")).toString());
        for (int i = size - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
        sb.toString().isEmpty();
    }

    @Subscribe
    public void onEvent(AdShownEvent evt) {
        scheduleFinish();
    }

    @Override
    public void onSessionReady() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Ignored once finishing. A session ad is shown only with ads enabled; otherwise the
        // fallback position is set unless ads are blocked.
        if (adLoader != null) {
            if (!isFinishing()) {
                isAdReady = true;
                AdData session = adLoader.getActiveSession();
                if (session != null && isAdEnabled) {
                    isAdShown = true;
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

                    resultAdView.showAd(session, isAnimationDone);
                    resultAdView.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (isAdEnabled && !isAdDisabled) {
                    resultAdView.setInternalPushInAdPosition(101);
                }

            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onSessionClosed() {
        // A closed session still counts as reported, so onResultShown can place the fallback.
        isAdReady = true;
        if (!isAdDisabled) {
            resultAdView.setInternalPushInAdPosition(101);
        }
    }

    private void registerEventListener() {
        EventDispatcher.getInstance().addListener(5, eventListener);
    }

    private void unregisterEventListener() {
        EventDispatcher.getInstance().removeListener(5, eventListener);
    }

    @Override
    public void onReset() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (secondaryAdLoader != null) {
            if (!isFinishing()) {
                isSecondaryReady = true;
                AdData info = secondaryAdLoader.getTheme();
                if (info != null && isBoostMode) {
                    isAdShown = true;
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

                    resultAdView.showAd(info, isAnimationDone);
                    resultAdView.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (SyncScheduler.isFullSyncEnabled()) {
                    resultAdView.setInternalPushInAdPosition(101);
                } else if (SyncScheduler.isQuickSyncEnabled() && (isPreloaded || !hasCachedAd)) {
                    resultAdView.setInternalPushInAdPosition(101);
                }
            }
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onTimeChanged() {
        isSecondaryReady = true;
        if (SyncScheduler.isFullSyncEnabled()) {
            resultAdView.setInternalPushInAdPosition(101);
        } else if (SyncScheduler.isQuickSyncEnabled() && (isPreloaded || !hasCachedAd)) {
            resultAdView.setInternalPushInAdPosition(101);
        }
        BaseApplication.getAppContext();
    }

    public static boolean isForeground() {
        return isForeground;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    public boolean shouldFinishOnPause() {
        return !isBackBlocked;
    }

}
