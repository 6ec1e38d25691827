/*
 * Runs a timed scan animation over a random sample of installed package names, then fades to a
 * result layout and, depending on intent flags and remote switches, fills a result ad view.
 * onCreate reads the intent flags, builds a LaunchReporter loader for the default path or a
 * DigitalClockPresenter loader for the battery-saver and other-source paths, and then either
 * starts the scan or jumps straight to the result. The loader callbacks and showResult share the
 * readiness flags (adReady, altAdReady, adShownOnce), so the order in which they arrive decides
 * whether ad data is shown or the view only gets push-in position 102. onDestroy undoes each
 * registration made in onCreate and posts a ResultEvent carrying adPreloaded.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.extrascreen.battery.BatteryScanningLayout;
import com.king.launcher.extrascreen.extrapage.view.ResultAdView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as listener on both loaders in onCreate; onSessionReady and onSessionClosed come from
 * adLoader, and onReset and onTimeChanged are the callbacks of the other listener interface.
 */
public class BatteryScanActivity extends FixBackPressActivity implements LaunchReporter.SessionListener, DigitalClockPresenter.ClockListener {

    private ImageView backButton;
    private BatteryScanningLayout scanningLayout;
    private ResultAdView resultAdView;
    private TextView resultText;
    private TextView titleText;
    private View resultLayout;
    private boolean showResultPage;
    /**
     * Created only when shouldShowAd is true; it reports back through onSessionReady and
     * onSessionClosed, and onDestroy resets it and drops the reference.
     */
    private LaunchReporter adLoader;
    /**
     * Taken from InterstitialAdManager2.isAdBlocked(); when true, onSessionReady and
     * onSessionClosed leave the ad view's push-in position alone.
     */
    private boolean hasCachedAd;
    /**
     * Stays null unless the battery-saver or other-source path has one of the two SyncScheduler
     * switches on; onReset checks for null before using it.
     */
    private DigitalClockPresenter altAdLoader;
    /**
     * Set by onSessionReady (only when an app context exists) and by onSessionClosed; the
     * default-path ad handling in showResult requires it.
     */
    private boolean adReady;
    /**
     * Becomes true only after the scan's completion callback has run showResult; showAd and the
     * ResultEvent in onDestroy both pass it on.
     */
    private boolean adPreloaded;
    /**
     * Set by onReset and onTimeChanged; showResult only touches the ad view on the battery-saver
     * and other-source paths once this is true.
     */
    private boolean altAdReady;
    /**
     * Read from AppSettings2 isHapticEnabled() in onCreate; onDestroy clears that same setting
     * under quick sync.
     */
    private boolean isCharging;
    /**
     * Computed only under quick sync while isCharging is false; when true, onReset and
     * onTimeChanged skip setting push-in position 102.
     */
    private boolean batteryPreloadFlag;
    /**
     * Static, so the 8000 ms set in onCreate for the battery-saver and other-source paths stays in
     * force for later instances in the same process, including default-path ones.
     */
    protected static int scanDelayMs = 5000;
    /**
     * Stays 0 unless assigned elsewhere; stopScanAnimation then always waits a full scanDelayMs.
     */
    private long lastResultTime = 0;

    /**
     * Defaults to true when the intent omits the extra; readIntentExtras forces it to false for
     * the battery-saver and other-source paths.
     */
    private boolean shouldShowAd = true;
    private boolean fromLockScreen = false;

    private boolean fromBatterySaver;
    //扫描是不是已经完成
    private boolean scanDone = false;
    /**
     * Created with the looper of the thread that constructs the activity; it carries the optimized
     * and finish runnables, and onDestroy removes both.
     */
    private Handler handler = new Handler();
    /**
     * Posted scanDelayMs after the scan starts. It asks stopScanAnimation to complete the
     * animation after a further delay and shows the optimized text right away.
     */
    private Runnable showOptimizedRunnable = new Runnable() {
        @Override
        public void run() {
            if (!scanDone) {
                scanDone = true;
                stopScanAnimation();
                resultText.setText(getResources().getString(R.string.extra_screen_pc_result_optimized));
            }
        }
    };
    /**
     * Holds the interstitial result on the lock-screen path; the default path may overwrite it
     * with canShowInterstitial inside the showResult condition.
     */
    private boolean hasCachedResult = false;
    /**
     * Set only on the lock-screen path; showResult and onDestroy subtract it from the current time
     * to get the elapsed cost.
     */
    private long startTime = 0;
    /**
     * Chosen in showResult on the lock-screen path and sent with the close event in onDestroy.
     */
    private String resultTag = StringDecoder.decode("");
    private boolean adEnabled = false;
    /**
     * Set when either loader delivers ad data and cleared again once its stat has been reported,
     * so each delivery is reported at most once.
     */
    private boolean adShownOnce = false;        //广告是否显示过一次

    /**
     * Holds the last AdGate.canShowIn result; onDestroy reports the shown-ad stat only when an ad
     * was shown and this stayed false.
     */
    private boolean adLoadedLater = false;

    /**
     * Static and shared by every instance: true between onStart and onStop, read through
     * isRunning.
     */
    private static boolean sForeground;
    public static final String EXTRA_FROM_OTHER = StringDecoder.decode("");
    private boolean fromOtherSource;

    /**
     * Comes from ConfigReader. It decides whether the message-5 finish listener is registered,
     * which branch showResult takes, and what shouldFinishOnPause returns.
     */
    private boolean isNoAd = false;

    private static final String TAG = StringDecoder.decode("");
    private static final String EXTRA_NEED_ADS = StringDecoder.decode("");
    private static final String EXTRA_FROM_NOTIFY = StringDecoder.decode("");
    private static final String ADS_PLACEMENT = StringDecoder.decode("");
    private boolean adShown;

    private float progress;

    private View batteryView;

    /**
     * Order matters: the extras must be read before any flag is tested, the loaders are set up
     * before the views, and the scan or the direct result comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        char[] _temp = StringDecoder.decode("").toCharArray();
        int _temp_len = _temp.length;
        StringBuilder _build = new StringBuilder(new StringBuffer().append(_temp).append(StringDecoder.decode("")).toString());
        for(int _var = _temp_len-1;_var>=0;_var--){
            _build.append(_temp[_var]);
        }
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_battery);
            // Until this runs, every flag still holds its field default, so it must precede the
            // branches below.
            readIntentExtras();

            isNoAd = ConfigReader.getBoolean(1, StringDecoder.decode(""), StringDecoder.decode(""), false);
            if (isNoAd) {
                registerFinishListener();
            }

            resultLayout = findViewById(R.id.resultLayout);
            resultAdView = findViewById(R.id.boost_result_view);
            // EventBus registration lets onEvent schedule a finish after an AdShownEvent;
            // onDestroy unregisters under the same condition.
            if (shouldShowAd) {
                EventBus.getDefault().register(this);
                hasCachedAd = InterstitialAdManager2.isAdBlocked();
                adEnabled = true;
                // The listener is attached before checkAndReport, so any callback that call
                // triggers reaches this activity.
                adLoader = new LaunchReporter(2);
                adLoader.setListener(this);
                adLoader.checkAndReport();
            }

            // Registers only when the shouldShowAd branch has not already done so, because
            // greenrobot EventBus rejects registering the same subscriber twice.
            if (fromLockScreen) {
                if (!shouldShowAd) {
                    EventBus.getDefault().register(this);
                }
                startTime = System.currentTimeMillis();
                AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                AdHelper.reportAd(StringDecoder.decode(""));
                AdHelper.showInterstitial();
            }

            // These two paths get a longer 8000 ms scan and use the DigitalClockPresenter loader
            // instead of LaunchReporter.
            if (fromBatterySaver || fromOtherSource) {
                scanDelayMs = 8000;
                if (fromBatterySaver) {
                    AdGate.reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
                    AdGate.reportStat(StringDecoder.decode(""),StringDecoder.decode(""));
                } else {
                    AdGate.reportEvent(StringDecoder.decode(""),StringDecoder.decode(""));
                    AdGate.reportStat(StringDecoder.decode(""),StringDecoder.decode(""));

                }
                isCharging = AppSettings2.getInstance().isHapticEnabled();
                // Full sync always builds the loader; quick sync also records batteryPreloadFlag
                // when isCharging is false, and that flag later stops the fallback position from
                // being set.
                if (SyncScheduler.isFullSyncEnabled()) {
                    adEnabled = true;
                    if (fromOtherSource) {
                        altAdLoader = new DigitalClockPresenter((byte) 3);
                    } else {
                        altAdLoader = new DigitalClockPresenter((byte) 2);
                    }
                    altAdLoader.start();
                    altAdLoader.setListener(this);
                } else if (SyncScheduler.isQuickSyncEnabled()) {
                    if (!isCharging) {
                        if (fromBatterySaver) {
                            batteryPreloadFlag = AdGate.canShowForMode((byte) 2);
                        } else {
                            batteryPreloadFlag = AdGate.canShowForMode((byte) 3);
                        }
                    }
                    adEnabled = true;
                    if (fromOtherSource) {
                        altAdLoader = new DigitalClockPresenter((byte) 3);
                    } else {
                        altAdLoader = new DigitalClockPresenter((byte) 2);
                    }
                    altAdLoader.start();
                    altAdLoader.setListener(this);
                }
            }

            scanningLayout = findViewById(R.id.batteryScanningLayout);
            batteryView = findViewById(R.id.battery_view);
            titleText = (TextView) findViewById(R.id.battery_title_tv);
            backButton = (ImageView) findViewById(R.id.battery_back_iv);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            resultText = (TextView) findViewById(R.id.battery_result_text);
            // When the flag is stale the scan runs; otherwise the screen goes straight to the
            // result with the title hidden. onDestroy clears the flag with setFlagged(false).
            showResultPage = MemoryMonitor.getInstance().isFlagStale();
            if (showResultPage) {
                startAppScan();
            } else {
                batteryView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                titleText.setVisibility(View.GONE);
                showResult();
                AdHelper.trackAdAction(ADS_PLACEMENT);
            }
            if (fromLockScreen) {
                AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Removing before posting restarts the countdown instead of stacking finishes; calls at 0 s
     * and 2 s give a single finish at 5 s.
     */
    private void scheduleFinish() {
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, 3000L);
    }

    /**
     * With a null intent the defaults stay in place: ads on, and every source flag off.
     */
    private void readIntentExtras() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent = getIntent();
        if (intent != null) {
            shouldShowAd = intent.getBooleanExtra(EXTRA_NEED_ADS, true);
            fromLockScreen = intent.getBooleanExtra(EXTRA_FROM_NOTIFY, false);
            fromBatterySaver = intent.getBooleanExtra(StringDecoder.decode(""), false);
            fromOtherSource = intent.getBooleanExtra(EXTRA_FROM_OTHER, false);
            // Forcing ads off here keeps the LaunchReporter path and its EventBus registration out
            // of the battery-saver and other-source flows.
            if (fromBatterySaver || fromOtherSource) {
                shouldShowAd = false;
            }
        }
        try {
            List<String> list = new ArrayList<>(9);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAppScan() {
        // Without an app context neither the scan nor the result runs, so the screen stays in its
        // initial layout.
        if (BaseApplication.getAppContext() != null) {
            //添加应用程序包列表时，将排除在安装列表中的应用程序本身。
            List<String> packageList = getInstalledAppPackages();
            // An empty package list skips the animation and goes straight to showResult.
            if (!packageList.isEmpty()) {
                startScan(packageList);
            } else {
                showResult();
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Posted through scanningLayout by showResult. It fades the scan view out, then fades the
     * result layout in and reports the matching view events per source.
     */
    Runnable hideScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanningLayout.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scanningLayout.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    batteryView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    // Setting alpha to 0 before making the layout visible lets the fade-in start
                    // from transparent instead of flashing fully opaque.
                    resultLayout.setAlpha(0f);
                    resultLayout.setVisibility(View.VISIBLE);
                    resultLayout.animate().alpha(1f).start();
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    if (shouldShowAd) {
                        InterstitialAdManager2.reportInterstitial(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    if (fromLockScreen) {
                        AdHelper.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    if (fromBatterySaver) {
                        AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    if (fromOtherSource) {
                        AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }).start();
        }
    };

    /**
     * On this path, the completion listener set here is what leads to showResult;
     * showOptimizedRunnable is the timer that ends the scan.
     */
    private void startScan(final List<String> mPackageList) {
        if (BaseApplication.getAppContext() != null) {
            scanningLayout.setDuration(scanDelayMs);
            scanningLayout.addPackages(mPackageList);
            scanningLayout.setCompletionListener(
                    new AnimationCallback() {
                        @Override
                        public void onComplete() {
                            // showResult runs before adPreloaded is set, so only a showAd call
                            // after this point sees true.
                            showResult();
                            adPreloaded = true;
                        }
                    }
            );
            // Timeline with the default 5000 ms: the optimized text appears at 5 s and
            // completeScan is posted for 10 s (8 s and 16 s on the longer paths).
            handler.postDelayed(showOptimizedRunnable, scanDelayMs);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Computes how long to wait before completing the animation. With lastResultTime 0, the delay
     * is scanDelayMs. With a positive lastResultTime, the delay is the gap since then if that gap
     * is shorter than scanDelayMs, and 0 otherwise; Math.abs keeps a clock that moved backwards
     * from giving a negative gap.
     */
    private void stopScanAnimation() {
        if (BaseApplication.getAppContext() != null) {
            long nowtime = System.currentTimeMillis();
            long diff = Math.abs(nowtime - lastResultTime);
            long delayTime = 0;
            if (diff < scanDelayMs || lastResultTime <= 0) {
                delayTime = (lastResultTime > 0 ? Math.abs(nowtime - lastResultTime) : scanDelayMs);
            }
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            scanningLayout.completeScan();
                        }
                    }, delayTime);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Reached from the scan completion, from an empty package list, or directly from onCreate. It
     * always posts the fade to the result, then runs the per-source ad handling.
     */
    private void showResult() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Removing before posting keeps repeated calls from running the fade twice.
        scanningLayout.removeCallbacks(hideScanRunnable);
        scanningLayout.post(hideScanRunnable);
        if (fromLockScreen) {
            AdHelper.reportAd(StringDecoder.decode(""));
            // When no interstitial can be shown, the activity finishes itself 3 s later.
            hasCachedResult = AdHelper.showInterstitialAd(this);
            if (!hasCachedResult) {
                scheduleFinish();
            }
            long cost = System.currentTimeMillis() - startTime;
            // The tag separates a finished scan that took over 3000 ms, a finished scan that took
            // 3000 ms or less, and a result reached before the scan finished.
            if (scanDone) {
                resultTag = cost > 3000L ? StringDecoder.decode("") : StringDecoder.decode("");
            } else {
                resultTag = StringDecoder.decode("");
            }
        }
        // canShowInterstitial is evaluated, and its result stored, only when adShown is false;
        // that result must be false and adReady true before the ad view is touched. If
        // onSessionReady has already shown an ad, only a report is sent; otherwise the fallback
        // position 102 is set.
        if (shouldShowAd && (adShown || !(hasCachedResult = InterstitialAdManager2.canShowInterstitial(adEnabled, this))) && adReady) {
            if (adShownOnce) {
                InterstitialAdManager2.reportInterstitial(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                resultAdView.setInternalPushInAdPosition(102);
            }
        }
        if (fromBatterySaver || fromOtherSource) {
            if (fromBatterySaver) {
                AdGate.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                AdGate.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // In no-ad mode, when charging, the || short-circuits, canShowIn is not called, and
            // adLoadedLater keeps its previous value.
            if (isNoAd) {
                if (isCharging || !(adLoadedLater = AdGate.canShowIn(this))) {
                    Logger7.log(TAG, StringDecoder.decode("") + adShownOnce);
                    if (altAdReady) {
                        // Resetting adShownOnce stops onDestroy from reporting the same shown ad a
                        // second time.
                        if (adShownOnce) {
                            adShownOnce = false;
                            if (fromBatterySaver) {
                                AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        } else {
                            resultAdView.setInternalPushInAdPosition(102);
                        }
                    }
                }
            } else {
                // Outside no-ad mode, a positive canShowIn releases the ad view. A negative
                // answer, or charging, falls back to the same report-or-position handling as
                // above.
                if (!isCharging) {
                    adLoadedLater = AdGate.canShowIn(this);
                    if (!adLoadedLater) {
                        Logger7.log(TAG, StringDecoder.decode("") + adShownOnce);
                        if (altAdReady) {
                            if (adShownOnce) {
                                adShownOnce = false;
                                if (fromBatterySaver) {
                                    AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                                } else {
                                    AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                                }
                            } else {
                                resultAdView.setInternalPushInAdPosition(102);
                            }
                        }
                    } else {
                        resultAdView.release();
                    }
                } else {
                    Logger7.log(TAG, StringDecoder.decode("") + adShownOnce);
                    if (altAdReady) {
                        if (adShownOnce) {
                            adShownOnce = false;
                            if (fromBatterySaver) {
                                AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        } else {
                            resultAdView.setInternalPushInAdPosition(102);
                        }
                    }
                }
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * Each step reverses something done in onCreate. The order means the shown-ad stat and the
     * cleared settings are recorded before the ResultEvent goes out, and every handler callback is
     * removed before the activity is gone.
     */
    @Override
    public void onDestroy() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        if (fromBatterySaver || fromOtherSource) {
            // Clears the setting that onCreate read into isCharging, so the next instance starts
            // with it off.
            if (SyncScheduler.isQuickSyncEnabled()) {
                if (AppSettings2.getInstance().isHapticEnabled()) {
                    AppSettings2.getInstance().setHapticEnabled(false);
                }
            }
            // Only an ad that was shown while canShowIn stayed false is reported here; showResult
            // clears adShownOnce after its own report, which prevents a duplicate.
            if ((adShownOnce && !adLoadedLater)) {
                Logger7.log(TAG, StringDecoder.decode("") + adShownOnce);
                adShownOnce = false;
                if (fromBatterySaver) {
                    AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
        if (shouldShowAd && AppSettings2.getInstance().isAnimationEnabled()) {
            AppSettings2.getInstance().setAnimationEnabled(false);
        }
        scanningLayout.animate().cancel();
        scanningLayout.removeCallbacks(hideScanRunnable);
        resultAdView.release();
        if (adLoader != null) {
            adLoader.reset();
            adLoader = null;
        }
        super.onDestroy();
        scanningLayout.stop();
        // Subscribers receive whether the scan completed, together with the current progress
        // value.
        ResultEvent event = new ResultEvent(adPreloaded);
        event.setProgress(progress);
        EventBus.getDefault().post(event);
        handler.removeCallbacks(showOptimizedRunnable);
        MemoryMonitor.getInstance().setFlagged(false);
        if (fromLockScreen) {
            AdHelper.cancelInterstitial();
            // Together with the shouldShowAd check below, this unregisters exactly the two cases
            // that onCreate registered.
            if (!shouldShowAd) {
                EventBus.getDefault().unregister(this);
            }
            long cost = System.currentTimeMillis() - startTime;
            String costTime = String.valueOf(cost);
            // The status string is chosen by whether NetworkStateMonitor reports a connection when
            // the screen closes.
            String apkStatus = NetworkStateMonitor.getInstance().isConnected() ? StringDecoder.decode("") : StringDecoder.decode("");
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), apkStatus, StringDecoder.decode(""), costTime, StringDecoder.decode(""), resultTag);
        }
        if (shouldShowAd) {
            EventBus.getDefault().unregister(this);
        }
        if (isNoAd) {
            unregisterFinishListener();
        }
        handler.removeCallbacks(finishRunnable);
        try {
            List<String> list = new ArrayList<>(3);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Received only while this activity is registered with EventBus; it schedules the same 3 s
     * finish that is used when no interstitial is shown.
     */
    @Subscribe
    public void onEvent(AdShownEvent event) {
        scheduleFinish();
    }

    /**
     * adReady is set even when no session exists, so showResult can go on. Data is shown only if
     * the activity is not finishing and ads are on; with no data, the fallback position is set
     * unless hasCachedAd.
     */
    @Override
    public void onSessionReady() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            adReady = true;
            if (adLoader != null && !isFinishing()) {
                AdData activeSession = adLoader.getActiveSession();
                if (activeSession != null && shouldShowAd) {
                    adShownOnce = true;
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    showAd(activeSession);
                    resultAdView.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (shouldShowAd) {
                    if (!hasCachedAd) {
                        resultAdView.setInternalPushInAdPosition(102);
                    }
                }
            }
        }
        int _value = 0;
        for(int i = 0;i<=2;i++){
            if(_value / 2 == 0){
                _value--;
            }else{
                _value++;
            }
        }
    }

    /**
     * Treats a closed session as ready so the result flow is not blocked, falling back to position
     * 102 unless hasCachedAd.
     */
    @Override
    public void onSessionClosed() {
        adReady = true;
        if (!hasCachedAd) {
            resultAdView.setInternalPushInAdPosition(102);
        }
    }

    /**
     * A single shared instance, so scheduleFinish and onDestroy can cancel a pending finish with
     * removeCallbacks.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    private void showAd(AdData data) { //广告显示方法
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The saved value serves as the style and as the logged position; the style is applied
        // only for ADMOB data that has an icon URL.
        int pushInAdPosition = UpdatePolicy.getSavedVersion();
        if (data.getPlatform() == AdPlatform.ADMOB && !TextUtils.isEmpty(data.getIconUrl())) {
            resultAdView.setStyle(pushInAdPosition);
        }
        TraceLogger.logEvent(data, StringDecoder.decode(""), pushInAdPosition);
        resultAdView.showAd(data, adPreloaded);
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * 随机取最多8个已安装应用的包名，排除本应用。
     *
     * @return 包名列表。
     */
    private List<String> getInstalledAppPackages() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        PackageManager packageManager = getPackageManager();
        List<String> packageList = new ArrayList<>();
        List<PackageInfo> pkgs = packageManager.getInstalledPackages(0);
        if (pkgs != null) {
            // Shuffling first makes the first eight accepted names a random sample; null entries,
            // empty names and this app's own package are skipped.
            Collections.shuffle(pkgs);
            for (PackageInfo installedApp : pkgs) {
                if (installedApp != null && !TextUtils.isEmpty(installedApp.packageName)
                        && !TextUtils.equals(getPackageName(), installedApp.packageName)) {
                    packageList.add(installedApp.packageName);
                    // Stops at eight names; with fewer eligible packages the list is shorter, and
                    // it is empty if none qualify.
                    if (packageList.size() >= 8) {
                        break;
                    }
                }
            }
        }
        HashSet<String> set = new HashSet<>(5);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));
        return packageList;
    }

    /**
     * Registered only in no-ad mode and removed in onDestroy under the same condition.
     */
    private void registerFinishListener() {
        EventDispatcher.getInstance().addListener(5, eventListener);
    }

    private void unregisterFinishListener() {
        EventDispatcher.getInstance().removeListener(5, eventListener);
    }

    /**
     * Final so that the same instance is passed to both addListener and removeListener; any
     * message other than 5 is ignored.
     */
    private final EventDispatcher.MessageListener eventListener = new EventDispatcher.MessageListener() {
        @Override
        public void notify(int what, Object data, Object extra) {
            if (5 == what) {
                finish();
            }
        }
    };
    /**
     * Reports whether any instance is between onStart and onStop; because the flag is static, one
     * instance's onStop clears it for all.
     */
    public static boolean isRunning() {
        return sForeground;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        sForeground = false;
    }
    /**
     * Callback from altAdLoader. Data is shown only on the battery-saver and other-source paths
     * while the activity is not finishing. Without data, full sync sets position 102, and quick
     * sync sets it unless isCharging is false and batteryPreloadFlag is true.
     */
    @Override
    public void onReset() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        altAdReady = true;
        if (altAdLoader != null && !isFinishing()) {
            AdData activeSession = altAdLoader.getTheme();
            if (activeSession != null && (fromBatterySaver || fromOtherSource)) {
                Logger7.log(TAG, StringDecoder.decode(""));
                adShownOnce = true;
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                showAd(activeSession);
                resultAdView.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                if (SyncScheduler.isFullSyncEnabled()) {
                    resultAdView.setInternalPushInAdPosition(102);
                } else if (SyncScheduler.isQuickSyncEnabled()) {
                    if (!isCharging && batteryPreloadFlag) {
                    } else {
                        resultAdView.setInternalPushInAdPosition(102);
                    }
                }
            }
        }
        List<String> optionalVal = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                optionalVal.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        optionalVal.isEmpty();
    }

    /**
     * Applies the same fallback as onReset without looking for data, and only needs an app
     * context, not a live, unfinished activity.
     */
    @Override
    public void onTimeChanged() {
        if (BaseApplication.getAppContext() != null) {
            altAdReady = true;
            if (SyncScheduler.isFullSyncEnabled()) {
                resultAdView.setInternalPushInAdPosition(102);
            } else if (SyncScheduler.isQuickSyncEnabled()) {
                if (!isCharging && batteryPreloadFlag) {
                } else {
                    resultAdView.setInternalPushInAdPosition(102);
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    /**
     * Returns false only in no-ad mode, the same mode in which the message-5 listener is
     * registered to finish the activity.
     */
    @Override
    public boolean shouldFinishOnPause() {
        return !isNoAd;
    }

}
