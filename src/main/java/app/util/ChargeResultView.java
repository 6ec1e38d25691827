/*
 * Runs an 8-second scanning animation over up to 8 randomly chosen installed package names while a
 * ChargeHelper works, then switches the page to a result panel, possibly after an interstitial ad.
 * onCreate inflates the layout, wires the skip and close buttons to the page listener and calls
 * startScan. There are two ways to end the scan. Either the helper's first progress callback or an
 * 8-second timeout sets `optimized` and schedules completeScan. The animation's completion
 * callback then either shows an ad or calls showResult. An AdShownEvent from EventBus also calls
 * showResult. onDestroy sets `stopped`, which the pending callbacks check, reports the scan time
 * and detaches the timers, the helper listener and the EventBus subscription.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.extrascreen.battery.BatteryScanningLayout;
import com.king.launcher.extrascreen.extrapage.view.ResultAdView;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChargeResultView extends BasePageView implements DigitalClockPresenter.ClockListener {
    private View contentLayout;
    public static final String smallTextLanguages = StringDecoder.decode("");
    public static final String ACTION_TAG = StringDecoder.decode("");
    private View resultLayout;
    private View chargeAcceLayout;
    private TextView resultText;
    private BatteryScanningLayout scanningLayout;
    private TextView batteryTitleText;
    /**
     * Zero means no animation has started; stopScanAfterDelay and reportScanTime both test for
     * that.
     */
    private long scanStartTime = 0;
    private long scanEndTime = 0;
    /**
     * Set by whichever comes first, the timeout or ResultListener.onProgress, so the result text
     * is set and completion is scheduled only once.
     */
    private boolean optimized = false;
    private Handler handler = new Handler();
    /**
     * Posted 8000 ms after the animation starts. If the helper has not reported by then, elapsed
     * time is already at least 8000, so completeScan is posted with no delay.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // A progress callback that already ran removed this runnable, but the check also
            // covers a callback that arrived after the runnable was queued.
            if (!optimized) {
                optimized = true;
                stopScanAfterDelay();
                resultText.setText(getResources().getString(R.string.extra_screen_pc_result_optimized));
            }
        }
    };
    /**
     * Set in onReset when a theme is shown in adView. showResult reports a stat and clears it if
     * no interstitial was displayed.
     */
    private boolean adPending = false;
    private boolean adDisplayed = false;
    private ResultAdView adView;
    /**
     * Set only in onDestroy. The completion callback, onEvent and onReset test it so they never
     * change a page that has been torn down.
     */
    private boolean stopped;
    private Context context;
    private DigitalClockPresenter adManager;
    private boolean adLoaded;
    private ChargeHelper chargeHelper;
    private boolean scanFinished;

    public ChargeResultView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate() {
        // Without an application context nothing is inflated, registered or scanned, and every
        // view field stays null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
            // Subscribes onEvent to AdShownEvent. onDestroy removes the subscription.
            EventBus.getDefault().register(this);
            inflate(context, R.layout.view_charge_acce, this);
            chargeAcceLayout = findViewById(R.id.charge_acce);
            contentLayout = findViewById(R.id.contentLayout);
            resultLayout = findViewById(R.id.resultLayout);
            scanningLayout = (BatteryScanningLayout) findViewById(R.id.batteryScanningLayout);
            batteryTitleText = (TextView) findViewById(R.id.battery_title_tv);

            TextView clear_tv = (TextView) findViewById(R.id.skip_iv);
            String locale = Locale.getDefault().getLanguage();
            if (null != locale) {
                // smallTextLanguages is one string and contains is a substring test, so any
                // lowercase language code found inside it shrinks the skip label to 10.
                if (smallTextLanguages.contains(locale.toLowerCase())) {
                    clear_tv.setTextSize(10);
                }
            }

            clear_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The skip button passes true, while showResult passes false in mode 0, so the
                    // listener can tell a skip from a finished scan.
                    if (null != listener)
                        listener.onResult(true);
                }
            });

            findViewById(R.id.close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener)
                        listener.onRefresh();
                }
            });

            // Both views must be found before startScan, because the completion, timeout and ad
            // callbacks it sets up use them.
            resultText = (TextView) findViewById(R.id.battery_result_text_ad);
            adView = (ResultAdView)findViewById(R.id.boost_result_view);
            startScan();
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());

    }


    private void startScan() {
        try {
            ArrayList<String> security = new ArrayList<>(1);
            security.add(StringDecoder.decode(""));
            security.add(StringDecoder.decode(""));
            security.add(StringDecoder.decode(""));
            int sec_security_len = security.size();
            if (sec_security_len == 0)
                return;
            for (int idx = 0; idx < sec_security_len; idx++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(security.get(idx)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        List<String> list = getMockList();
        // With no package names, no animation, helper or timeout starts and the result is shown at
        // once.
        if (list.isEmpty()) {
            showResult();
        } else {
            startScanAnimation(list);

            // The staleness flag from MemoryMonitor is passed straight to chargeHelper.start.
            boolean sScanned = MemoryMonitor.getInstance().isStateStale();

            AppHelper2.prepare(LauncherApplication.getInstance(), "");

            chargeHelper = new ChargeHelper();
            // ResultListener holds the view only weakly, so the helper does not keep a dead page
            // alive, and onDestroy also clears it.
            chargeHelper.setListener(new ResultListener(this));
            chargeHelper.start(sScanned);
        }
    }

    private void startScanAnimation(List<String> packageNames) {

        HashSet<String> security = new HashSet<>(8);
        security.add(StringDecoder.decode(""));
        security.add(StringDecoder.decode(""));
        int sec_security_len = security.size();
        if (sec_security_len == 0)
            return;

        security.add(StringDecoder.decode(""));
        // Ad work is done only for an Activity context, because the completion callback later
        // casts the context to Activity for AdGate.showIn.
        if (context instanceof Activity) {
            if (AdSwitch.isEnabled()) {
                // If the setting reports false, an ad is requested for mode 5 before the presenter
                // is created. The presenter then calls back onReset and onTimeChanged.
                adLoaded = AppSettings2.getInstance().isCacheEnabled();
                if (!adLoaded)
                    AdGate.showForMode((byte) 5);
                adManager = new DigitalClockPresenter((byte) 5);
                adManager.start();
                adManager.setListener(this);
            } else {
                AdGate.showForMode((byte) 5);
            }
        }
        // The 8000 ms duration matches the timeout below and the constant in stopScanAfterDelay,
        // so all three must change together.
        scanningLayout.setDuration(8000);
        scanningLayout.addPackages(packageNames);
        scanFinished = false;
        scanStartTime = System.currentTimeMillis();
        // The result appears at once only if no interstitial is shown. When one is shown, the
        // result waits for onEvent, and in the second branch the inline adView is also released.
        scanningLayout.setCompletionListener(new AnimationCallback() {
            @Override
            public void onComplete() {
                if (context instanceof Activity) {
                    if (!stopped) {
                        scanFinished = true;
                        scanEndTime = System.currentTimeMillis();

                        boolean useResultAdAction = ConfigReader.getBoolean(Integer.valueOf(ConfigKeys2.BATTERY_PAGE), StringDecoder.decode(""), StringDecoder.decode(""), false);
                        if (useResultAdAction) {
                            adDisplayed = AdGate.showIn((Activity) context);
                            if (!adDisplayed) {
                                showResult();
                            }
                        } else {
                            adDisplayed = AdGate.showIn((Activity) context);
                            if (!adDisplayed) {
                                showResult();
                            } else {
                                adView.release();
                            }
                        }
                    }
                } else {
                    // Without an Activity no ad is tried and the result is shown directly.
                    if (!stopped)
                        showResult();
                }
            }
        });
        handler.postDelayed(timeoutRunnable, 8000);
    }
    private void stopScanAfterDelay() {
        do {
            try {
                ArrayList<String> security = new ArrayList<>(7);
                security.add(StringDecoder.decode(""));
                security.add(StringDecoder.decode(""));
                security.add(StringDecoder.decode(""));
                int sec_security_len = security.size();
                if (sec_security_len == 0)
                    break;

                for (int idx = 0; idx < sec_security_len; idx++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(security.get(idx)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
            final long currentTime = System.currentTimeMillis();
            // The delay lets the animation fill its full 8000 ms. For example, started 3000 ms ago
            // gives a remaining 5000. Started 9000 ms ago gives 0. A scanStartTime of 0 keeps the
            // full 8000.
            final long elapsed = Math.abs(currentTime - scanStartTime);
            // let the scan animation run for its full 8 seconds
            long remaining = 8000;
            if (elapsed >= 8000 && scanStartTime > 0) {
                remaining = 0;
            } else if (scanStartTime > 0) {
                remaining = Math.abs(8000 - (currentTime - scanStartTime));
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Ends the animation, which fires the completion listener set in
                    // startScanAnimation.
                    scanningLayout.completeScan();
                }
            }, remaining);
        } while (false);
        int sdkInt = Build.VERSION.SDK_INT;

    }

    private void showResult() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // In mode 0 the listener handles the result and this page shows no result panel. Otherwise
        // the panel is animated in here.
        if (ResultPageConfig.getMode() == 0) {
            if (null != listener)
                listener.onResult(false);
        } else {
            AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
            if (adPending && !adDisplayed && context instanceof Activity) {
                AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                adPending = false;
            }
            // Fades the scan content to transparent. When that ends, it hides the scan views,
            // recolours the background and fades the result panel from 0 to 1.
            contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    contentLayout.removeCallbacks(this);
                    contentLayout.animate().alpha(0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    contentLayout.setVisibility(View.GONE);
                                    batteryTitleText.setVisibility(View.GONE);
                                    chargeAcceLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                                    resultLayout.setAlpha(0f);
                                    resultLayout.setVisibility(View.VISIBLE);
                                    resultLayout.animate().alpha(1f).start();
                                }
                            }).start();
                }
            });
            // onFinish is called right away, before the fade animation has ended.
            if (null != listener)
                listener.onFinish();
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDestroy() {
        ArrayList<String> security = new ArrayList<>(9);
        for (int idx = 0; idx < 9; idx++) {
            if (idx % 2 == 0) {
                security.add(new StringBuffer().append(StringDecoder.decode("")).append(idx).toString());
            }
        }
        int sec_security_len = security.size();
        if (sec_security_len != 0) {
            AppSettings2.getInstance().setCacheEnabled(false);
            // Set before the animations are stopped, so completion callbacks fired by stop or
            // cancel see the page as stopped and skip showResult.
            stopped = true;
            // Passes whether the animation reached completion, so an interrupted scan is reported
            // separately.
            reportScanTime(scanFinished);
            contentLayout.animate().cancel();
            scanningLayout.stop();
            handler.removeCallbacks(timeoutRunnable);
            if (chargeHelper != null)
                chargeHelper.setListener(null);
            EventBus.getDefault().unregister(this);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * Shuffles the installed packages and keeps up to 8 names, skipping null entries, empty names
     * and this app's own package. For example, 50 packages give 8 random names, and 3 packages
     * including this app give 2. The list is empty if the package manager returns null.
     */
    private List<String> getMockList() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        List<String> list = new ArrayList<>();
        List<PackageInfo> applications = context.getPackageManager().getInstalledPackages(0);
        if (applications != null) {
            Collections.shuffle(applications);
            for (PackageInfo application : applications) {
                if (application != null && (!TextUtils.isEmpty(application.packageName)) && (!TextUtils.equals(context.getPackageName(), application.packageName))) {
                    list.add(application.packageName);
                    if (list.size() >= 8) {
                        break;
                    }
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return list;
    }

    /**
     * Only onProgress does any work. The first call marks the view optimized, cancels the timeout,
     * schedules completion and picks the result text. Later calls return at the optimized check.
     */
    static class ResultListener implements CleanProgressListener {
        @Override
        public void onComplete(List<Object> memos) {}

        @Override
        public void onProgress(int optimizeType, long optimizeSizeTotal) {
            ChargeResultView view = resultRef.get();
            if (view == null)
                return;
            if (view.optimized)
                return;
            view.optimized = true;
            view.handler.removeCallbacks(view.timeoutRunnable);
            view.stopScanAfterDelay();
            // A positive total shows the optimized text. Zero or a negative total shows the
            // battery-life text.
            if (optimizeSizeTotal > 0) {
                view.resultText.setText(view.getResources().getString(R.string.extra_screen_pc_result_optimized));
            } else {
                view.resultText.setText(view.getResources().getString(R.string.extra_screen_battery_life_extend));
            }
        }

        private WeakReference<ChargeResultView> resultRef;
        private ResultListener(ChargeResultView view) {
            resultRef = new WeakReference<>(view);
        }
    }

    @Subscribe
    public void onEvent(AdShownEvent event) {
        // Each AdShownEvent received before onDestroy brings up the result panel.
        if (!stopped) {
            showResult();
        }
    }

    @Override
    public void onReset() {
        HashSet<String> security = new HashSet<>(5);
        security.add(StringDecoder.decode(""));
        security.add(StringDecoder.decode(""));
        int sec_security_len = security.size();
        if (sec_security_len != 0) {
            security.add(StringDecoder.decode(""));

            Logger7.info(ACTION_TAG, StringDecoder.decode(""));
            if (adManager != null && !stopped) {
                AdData theme = adManager.getTheme();
                if (theme != null) {
                    adView.showAd(theme, true);
                    adPending = true;
                    adView.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    adView.setInternalPushInAdPosition(102);
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onTimeChanged() {
        // Uses the same fallback position that onReset uses when no theme exists.
        adView.setInternalPushInAdPosition(102);
    }

    @Override
    public void onHide() {
    }

    public void reportScanTime(boolean isFinish) {
        if (Build.VERSION.SDK_INT >= 16) {
            // If the animation never completed, the end time is now. For example, a start of 1000
            // with no end and a current time of 6000 gives an elapsed 5000.
            if (0 != scanStartTime) {
                //If finished or interrupted. do the same thing.
                if (0 == scanEndTime) {
                    scanEndTime = System.currentTimeMillis();
                }
                long elapsed = scanEndTime - scanStartTime;
                // A finished scan picks one of two labels by a 4000 ms threshold and sends the
                // elapsed time cast to short. An interrupted scan sends the full long value.
                if (isFinish) {
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(elapsed < 4000 ? "" : ""), StringDecoder.decode(""),
                            String.valueOf((short) elapsed));
                } else {
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            String.valueOf(elapsed));
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
