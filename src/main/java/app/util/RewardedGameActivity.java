/*
 * Hosts a web game in a full-screen WebView and ties it to ad display and usage reporting.
 * onCreate reads the game data and mode from the launching Intent, builds the view tree and loads
 * the game URL. It also starts a rewarded-ad load when the title matches, and schedules ad-manager
 * setup two seconds later. Page script calls the JsBridge methods to request ads and to report the
 * end of a game. The static currentGameMode is shared by startGame, onBackPressed and onDestroy,
 * and onDestroy reports play duration and back-press state before it clears the mode.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.king.common.widget.BaseInputFixActivity;
import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the WebView UI callback, the dialog back-press listener and the dialog click
 * listener, so this activity itself receives those events.
 */
public class RewardedGameActivity extends BaseInputFixActivity implements BaseWebView.WebViewUiCallback,
        CustomAlertDialog3.BackPressListener, DialogInterface.OnClickListener {

    public static final String ACTIVITY_TAG = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");
    private static final String DEFAULT_URL = StringDecoder.decode("");

    private FrameLayout rootLayout = null;
    private ProgressWebView webView = null;

    public static final String LOG_TAG = StringDecoder.decode("");
    private boolean rewardLoaded = false;
    private RewardedAd rewardedAd;
    private boolean isAdSuppressed = false;
    private boolean isRewardEnabled = false;
    private String gameTitle;
    /**
     * Set in onCreate; onDestroy reports a duration only when this is non-zero.
     */
    private long startTime = 0;
    /**
     * Becomes true in onBackPressed and picks which value onDestroy reports for how the game was
     * left.
     */
    private boolean backPressed = false;
    private CustomAlertDialog3 confirmDialog;
    public static final String EXTRA_GAME_MODE = StringDecoder.decode("");
    /**
     * Static, so it outlives any one instance: startGame copies its current value into the new
     * Intent, onCreate overwrites it from that extra, and onDestroy resets it to empty.
     */
    public static String currentGameMode = "";
    private InternalDataBean.DatasBean gameData;
    public static final String EXTRA_LABEL = StringDecoder.decode("");
    public static final String EXTRA_AD_SUPPRESSED = StringDecoder.decode("");
    public static final String EXTRA_REWARD_ENABLED = StringDecoder.decode("");
    public static final String JS_BRIDGE_NAME = StringDecoder.decode("");
    /**
     * Created at class load, so it posts to the looper of the thread that first loads this class;
     * being static, it is shared by every instance of the activity.
     */
    private static Handler MAIN_HANDLER = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Applied before super.onCreate so the window already carries its full-screen flags when
        // content is set.
        applyImmersiveMode(this);
        super.onCreate(savedInstanceState);
        
        // 获取 Intent 中的 game data
        if (getIntent() != null && getIntent().hasExtra(StringDecoder.decode(""))) {
            // gameData has to be read before setupWebView, which takes the title and URL from it
            // and finishes the activity when it is missing.
            gameData = (InternalDataBean.DatasBean) getIntent().getParcelableExtra(StringDecoder.decode(""));
        }

        // 获取 Intent 中的 game mode
        if (getIntent() != null && getIntent().hasExtra(EXTRA_GAME_MODE)) {
            // The static mode is only overwritten when the extra is present; otherwise the value
            // left from earlier, or empty after onDestroy, stays.
            currentGameMode = getIntent().getStringExtra ( EXTRA_GAME_MODE);
        }
        
        // Order matters: setupWebView sets gameTitle, which startShowAnimation compares and
        // initViews passes to the ad manager.
        setupWebView();
        startShowAnimation();
        initViews();

        // Start of the play time measured in onDestroy.
        startTime = System.currentTimeMillis();
        BaseApplication.getAppContext();
    }

    /**
     * Launches the activity with the given title, label and ad flags; the game mode extra carries
     * whatever currentGameMode holds at call time, and a long toast is shown right after starting.
     */
    public static void startGame(Context context, String gameTitle, String gameLabel, boolean rewardEnabled, boolean adSuppressed) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());

        Intent intent = new Intent();
        intent.putExtra(EXTRA_TITLE, gameTitle);
        intent.putExtra(EXTRA_LABEL, gameLabel);
        intent.putExtra(EXTRA_AD_SUPPRESSED, adSuppressed);
        intent.putExtra(EXTRA_REWARD_ENABLED, rewardEnabled);
        intent.putExtra(EXTRA_GAME_MODE, currentGameMode);
        intent.setClass(context, RewardedGameActivity.class);
        context.startActivity(intent);

        Toast.makeText(context, R.string.game_starting, Toast.LENGTH_LONG).show();

        BaseApplication.getAppContext();
    }

    private void initViews() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Defers ad-manager setup by 2000 ms on the shared handler; onDestroy clears pending
        // messages, so closing within that window cancels it.
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager10.getInstance().initAds(getApplicationContext());
                if (!isAdSuppressed) {
                    AdManager10.getInstance().pauseAds();
                }
                // gameTitle is read when the task runs, after setupWebView has set it; it stays
                // null if no game data was found.
                AdManager10.getInstance().setSourceId(gameTitle);
            }
        }, 2000);
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void startShowAnimation() {
        String lightIconUrl = StringDecoder.decode("");
        String lightForeIconUrl = String.valueOf(System.currentTimeMillis());
        // lightForeIconUrl is the current time as text, so it is never empty and the first test
        // always passes; the load therefore depends on gameTitle equalling ACTIVITY_TAG and on ads
        // being neither disabled in AppConfig4 nor blocked by FeatureGate2.
        if ((!TextUtils.isEmpty(lightIconUrl) || !TextUtils.isEmpty(lightForeIconUrl)) && ACTIVITY_TAG.equals(gameTitle)) {
            if (!AppConfig4.getInstance().isAdsDisabled() && !FeatureGate2.isFlagSet()) {
                RewardedAd.load(this, StringDecoder.decode(""), new AdRequest.Builder().build(), rewardLoadCallback);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Keeps the loaded rewarded ad in rewardedAd for JsBridge type 1; a failed load is only
     * tracked with its error code and leaves the field as it was.
     */
    private final RewardedAdLoadCallback rewardLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            storeRewardedAd(ad);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + loadAdError.getCode());
        }

        public void storeRewardedAd(RewardedAd ad) {
            rewardedAd = ad;
        }
    };

    /**
     * Attached to the rewarded ad right before it is shown; clicks, impressions and dismissal are
     * reported through reportEvent, and dismissal also starts a reload through applyFullScreen.
     */
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            reportEvent(StringDecoder.decode(""));
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            applyFullScreen();
            reportEvent(StringDecoder.decode(""));
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            reportEvent(StringDecoder.decode(""));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
        }
    };

    /**
     * On API 19 and 20 the status and navigation bars are made translucent, from API 21 the window
     * draws the system bar backgrounds, and both lay out over the whole screen without limits;
     * older levels add no window flags.
     */
    public static void applyImmersiveMode(Activity activity) {
        activity.getWindow().addFlags(((Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS : 0)));
        // A navigation-bar height of zero means no on-screen bar, in which case neither the
        // hide-navigation nor the sticky-immersive flag is added.
        boolean hasNavigationBar = PathResolver.getNavigationBarHeight(activity) != 0;
        int navigationVisibillity = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (hasNavigationBar) {
            navigationVisibillity |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            navigationVisibillity |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive needs API 19; it hides the bars again after a swipe reveals them.
            navigationVisibillity |= hasNavigationBar ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(navigationVisibillity);
    }

    /**
     * Content is built only when the application context exists and the game data has a non-empty
     * jump URL; missing data or URL finishes the activity, while a null application context only
     * logs a warning and sets no content view.
     */
    private void setupWebView() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            final Intent intent = getIntent();
            if (gameData != null && !TextUtils.isEmpty(gameData.getJumpurl())) {
                // Both ad flags default to false when the launching Intent lacks them.
                isRewardEnabled = intent.getBooleanExtra(EXTRA_REWARD_ENABLED, false);
                isAdSuppressed = intent.getBooleanExtra(EXTRA_AD_SUPPRESSED, false);
                gameTitle = gameData.getTitle();
                rootLayout = new FrameLayout(this);
                rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // With splitting off, a multi-touch gesture goes to one child instead of being
                // spread across views.
                rootLayout.setMotionEventSplittingEnabled(false);
                webView = new ProgressWebView(this);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setSupportZoom(false);
                // Routes the WebView's page events back to this activity's WebViewUiCallback
                // methods.
                webView.setWebViewUiCallback(this);
                rootLayout.addView(webView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                setContentView(rootLayout);
                // Must follow the WebView creation above, since it uses webView directly.
                getContentView();
            } else {
                finish();
            }
        }

        String rot13 = StringDecoder.decode("");
        final int length = rot13.length();
        final StringBuilder rot13Reverse = new StringBuilder(new StringBuffer().append(rot13).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            rot13Reverse.append(rot13.charAt(i));
        }
    }

    private void getContentView() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        {
            // Injected objects only appear to script from the next page load, so the bridge is
            // added before loadUrl.
            webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
        }
        String url = gameData != null ? gameData.getJumpurl() : null;
        // Falls back to DEFAULT_URL when there is no game data or its URL is null.
        if (url == null) {
            url = DEFAULT_URL;
        }
        webView.loadUrl(url);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static native void wXAizZ();

    @Override
    public void onDestroy() {
        // If logging these entries throws, onDestroy returns at once and skips the reports, ad
        // cleanup, WebView teardown and super.onDestroy.
        try {
            List<String> sdkList = new ArrayList<>(3);
            sdkList.add(StringDecoder.decode(""));
            sdkList.add(StringDecoder.decode(""));
            sdkList.add(StringDecoder.decode(""));
            int count = sdkList.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(sdkList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (startTime != 0) {
            // Long division truncates to whole seconds before one is added: 2500 ms gives 2 + 1 =
            // 3, and a 400 ms session reports 1.
            double duration = (double) ((System.currentTimeMillis() - startTime) / 1000) + 1;

            // Picks one of two StringDecoder values depending on whether the game was left through
            // onBackPressed.
            String backPressedStr = StringDecoder.decode(backPressed ? "" : "");

            EventReporter4.getInstance().logEvent(false,
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    backPressedStr,
                    StringDecoder.decode(""), "" + (int) duration);

            Logger7.track(LOG_TAG, StringDecoder.decode("") + (int) duration + StringDecoder.decode(""));

            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), EXTRA_LABEL, gameTitle, StringDecoder.decode(""), "" + (int) duration);

            if (!TextUtils.isEmpty(gameTitle)) {
                // The first matching mode gives 0, the second 5, the third 6; any other mode
                // yields -1 and no event is sent.
                int rewardAdCount = StringDecoder.decode("").equals(currentGameMode) ? 0 :
                        StringDecoder.decode("").equals(currentGameMode) ? 5 :
                                StringDecoder.decode("").equals(currentGameMode) ? 6 : -1;
                if (rewardAdCount != -1) {
                    Logger7.track(LOG_TAG, StringDecoder.decode("") + gameTitle);
                    EventReporter4.getInstance().logEvent(false,
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            "" + rewardAdCount,
                            StringDecoder.decode(""), gameTitle, StringDecoder.decode(""), "" + (int) duration);
                }
            }
        }
        // The callback is detached before the ad is dropped, so later full-screen events no longer
        // reach this activity.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd = null;
        }
        super.onDestroy();
        // The WebView is taken out of its parent, its callback and bridge removed and loading
        // stopped before destroy is called.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        if (webView != null) {
            webView.setWebViewUiCallback(null);
            webView.release();
            webView.removeJavascriptInterface(JS_BRIDGE_NAME);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        AdManager10.getInstance().destroyAds();
        if (MAIN_HANDLER != null) {
            // Clears every pending message on the static handler, including the delayed setup from
            // initViews; because the handler is shared, messages posted by any other instance are
            // dropped too.
            MAIN_HANDLER.removeCallbacksAndMessages(null);
        }
        // Reset so the next launch starts with an empty mode unless its Intent supplies one.
        currentGameMode = "";
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (webView != null) {
            // resumeTimers restarts JavaScript timers for every WebView in the process, not only
            // this one.
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only this WebView is paused; the process-wide timers resumed in onResume keep running.
        webView.onPause();
    }

    class JsBridge {

        private JsBridge() {
        }

        @JavascriptInterface
        public void showAdvertisement(int type) {
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode("") + type +
                            StringDecoder.decode("")
                            + isAdSuppressed);
            // Type 0 shows an ad through AdManager10 and type 1 shows the stored rewarded ad; both
            // do nothing when ads are suppressed, and any other type is only logged.
            switch (type) {
                case 0:
                    if (!isAdSuppressed) {
                        ThreadManager.post(0, new Runnable() {
                            @Override
                            public void run() {
                                AdManager10.getInstance().reportEvent(StringDecoder.decode(""));
                                AdManager10.getInstance().showAd(RewardedGameActivity.this);
                            }
                        });
                    }
                    break;
                case 1:
                    if (!isAdSuppressed) {
                        ThreadManager.post(0, new Runnable() {
                            @Override
                            public void run() {
                                // rewardedAd is read inside the posted task, so a load that
                                // finished after the page call is still used.
                                if (rewardedAd != null) {
                                    reportEvent(StringDecoder.decode(""));
                                    // The callback is set before show so impression, click and
                                    // dismissal reach fullScreenCallback.
                                    rewardedAd.setFullScreenContentCallback(fullScreenCallback);
                                    rewardedAd.show(RewardedGameActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                        }
                                    });
                                    Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
                                } else {
                                    Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
                                    applyFullScreen();
                                }
                            }
                        });
                    }
                    break;
            }
        }

        @JavascriptInterface
        public void onGameEnd(int rewardCount) {
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + rewardCount);
            {
                EventReporter4.getInstance().logEvent(false,
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), ""+rewardCount);
            }
        }

        @JavascriptInterface
        public void ShowBanner() {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {

                    if (!isAdSuppressed) {
                        Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + gameTitle );
                        {
                            AdManager10.getInstance().reportEvent(StringDecoder.decode(""));
                            AdManager10.getInstance().showAd(RewardedGameActivity.this);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onPageLoadStart() {

    }

    @Override
    public void onTitleReceived(String title) {

    }

    @Override
    public void onProgressChanged(int level) {
        // Logs each progress level reported by the WebView.
        Logger7.track(LOG_TAG, StringDecoder.decode("") + level);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public void createContentParams() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public void onWebViewClosed() {

    }

    /**
     * Logs a fixed list, then, when a title is known, reports an event naming the game; an
     * exception while logging returns before the report.
     */
    public void getMessage() {
        try {
            List<String> sdkList = new ArrayList<>(2);
            sdkList.add(StringDecoder.decode(""));
            sdkList.add(StringDecoder.decode(""));
            sdkList.add(StringDecoder.decode(""));
            int count = sdkList.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(sdkList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (!TextUtils.isEmpty(gameTitle)) {
            Logger7.track(LOG_TAG, StringDecoder.decode("") + gameTitle);
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), gameTitle, StringDecoder.decode(""), "");
        }

        Set<String> sdkList = new HashSet<>(2);
        sdkList.add(StringDecoder.decode(""));
        sdkList.add(StringDecoder.decode(""));
        if (!sdkList.isEmpty()) {
            sdkList.add(StringDecoder.decode(""));
        }
    }

    /**
     * True only when RecentGameHelper.requestShortcutPermission() returns true and currentGameMode
     * equals one of four StringDecoder values; that call is made on every check, and the
     * package-name logging after the block runs whatever the outcome.
     */
    private boolean isRewardEligible() {
        boolean result = false;

        // when the logging step fails, the eligibility check is skipped
        check:
        {
            try {
                List<String> sdkList = new ArrayList<>(5);
                sdkList.add(StringDecoder.decode(""));
                sdkList.add(StringDecoder.decode(""));
                sdkList.add(StringDecoder.decode(""));

                int count = sdkList.size();
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        AppLog2.infoDefault(new StringBuffer().append("").append(sdkList.get(i)).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Leaves result false and jumps past the eligibility test to the package-name
                // logging.
                break check;
            }

            if (RecentGameHelper.requestShortcutPermission()) {
                if (StringDecoder.decode("").equals(currentGameMode) || StringDecoder.decode("").equals(currentGameMode) || StringDecoder.decode("").equals(currentGameMode) || StringDecoder.decode("").equals(currentGameMode)) {
                    result = true;
                }
            }
        }

        final Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        Set<String> sdkSet = new HashSet<>(5);
        sdkSet.add(StringDecoder.decode(""));
        sdkSet.add(StringDecoder.decode(""));

        // The set holds at least one entry after the two adds, so this branch always runs.
        if (!sdkSet.isEmpty()) {
            sdkSet.add(StringDecoder.decode(""));
            Logger7.track(LOG_TAG, StringDecoder.decode(""));
            // Calls super.onBackPressed before recording the back press that onDestroy reports and
            // before the optional launch of GameCenterActivity.
            super.onBackPressed();
            backPressed = true;
            trackEvent(StringDecoder.decode(""));
            if (isRewardEligible()) {
                // The mode is copied into the extra now, since this activity's onDestroy later
                // clears the static field.
                String gameMode = currentGameMode;
                Intent intent = new Intent(this, GameCenterActivity.class);
                intent.putExtra(EXTRA_GAME_MODE, gameMode);
                startActivity(intent);
            }
        }

        try {
            List<String> sdkList = new ArrayList<>(4);
            sdkList.add(StringDecoder.decode(""));
            sdkList.add(StringDecoder.decode(""));
            sdkList.add(StringDecoder.decode(""));

            int count = sdkList.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(sdkList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRewardResult(boolean result) {
        final Context context = BaseApplication.getAppContext();
        // Acts only when result is true and either there is no application context or it reports a
        // package name; then it runs a script callback in the page and, with a known title,
        // reports an event naming the game.
        if ((context == null || context.getPackageName() != null) && result) {
            {
                runJsCallback(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(gameTitle)) {
                Logger7.track(LOG_TAG, StringDecoder.decode("") + gameTitle);
                EventReporter4.getInstance().logEvent(false,
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), gameTitle, StringDecoder.decode(""), "");
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    private void runJsCallback(String code) {
        // From API 19 the script runs through evaluateJavascript with no result callback; on API
        // 16 to 18 it is loaded as a URL made of a prefix plus the code; below 16, or once
        // onDestroy has cleared webView, nothing runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(StringDecoder.decode("") + code, null);
            } else {
                webView.loadUrl(StringDecoder.decode("") + code);
            }
        }

        Set<String> sdkList = new HashSet<>(4);
        sdkList.add(StringDecoder.decode(""));
        sdkList.add(StringDecoder.decode(""));
        if (!sdkList.isEmpty()) {
            sdkList.add(StringDecoder.decode(""));
        }

    }

    /**
     * Logs one event whose last value is the given action.
     */
    private void trackEvent(String action) {
        EventReporter4.getInstance().logEvent(false,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action);
    }

    private void applyFullScreen() {
        // Starts a new rewarded-ad load only when an ad is already stored and ads are neither
        // disabled nor blocked by FeatureGate2; rewardLoadCallback then replaces the stored ad.
        if (rewardedAd != null) {
            final boolean enabled = AppConfig4.getInstance().isAdsDisabled();
            final boolean flag = FeatureGate2.isFlagSet();
            if (enabled || flag) {

            } else {
                RewardedAd.load(this, StringDecoder.decode(""), new AdRequest.Builder().build(), rewardLoadCallback);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reacts to confirmDialog only, from API 16; either button tracks an event chosen by the
        // auto-update setting, the positive one also sends a broadcast, and then the dialog is
        // dismissed and the activity finishes. Clicks from other dialogs are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (dialog == confirmDialog) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        canShow();
                        Logger7.track(LOG_TAG, StringDecoder.decode(""));
                        trackEvent(StringDecoder.decode(AppSettings2.getInstance().isAutoUpdateEnabled() ? "" : ""));
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        Logger7.track(LOG_TAG, StringDecoder.decode(""));
                        trackEvent(StringDecoder.decode(AppSettings2.getInstance().isAutoUpdateEnabled() ? "" : ""));
                        break;
                }
                confirmDialog.dismiss();
                confirmDialog = null;
                finish();
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void canShow() {
        // Sends a broadcast Intent with a StringDecoder action and no extras.
        sendBroadcast(new Intent(StringDecoder.decode("")));
    }

    /**
     * Logs an event carrying the action and the game title passed through TextHelper.format, then
     * logs a fixed list; a failure in that list logging is printed and ignored.
     */
    private void reportEvent(String action) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        EventReporter4.getInstance().logEvent(false,
            StringDecoder.decode(""), StringDecoder.decode(""),
            action,
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            TextHelper.format(gameTitle)
        );

        try {
            List<String> sdkList = new ArrayList<>(2);
            sdkList.add(StringDecoder.decode(""));
            sdkList.add(StringDecoder.decode(""));
            sdkList.add(StringDecoder.decode(""));
            int count = sdkList.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(sdkList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
