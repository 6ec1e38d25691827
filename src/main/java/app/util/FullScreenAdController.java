/*
 * Drives a full-screen ad on the app lock screen and fades the menu controls while it is visible.
 * requestAd only moves adType upward, switches to the static image view and starts a load for the
 * slot; applyAdScale then fits the loaded drawable to the screen with an image matrix. onAdShown
 * cancels any fade and onAdResumed schedules one, which after 2.5 s dims the menu buttons and the
 * content view. clearAd returns the views and state to their idle form, so a new request can start
 * again from type 0.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.MaskImageView;
import com.king.launcher.applock.applocklib.ui.lockscreen.ui.AppLockScreenView;
import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.king.launcher.applock.util.GifMovieView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 锁屏全屏广告控制器
 * 负责广告图片的展示、缩放以及菜单按钮的淡出联动
 */
public class FullScreenAdController implements FullScreenAdLoader.Listener, AdEventSource, LockPatternView.TouchCallback {

    private static final String TAG = StringDecoder.decode("");

    // 依赖
    private final Context context;
    private final AppLockScreenView lockScreen;
    private BlurOverlay dismissCallback;
    private LockScreenController2 menuController;

    // 广告视图
    private ViewGroup adRootView;
    private MaskImageView adImageView;
    private GifMovieView adGifView;
    private ViewGroup adContainer;
    private ViewGroup adOverlay;
    private ImageView logoView;

    // 状态
    private boolean adLoaded = false;
    /**
     * Reported by isAdShown; reset to false when a new ad starts loading and again in clearAd.
     */
    private boolean adReady = false;
    private boolean adCleared = false;
    /**
     * Type of the ad being shown, 0 when none; requestAd accepts only larger values and clearAd
     * resets it, so types act as a priority.
     */
    private int adType = 0;
    /**
     * maxSize and minSize are the target sizes used by applyAdScale; each only grows across calls,
     * and clearAd does not reset them.
     */
    private int maxSize = 0;
    private int minSize = 0;
    private boolean hideEnabled = true;
    private boolean adAvailable = false;

    // 广告数据源
    private FullScreenAdLoader adLoader;

    // 展示逻辑
    Handler mainHandler = new Handler(Looper.getMainLooper());
    View contentView;
    /**
     * Animates an integer alpha from 255 down to 38 over 1000 ms, ending near 0.15 opacity.
     */
    ValueAnimator fadeAnimator = ValueAnimator.ofInt(0xFF, 0x26).setDuration(1000);
    private AdEventSource.Listener adListener;

    /**
     * Posted by scheduleHide; it starts the fade and applies each animated value to the menu
     * buttons and to contentView.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fadeAnimator.start();
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int alpha = (int) animation.getAnimatedValue();
                    if (menuController != null) {
                        menuController.setButtonAlpha(alpha);
                    }
                    if (lockScreen != null) {
                        lockScreen.setMenuBtnAlpha(alpha);
                    }
                    if (contentView != null) {
                        // Converts 0..255 to the View range 0..1; for example 0x26 gives 38/255,
                        // about 0.149.
                        contentView.setAlpha((float) alpha / (float) 0xFF);
                    }
                }
            });
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    };

    public FullScreenAdController(Context context, AppLockScreenView lockScreen) {
        this.context = context;
        this.lockScreen = lockScreen;
    }

    @Override
    public void bindAdViews(ViewGroup rootView, ViewGroup adContainer, ViewGroup adOverlay, ImageView logoView) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            this.adRootView = rootView;
            this.adImageView = rootView.findViewById(R.id.applock_full_screen_ad);
            this.adGifView = rootView.findViewById(R.id.applock_full_screen_ad_gif);
            this.adContainer = adContainer;
            this.adOverlay = adOverlay;
            this.logoView = logoView;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public boolean isAdAvailable() {
        return this.adAvailable;
    }

    @Override
    public boolean requestAd(int requestedType, String slotId) {
        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringDecoder.decode("") + requestedType + StringDecoder.decode("") + adType);
        }
        boolean changed = false;
        if (requestedType > adType) {
            adType = requestedType;
            // A higher-priority request starts fresh: the cleared and available flags reset, and
            // the GIF view is hidden in favor of the static image view.
            adCleared = false;
            adAvailable = false;
            adGifView.setVisibility(View.GONE);
            adImageView.setVisibility(View.VISIBLE);
            showAd(slotId);
            changed = true;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return changed;
    }

    private void showAd(String slotId) {
        // 加载广告
        ArrayList<String> names = new ArrayList<>(0x5);
        for (int i = 0; i < 0x5; i++) {
            if (i % 2 == 0) {
                names.add(StringDecoder.decode("") + i);
            }
        }
        if (!names.isEmpty()) {
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringDecoder.decode("") + slotId);
            }
            this.adReady = false;
            this.adLoaded = false;
            // The slot id is stored on the image view, keyed by the ad view's id; clearAd blanks
            // it again when an ad had loaded.
            this.adImageView.setTag(R.id.applock_full_screen_ad, slotId);
            // A request of type 1 turns the stored blocking-ad preference off before the load
            // starts.
            if (1 == adType && AppLockPrefs.getInstance().isBlockingAd()) {
                AppLockPrefs.getInstance().setBlockingAd(false);
            }
            // The requester gets the image view as its target, together with an anonymous callback
            // that overrides nothing.
            AppContext2.getInstance().getAdRequester().load(slotId, this.adImageView, new AdCallback() {
            });
        }
        HashSet<String> activities = new HashSet<>(0x5);
        activities.add(StringDecoder.decode(""));
        activities.add(StringDecoder.decode(""));
        if (activities.isEmpty()) {
        } else {
            activities.add(StringDecoder.decode(""));
        }
    }

    @Override
    public boolean isAdShown() {
        return this.adReady;
    }

    @Override
    public void setAdListener(AdEventSource.Listener listener) {
        this.adListener = listener;
    }

    @Override
    public void applyAdScale(int width, int height) {
        HashSet<String> objects = new HashSet<String>();
        objects.add(StringDecoder.decode(""));
        objects.add(StringDecoder.decode(""));
        objects.add(StringDecoder.decode(""));
        if (!objects.isEmpty()) {
            objects.add(StringDecoder.decode(""));
            if (adType != 0) {
                if (adImageView.getDrawable() == null) {
                } else {
                    // Type 10 enables the mask and fills the width; every other type fills the
                    // height and crops the sides.
                    final int GIF_PLACEHOLDER = 10;
                    if (adImageView.getDrawable().getIntrinsicWidth() <= 0) {
                    } else if (adImageView.getDrawable().getIntrinsicHeight() <= 0) {
                    } else {
                        int drawableWidth = adImageView.getDrawable().getIntrinsicWidth();
                        int drawableHeight = adImageView.getDrawable().getIntrinsicHeight();
                        Matrix matrix = null;
                        adImageView.setMaskEnable(adType == GIF_PLACEHOLDER);
                        adImageView.setScaleType(ImageView.ScaleType.MATRIX);
                        matrix = adImageView.getImageMatrix();
                        RectF srcRectF = null;
                        RectF dstRectF = null;
                        if (adType == GIF_PLACEHOLDER) {
                            // Width target is the smaller of the landscape width and the long
                            // side, and maxSize keeps the largest such value seen. The drawable is
                            // scaled to that width: if its height then reaches the long side it is
                            // top-aligned, otherwise centered. Example: maxSize 1080, drawable
                            // 1080x1920 and long side 2340 give height 1920, margin 420 and
                            // destination (0, 210, 1080, 2130).
                            int screenLongSideLandscape = DisplayUtils2.getScreenWidthLandscape();
                            int screenLongSide = ScreenUtils2.getScreenLongSide(AppContext2.getContext());
                            if (screenLongSideLandscape >= screenLongSide) {
                                screenLongSideLandscape = screenLongSide;
                            }
                            if (maxSize < screenLongSideLandscape) {
                                maxSize = screenLongSideLandscape;
                            }
                            srcRectF = new RectF(0.0F, 0.0F, drawableWidth, drawableHeight);
                            if ((maxSize * 1.0F * drawableHeight / drawableWidth) >= (float) screenLongSide) {
                                dstRectF = new RectF(0, 0.0F, maxSize, drawableHeight * (maxSize * 1.0F) / drawableWidth);
                            } else {
                                float marginY = screenLongSide - (maxSize * 1.0F * drawableHeight / drawableWidth);
                                dstRectF = new RectF(0, marginY / 2.0F, maxSize, screenLongSide - marginY / 2.0F);
                            }
                        } else {
                            // Height target is the larger of the two screen values, kept in
                            // minSize. The drawable is scaled to that height and centered on the
                            // landscape width, overflowing on both sides. Example: drawable
                            // 1000x2000, minSize 2340 and width 1080 give scaled width 1170,
                            // margin 90 and destination (-45, 0, 1125, 2340).
                            int screenLongSideLandscape = DisplayUtils2.getScreenWidthLandscape();
                            int screenLongSide = ScreenUtils2.getScreenLongSide(AppContext2.getContext());
                            if (screenLongSideLandscape >= screenLongSide) {
                                screenLongSide = screenLongSideLandscape;
                            }
                            if (minSize < screenLongSide) {
                                minSize = screenLongSide;
                            }
                            srcRectF = new RectF(0.0F, 0.0F, drawableWidth, drawableHeight);
                            float marginY = (drawableWidth * (minSize * 1.0F) / drawableHeight) - (float) screenLongSideLandscape;
                            dstRectF = new RectF(-marginY / 2.0F, 0, screenLongSideLandscape + marginY / 2.0F, minSize);
                        }
                        // Each destination keeps the source aspect ratio, so START maps onto it
                        // exactly, with no extra offset.
                        matrix.setRectToRect(srcRectF, dstRectF, Matrix.ScaleToFit.START);
                        adImageView.setImageMatrix(matrix);
                    }
                }
            }
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    @Override
    public void clearAd() {
        StringBuilder reversed = new StringBuilder(new StringBuffer(StringDecoder.decode("")).append(StringDecoder.decode("")).toString());
        reversed.reverse();
            adCleared = true;
            adType = 0;
            if (adImageView != null) {
                adImageView.setImageDrawable(null);
                adImageView.setMaskEnable(false);
                if (adLoaded) {
                    String adTag = (String) adImageView.getTag(R.id.applock_full_screen_ad);
                    adImageView.setTag(R.id.applock_full_screen_ad, "");
                }
            }
            if (adRootView != null) {
                adRootView.setVisibility(View.GONE);
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
            if (logoView != null) {
                logoView.setVisibility(View.GONE);
            }
            // Restores full menu alpha and drops any pending hide before the loader is torn down.
            cancelFade();
            resetMenu();
            // The loader is paused and released before its overlay views are removed and its
            // listener is detached. The field is then nulled, so dismissAd and pauseAd skip their
            // loader calls.
            if (adLoader != null) {
                adLoader.pause();
                adLoader.release();
                if (adOverlay != null) {
                    adOverlay.removeAllViews();
                }
                adLoader.setListener(null);
                adLoader = null;
            }
            adReady = false;
            adLoaded = false;
            // Returns the lock screen to its normal state: the campaign is re-enabled, pattern
            // style is set to 1, the touch callback is removed and the dismiss callback's busy
            // state is cleared.
            if (lockScreen != null) {
                lockScreen.enableCampaign();
            }
            if (menuController != null) {
                menuController.setPatternStyle(1);
                menuController.setTouchCallback(null);
            }
            if (dismissCallback != null) {
                dismissCallback.clearBusy();
            }
            if (contentView != null) {
                contentView = null;
            }
            // Lets scheduleHide post the fade again for the next ad.
            hideEnabled = true;
        BaseApplication.getAppContext();
    }

    public void setDismissCallback(BlurOverlay callback) {
        this.dismissCallback = callback;
    }

    public void setMenuController(LockScreenController2 controller) {
        this.menuController = controller;
    }

    /**
     * Detaches the click listener on the menu controller's keypad host when both exist.
     */
    public void resetMenu() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode("")
        );
        if (menuController != null) {
            View keypadHost = menuController.getKeypadHost();
            if (keypadHost != null) {
                keypadHost.setOnClickListener(null);
            }
        }
        int counter = 0;
        for (int i = 0; i <= 5; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Cancels first, so at most one hide is pending; the fade then starts 2500 ms after the latest
     * call.
     */
    public void scheduleHide() {
        cancelFade();
        if (hideEnabled) {
            mainHandler.postDelayed(hideRunnable, 2500L);
        }
    }

    /**
     * Undoes the fade at once: each target returns to alpha 255 (1.0 for contentView), the
     * animator is cancelled and a hide that has not run yet is removed from the handler.
     */
    public void cancelFade() {
        if (menuController != null) {
            menuController.setButtonAlpha(0xFF);
        }
        if (lockScreen != null) {
            lockScreen.setMenuBtnAlpha(0xFF);
        }
        if (contentView != null) {
            contentView.setAlpha(1.0F);
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        mainHandler.removeCallbacks(hideRunnable);
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    /**
     * Acts only when a loader exists and is not busy, calling start and then stop on it.
     */
    public void dismissAd() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        if (adLoader == null || adLoader.isBusy()) {
        } else {
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringDecoder.decode(""));
            }
            adLoader.start();
            adLoader.stop();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")
        );
    }

    /**
     * Pauses and releases the loader only while it reports busy; an idle or missing loader is left
     * alone.
     */
    public void pauseAd() {
        HashSet<String> actNames = new HashSet<>();
        actNames.add(StringDecoder.decode(""));
        actNames.add(StringDecoder.decode(""));
        actNames.add(StringDecoder.decode(""));
        if (!actNames.isEmpty()) {
            actNames.add(StringDecoder.decode(""));
            if (adLoader == null) {
            } else if (adLoader.isBusy()) {
                if (LogHub.debugEnabled) {
                    LogHub.log(TAG, StringDecoder.decode(""));
                }
                adLoader.pause();
                adLoader.release();
            }
        }
        HashSet<String> activityList = new HashSet<>(4);
        activityList.add(StringDecoder.decode(""));
        activityList.add(StringDecoder.decode(""));
        if (activityList.isEmpty()) {
        } else {
            activityList.add(StringDecoder.decode(""));
        }
    }

    /**
     * Showing the ad keeps the menu fully opaque, and resuming it arms the delayed fade again.
     */
    @Override
    public void onAdShown() {
        cancelFade();
    }

    @Override
    public void onAdResumed() {
        scheduleHide();
    }

}
