/*
 * Runs a charge page that plays a scanning animation, then cross-fades to a thermometer whose
 * reading counts down, then either leaves the screen to an ad or fades in a result layout.
 * onCreate inflates the layout, binds views through initViews and registers on the EventBus.
 * onShow starts the scan, and the scanner's halfway callback opens the thermometer stage, whose
 * end asks AdGate whether to show an ad. onHide sets detached, which the later callbacks check
 * before touching the UI, then reports timing from startTime, endTime and scanDone and releases
 * animators, the ad loader and the bus registration.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.charge.ScanningCpuView;
import com.king.launcher.extrascreen.extrapage.view.ResultAdView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充电
 */
public class ChargeScreenView extends BasePageView implements DigitalClockPresenter.ClockListener {
    public static final String TAG = StringDecoder.decode("");

    public static final String SMALL_TEXT_LANGUAGES = StringDecoder.decode("");

    private Context context;

    /**
     * Set in onHide and checked by animation and event callbacks, so that they stop driving the UI
     * once the page is hidden.
     */
    private boolean detached;

    private ScanningCpuView scanningView;

    private View thermometerLayout;

    private View scanningLayout;

    private View contentLayout;

    private View resultLayout;

    private View chargeTemp;

    private ProgressBar snowflakeLeft;
    private ProgressBar snowflakeRight;
    private ImageView thermometer;
    private ProgressBar progressBar;
    private TextView tempText;
    /**
     * The reading shown in tempText. startTemperatureAnimation animates it down from this value.
     */
    private int temperature;
    /**
     * Drives the scanning percentage. It is created in setupScanner, restarted when the scanning
     * view's pre-animation ends, and stopped in onHide.
     */
    private ScanningAnimator progressAnimator;

    public ChargeScreenView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate() {

        String bottle = StringDecoder.decode("");
        String packageName = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(bottle) || !TextUtils.isEmpty(packageName)) {
            AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));

            inflate(getContext(), R.layout.view_charge_temp, this);
            tempText = (TextView) findViewById(R.id.text_temp);
            if (data != null) {

                // Integer division truncates, so a count of 362 shows 36.
                temperature = data.count / 10;
                tempText.setText(temperature + "");
                temperature = data.count / 10;

            }
            initViews();

            // This registration is what lets onEvent receive AdShownEvent. onHide unregisters it.
            EventBus.getDefault().register(this);
        }

        String sb = StringDecoder.decode("");
        int s = sb.length();
        StringBuilder sb2 = new StringBuilder(sb +
                StringDecoder.decode(""));
        for (int i = s - 1; i >= 0; i--) {
            sb2.append(sb.charAt(i));
        }
        sb2.toString().isEmpty();

    }

    private void initViews() {
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            //广告显示
            if (context instanceof Activity) {
                // adEnabled is read from the same sound flag that onHide sets to false. When that
                // flag is false, showForMode(4) runs before the presenter is built with the same
                // mode. The presenter is then started and given this view as its listener, so
                // onReset and onTimeChanged arrive here.
                if (AdSwitch.isEnabled()) {
                    adEnabled = AppSettings2.getInstance().isSoundEnabled();
                    if (!adEnabled) {
                        AdGate.showForMode((byte) 4);
                    }
                    adLoader = new DigitalClockPresenter((byte) 4);
                    adLoader.start();
                    adLoader.setListener(this);
                } else {
                    AdGate.showForMode((byte) 4);
                }
            }

            thermometerLayout = findViewById(R.id.thermometer_layout);
            chargeTemp = findViewById(R.id.charge_temp);
            contentLayout = findViewById(R.id.contentLayout);
            resultLayout = findViewById(R.id.resultLayout);
            thermometer = (ImageView) findViewById(R.id.thermometer);
            snowflakeLeft = (ProgressBar) findViewById(R.id.snowflake_left);
            snowflakeRight = (ProgressBar) findViewById(R.id.snowflake_right);
            scanningLayout = findViewById(R.id.scanningLayout);

            scanningView = (ScanningCpuView) findViewById(R.id.scanningView);

            TextView skipTextView = (TextView) findViewById(R.id.skip);
            String lang = Locale.getDefault().getLanguage();
            // The language code is lowercased and matched as a substring of SMALL_TEXT_LANGUAGES.
            // On a match the skip label shrinks to 10 sp.
            if (lang != null && SMALL_TEXT_LANGUAGES.contains(lang.toLowerCase())) {
                skipTextView.setTextSize(10);
            }
            skipTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skip reports onResult(true) and close reports onRefresh. Both do nothing
                    // when no page listener is set.
                    if (listener != null) {
                        listener.onResult(true);
                    }
                }
            });

            findViewById(R.id.close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });

            resultAdView = (ResultAdView) findViewById(R.id.boost_result_view);

            // This runs last because it registers callbacks on scanningView and starts it, so the
            // views must already be bound.
            setupScanner();
        }

        ArrayList<String> list = new ArrayList<>(8);
        for (int locked = 0; locked < 8; locked++) {
            if (locked % 2 == 0) {
                list.add(StringDecoder.decode("") + locked);
            }
        }
        list.isEmpty();
    }

    /**
     * 显示充电阶段
     */
    private void showChargeStage() {
        Context cxt = BaseApplication.getAppContext();
        if (cxt != null) {
            // The scanning layout fades out over 1600 ms and ends GONE, so it no longer takes
            // space under the thermometer.
            scanningLayout.animate()
                    .alpha(0)
                    .setDuration(1600)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scanningLayout.setVisibility(GONE);
                        }
                    })
                    .start();

            // Alpha is zeroed before the view becomes VISIBLE, so the thermometer never flashes at
            // full opacity. The temperature animation starts only after this 1600 ms fade-in ends.
            thermometerLayout.setAlpha(0f);
            thermometerLayout.setVisibility(View.VISIBLE);
            thermometerLayout.animate()
                    .alpha(1f)
                    .setDuration(1600)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            startTemperatureAnimation();
                        }
                    })
                    .start();
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    /**
     * 开始温度动画
     */
    private void startTemperatureAnimation() {
        Context cxt = BaseApplication.getAppContext();
        if (cxt == null || cxt.getPackageName() != null) {
            ObjectAnimator snowLeftAnim = ObjectAnimator.ofFloat(snowflakeLeft, StringDecoder.decode(""), 0, 40);
            ObjectAnimator snowRightAnim = ObjectAnimator.ofFloat(snowflakeRight, StringDecoder.decode(""), 0, 40);
            if (temperature <= 0) {
                // A missing or non-positive reading is replaced with 35, so the countdown always
                // has a start value.
                temperature = 35;
            }
            int temDrop = 2;
            // The drop is 1 or 2 with equal odds, so a reading of 36 animates to 35 or 34.
            if (Math.random() < 0.5) {
                temDrop = 1;
            }
            ValueAnimator progAnimator = ValueAnimator.ofInt(temperature, temperature - temDrop);
            progAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each intermediate integer from ofInt is written straight to the label.
                    tempText.setText(animation.getAnimatedValue().toString());
                }
            });

            AnimatorSet animatorSet = new AnimatorSet();
            // The set's duration applies to every child, so both snowflakes and the counter run
            // 2400 ms and end together.
            animatorSet.setDuration(2400);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (context instanceof Activity) {
                        // Nothing happens here if the activity is finishing or onHide has run.
                        // Otherwise the scan is marked done and endTime is fixed for
                        // reportScanDuration. When showIn returns false the result is shown at
                        // once; when it returns true the result is left to a later call. The only
                        // difference between the two config branches is the resultAdView.release()
                        // on the ad path.
                        if (!((Activity) context).isFinishing() && !detached) {
                            scanDone = true;
                            endTime = System.currentTimeMillis();

                            boolean needEnableAd = ConfigReader.readBoolean(ConfigKeys2.key, StringDecoder.decode(""), StringDecoder.decode(""), false);
                            if (needEnableAd) {
                                adAllowed = AdGate.showIn((Activity) context);
                                if (!adAllowed) {
                                    //无广告，展示结果页面
                                    showResult();
                                }
                            } else {
                                adAllowed = AdGate.showIn((Activity) context);
                                if (!adAllowed) {
                                    //无广告，展示结果页面
                                    showResult();
                                } else {
                                    resultAdView.release();
                                }
                            }
                        }
                    } else {
                        // Non-Activity contexts go straight to the result without setting scanDone
                        // or endTime. reportScanDuration therefore treats such a scan as
                        // unfinished and fills in endTime itself.
                        if (!detached) {
                            showResult();
                        }
                    }

                }
            });
            animatorSet.playTogether(snowLeftAnim, snowRightAnim, progAnimator);
            animatorSet.start();
            ((Animatable) thermometer.getDrawable()).start();
        }

        String ext = "";
        try {
            ArrayList list = new ArrayList(ext.length());
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int listSize = list.size();
            if (listSize == 0) {
                return;
            }
            for (int j = 0; j < listSize; j++) {
                AppLog2.infoDefault(ext + list.get(j));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结果展示
     */
    private void showResult() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Mode 0 hands the result to the page listener as onResult(false) and skips the in-page
        // layouts. Any other mode reports a stat and fades the content out; only when that fade
        // ends is the content hidden, chargeTemp recolored and the result layout faded in.
        if (ResultPageConfig.getMode() == 0) {
            if (listener != null) {
                listener.onResult(false);
            }
        } else {
            AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
            // If an ad was placed earlier (adShown) but the latest showIn refused, an extra stat
            // is reported and adShown is cleared, so this report happens once per shown ad.
            if (!adAllowed && adShown && context instanceof Activity) {
                AdGate.reportStat(StringDecoder.decode(""), StringDecoder.decode(""));
                adShown = false;
                Logger7.info(TAG, StringDecoder.decode(""));
            }
            contentLayout.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            contentLayout.setVisibility(GONE);
                            chargeTemp.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                            resultLayout.setAlpha(0f);
                            resultLayout.setVisibility(View.VISIBLE);
                            resultLayout.animate()
                                    .alpha(1f)
                                    .start();
                        }
                    })
                    .start();

            if (listener != null) {
                // onFinish is called as soon as the fades are scheduled, not when they end.
                listener.onFinish();
            }
        }

        Context cxt = BaseApplication.getAppContext();
        if (cxt != null && cxt.getPackageName() == null) {

        }
    }

    @Override
    public void onShow() {
        // This resets the timing state before the scanning animation runs. It relies on initViews
        // having bound scanningView.
        startScan();
    }

    @Override
    public void onHide() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Turning the sound flag off here means the next initViews reads adEnabled as false and
        // calls showForMode.
        AppSettings2.getInstance().setSoundEnabled(false);
        // detached is set before anything is cancelled, so callbacks that check it see the page as
        // hidden.
        detached = true;
        // Timing is reported before cleanup, while scanDone still reflects whether the thermometer
        // stage finished.
        reportScanDuration(scanDone);

        ((Animatable) thermometer.getDrawable()).stop();

        if (progressAnimator != null) {
            progressAnimator.stop();
        }
        contentLayout.animate().cancel();
        thermometerLayout.animate().cancel();

        if (adLoader != null) {
            adLoader.release();
        }
        // The snowflake bars are nulled after clearing, so later null checks skip them.
        if (snowflakeRight != null) {
            snowflakeRight.clearAnimation();
            snowflakeRight = null;
        }
        if (snowflakeLeft != null) {
            snowflakeLeft.clearAnimation();
            snowflakeLeft = null;
        }
        if (progressBar != null) {
            progressBar.clearAnimation();
            progressBar = null;
        }
        // This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        BaseApplication.getAppContext();

    }


    /**
     * Reads whether the memory monitor's state is stale, records a launch on the application, and
     * passes the stale flag to a newly created ChargeHelper.
     */
    private void reportChargeStatus() {
        MemoryMonitor monitor = MemoryMonitor.getInstance();
        boolean stale = monitor.isStateStale();
        AppHelper2.recordLaunch(LauncherApplication.getInstance(), "");
        ChargeHelper chargeHelper = new ChargeHelper();
        chargeHelper.setup(stale);
    }

    private void setupScanner() {
        Context cxt = BaseApplication.getAppContext();
        if (cxt == null || cxt.getPackageName() != null) {
            // Stopping before starting makes the progress animation begin again from the start
            // each time the pre-animation ends. The null check covers a callback that arrives
            // before progressAnimator is assigned below.
            scanningView.setPreAnimFinishCallBack(new ScanningCpuView.PreAnimCallback() {
                @Override
                public void onFinish() {
                    if (progressAnimator != null) {
                        progressAnimator.stop();
                        progressAnimator.start();
                    }
                }
            });
            scanningView.startScan();
            // This is created after scanningView.startScan(), so only the pre-animation callback,
            // not the initial start, restarts it.
            progressAnimator = new ScanningAnimator(scanningView);
            progressAnimator.setListener(new ScanningAnimator.ScanListener() {
                @Override
                public void onProgress(float progress) {
                    scanningView.setPercent(progress);
                }

                @Override
                public void onHalfway() {
                    // The halfway point opens the thermometer stage unless the page is hidden.
                    // onFinished does nothing, so the flow continues from the thermometer
                    // animation's end.
                    if (!detached) {
                        showChargeStage();
                    }
                }

                @Override
                public void onFinished() {

                }
            });

            reportChargeStatus();
        }

        cxt = BaseApplication.getAppContext();
        if (cxt != null) {

            AppLog2.infoDefault(cxt.getPackageName());


        }
    }

    public void startScan() {
        // Clearing scanDone and stamping startTime here means the duration reported later is
        // measured from this call.
        scanDone = false;
        startTime = System.currentTimeMillis();
        scanningView.runScanAnimation();
    }

    @Subscribe
    public void onEvent(AdShownEvent event) {
        if (!detached) {
            showResult();
        }
    }

    public void reportScanDuration(boolean scanDone) {

        ArrayList<String> list = new ArrayList<>(10);
        for (int locked = 0; locked < 10; locked++) {
            if (locked % 2 == 0) {
                list.add(StringDecoder.decode("") + locked);
            }
        }
        // A startTime of 0 means startScan never ran, so nothing is logged. An endTime of 0 means
        // the scan never completed, and the current time is used instead.
        if (!list.isEmpty() && 0 != startTime) {
            if (0 == endTime) {
                endTime = System.currentTimeMillis();
            }
            long duration = endTime - startTime;
            if (scanDone) {
                // Completed scans log a label chosen by whether they took under 4000 ms. The
                // duration is cast to short, so 3500 logs as 3500 but 40000 wraps to -25536.
                // Unfinished scans log the full long.
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode((duration < 4000) ? "" : ""), StringDecoder.decode(""), String.valueOf((short) duration));
            } else {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(duration));
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    @Override
    public void onReset() {
        Logger7.info(TAG, StringDecoder.decode(""));
        if (adLoader != null && !detached) {
            AdData theme = adLoader.getTheme();
            Logger7.info(TAG, StringDecoder.decode("") + theme);
            if (theme != null) {
                theme.setLoadListener(new AdData.AdLoadListener() {
                });
                resultAdView.showAd(theme, true);
                adShown = true;
                resultAdView.reportAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                resultAdView.setInternalPushInAdPosition(102);
            }
        }

        HashSet<String> set = new HashSet<>(8);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }

        set.add(StringDecoder.decode(""));

    }

    @Override
    public void onTimeChanged() {
        resultAdView.setInternalPushInAdPosition(102);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Bound in initViews and used by the ad callbacks and by the release call on the ad path.
     */
    private ResultAdView resultAdView;

    /**
     * Built only for an Activity context with AdSwitch enabled, and null otherwise, hence the null
     * checks.
     */
    private DigitalClockPresenter adLoader;

    private boolean adShown = false;

    private boolean scanDone;

    private boolean adEnabled;

    /**
     * Holds the last answer from AdGate.showIn, which showResult reads.
     */
    private boolean adAllowed = false;

    /**
     * Wall-clock milliseconds, where 0 means not yet set. The pair feeds reportScanDuration.
     */
    private long startTime = 0;

    private long endTime = 0;


}
