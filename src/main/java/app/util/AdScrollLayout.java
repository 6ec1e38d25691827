/*
 * Shows an overlay panel above the launcher that holds a native ad or, when no ad is queued, a
 * list of recommended apps, and slides it up and down as its own window. The constructor inflates
 * the view tree and creates a loader whose listener pushes each fetched result into the shared
 * DialogQueue and then calls tryShowAd. showAdWindow pops one queued result, builds the ad view,
 * works out the collapsed offset windowY and adds this view to the WindowManager at that y, after
 * which animateWindow moves windowParams.y between windowY and 0 with heightAnimator. isReady
 * collapses the panel, onTick and onDetachAd tear it down, and onEvent rebuilds the blurred
 * wallpaper background. The flags addedToWindow and loadingAd, together with adData and
 * windowParams, carry state between these steps, so a show is only attempted when nothing is in
 * the window and no load is pending.
 */
package app.util;

import static app.util.StringDecoder.decode;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AdScrollLayout extends FrameLayout implements Refreshable, LockMonitor.Listener, AdReadyCheck {
    /**
     * Key names used for logging; LOG_KEY_CACHE is also the preference key under which saveBitmap
     * records the background file path and loadBackground reads it back.
     */
    public static final String LOG_KEY_CACHE = decode("");
    public static final String LOG_KEY_SHOW = decode("");
    public static final String LOG_KEY_CLICK = decode("");
    public static final String LOG_KEY_REFRESH = decode("");
    public static final String LOG_KEY_LOAD = decode("");
    public static final String LOG_KEY_STATE = decode("");
    public static final String LOG_KEY_BITMAP = decode("");
    public static final String LOG_KEY_SIZE = decode("");
    public static final String LOG_KEY_HIDE = decode("");
    public static final String LOG_KEY_ANIM = decode("");
    private static final String LOG_TAG = decode("");
    /**
     * Placement id handed to ProviderFactory when initAdLoader creates the loader.
     */
    private static final String AD_PLACEMENT_ID = decode("");
    /**
     * Recommendation view built by bindPromotion on the first expand; it stays null until then and
     * is cleared again in onDetachAd.
     */
    private PromotionContainerView promotionLayout;
    /**
     * Native ad view, created once in showAdWindow and reused until onDetachAd removes it, so the
     * next show builds a fresh one.
     */
    private View adView = null;
    /**
     * Window y offset in the collapsed state and also the full travel of heightAnimator; expanding
     * moves windowParams.y from this value down to 0.
     */
    private int windowY = 0;
    /**
     * isReady only collapses the panel while this is true; onDetachAd and isReady reset it.
     */
    private boolean expanded = false;
    private ValueAnimator heightAnimator = null;
    private ScrollView scroller;
    private ImageView expandToggle;
    private ImageView refreshHintView;
    private ImageView refreshAnimView;
    private FrameLayout nativeLayout;
    private FrameLayout adContainer;
    private WindowManager windowManager;
    private Bitmap backgroundBitmap;
    private View adMarginView;
    private RelativeLayout titleContainer;
    private boolean bitmapPending;
    /**
     * Ad popped from DialogQueue in showAdWindow; adCallback reads its config, and onDetachAd
     * releases it and sets it back to null.
     */
    private AdData adData = null;
    /**
     * Holds the navigation bar height and is subtracted, with bottomInset (the status bar height),
     * from the display height wherever the window offset is computed.
     */
    private int topInset = 0;
    private int bottomInset = 0;
    /**
     * Display height minus the collapsed offset and topInset, set in showAdWindow and exposed
     * through getSubAdLayoutHeiht.
     */
    private int subAdLayoutHeight = 0;
    /**
     * Both animators act on one property of the launcher workspace; expanding the panel runs
     * collapseAnimator (1 to 0) and collapsing runs expandAnimator (0 to 1), each for 300 ms.
     */
    private ObjectAnimator expandAnimator = null;
    private ObjectAnimator collapseAnimator = null;
    private List<InternalDataBean.DatasBean> recommendList, appList;
    private String channelId, adSource;
    private int spareOffset = 0, spareCount = 0;
    /**
     * Folder page index recorded when the panel is shown or the promotion is bound; animateWindow
     * compares it with the current page to decide whether folder info must be rebound.
     */
    private int adState = 0;
    /**
     * True from windowManager.addView in showAdWindow until onDetachAd; tryShowAd and canShowAd
     * check it so the view is not added a second time.
     */
    private boolean addedToWindow = false;
    private WindowManager.LayoutParams windowParams;
    private AnimatorSet alphaAnimatorSet, refreshHintSet;
    private boolean wasExpandedByUser = false;
    private StringBuilder pkgNames = new StringBuilder();
    /**
     * isExpanding records the direction of the last animateWindow call, and updateLayoutSize does
     * not move the window while it is true; loadingAd is set when loadAd starts the loader and
     * cleared by the listener's onStart or onTrimMemory, and tryShowAd shows nothing while it is
     * set.
     */
    private boolean isExpanding = false, loadingAd = false;
    private int marginPx;
    private Context context;
    private AdLoader9 adLoader;
    private AdListener3 adListener;
    /**
     * Receives events from the native ad view and forwards them to AdRouter with the config of the
     * current adData; when no ad or no config is set, the report, show and click handlers do
     * nothing.
     */
    private final AdEventListener adCallback = new AdEventListener.AdCallbackStub() {
        @Override
        public void onReport(long id, int code, String name) {
            ConfigSource5 config = null;
            if (AdScrollLayout.this.adData != null) {
                config = AdScrollLayout.this.adData.getConfig();
            }
            // The config must have a non-null owner, since its name is read without a check.
            if (config != null) {
                AdRouter.reportEvent(config.getSize(), config.getLabel(), config.getOwner().getName(), id, code, name,
                        config.getKind(), config.getLevel());
            }
        }

        @Override
        public void onShow() {
            ConfigSource5 config = null;
            if (AdScrollLayout.this.adData != null) {
                config = AdScrollLayout.this.adData.getConfig();
            }
            if (config != null) {
                AdRouter.requestAdByName(config.getKind(), config.getLevel(), config.getOwner());
                AdRouter.logEvent(config.getOwner().getName(), config.getKind(), config.getLevel(),
                        config.getTitle(), config.getDescription(), config.getCode(), config.getSubtitle(),
                        config.getNote());
            }
        }

        @Override
        public void onClick() {
            ConfigSource5 config = null;
            if (AdScrollLayout.this.adData != null) {
                config = AdScrollLayout.this.adData.getConfig();
            }
            if (config != null) {
                AdRouter.requestNativeAd(config.getKind(), config.getLevel(), config.getOwner());
                AdRouter.logEventAsync(config.getOwner().getName(), config.getKind(), config.getLevel(),
                        config.getTitle(), config.getDescription(), config.getCode(), config.getSubtitle(),
                        config.getNote());
            }
        }

        @Override
        public void onError(int code, String msg) {
            AdRouter.dismissAd(12);
        }
    };
    /**
     * Wallpaper bitmap, held only while loadBackground crops and blurs it, then dropped.
     */
    private Bitmap screenshot;
    /**
     * Reset in tryShowAd so onDetachAd calls AdRouter.dismissAd(1) at most once for each show
     * attempt.
     */
    private boolean reportedShow = false;

    public AdScrollLayout(Context context) {
        this(context, null);
    }

    public AdScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a Launcher, because initViews casts it to reach the workspace; views are
     * built before the loader, though the loader setup does not read them.
     */
    public AdScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
        initAdLoader(context);
    }

    /**
     * Inflates the panel, looks up its child views and hides the native ad area and title until an
     * ad arrives; the insets are read here so every later height calculation can subtract them.
     */
    private void initViews(Context context) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        Logger7.info(LOG_TAG, decode(""));
        // Starting with bitmapPending true makes the first loadBackground take the fresh-wallpaper
        // branch instead of the cached file.
        this.bitmapPending = true;
        adSource = resolveAdSource(context);
        topInset = PathResolver.getNavigationBarHeight(this.context);
        bottomInset = PathResolver.getStatusBarHeight(this.context);
        // Both animators target the launcher workspace, so this cast throws if the view is
        // inflated with a context that is not a Launcher.
        expandAnimator = ObjectAnimator.ofFloat(((Launcher) this.context).getWorkspace(), decode(""), 0, 1);
        collapseAnimator = ObjectAnimator.ofFloat(((Launcher) this.context).getWorkspace(), decode(""), 1, 0);
        windowManager = (WindowManager) context.getSystemService(decode(""));
        scroller = (ScrollView) LayoutInflater.from(context).inflate(R.layout.ad_scroller_layout, null);
        titleContainer = (RelativeLayout) scroller.findViewById(R.id.container_title);
        nativeLayout = (FrameLayout) scroller.findViewById(R.id.ad_native_layout);
        adMarginView = scroller.findViewById(R.id.ad_app_layout_margin);
        adContainer = (FrameLayout) scroller.findViewById(R.id.ad_app_layout);
        expandToggle = (ImageView) scroller.findViewById(com.king.theme.R.id.refresh);
        refreshHintView = (ImageView) scroller.findViewById(R.id.refresh2);
        refreshAnimView = (ImageView) scroller.findViewById(R.id.refresh_anim);
        int screenHeight = DensityUtils.getRealHeightPixels(context);
        RelativeLayout folderRoot = (RelativeLayout) scroller.findViewById(R.id.ad_layout_folder);
        // The folder root is sized to the real screen height, system bars included, so the panel
        // content spans the whole screen while the window offset hides the lower part.
        folderRoot.getLayoutParams().height = screenHeight;
        addView(scroller);
        // 4 dp in pixels, for example 12 px at a density factor of 3.
        marginPx = DpConverter.dpToPx(this.context, 4);
        nativeLayout.setVisibility(View.GONE);
        adMarginView.setVisibility(View.GONE);
        hideTitle();
        String tag = decode("");
        int length = tag.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(tag).append(decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(tag.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Asks the loader for a fresh ad only when a loader exists and AppSettings2 reports
     * isRecentlyStored, and logs that through reportEvent; without a loader it only logs.
     */
    public void refreshAd() {
        String tag = decode("");
        int length = tag.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(tag).append(decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(tag.charAt(i));
        }
        if (adLoader != null) {
            Logger7.info(LOG_TAG, decode(""));
            if (AppSettings2.getInstance().isRecentlyStored()) {
                adLoader.refresh();
                reportEvent(decode(""));
            }
        }
        AppLog2.error(decode(""), decode(""));
    }

    /**
     * Starts a load when a loader exists and isRecentlyStored is true; the listener is set again
     * here because onTick clears it, and loadingAd holds off tryShowAd until the listener hears
     * back.
     */
    public void loadAd() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(decode(""));
        } else if (adLoader != null) {
            Logger7.info(LOG_TAG, decode(""));
            if (AppSettings2.getInstance().isRecentlyStored()) {
                loadingAd = true;
                adLoader.setListener(adListener);
                adLoader.start();
                reportEvent(decode(""));
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * The list always holds three entries, so proceed stays true unless adding or logging throws.
     */
    public void tryShowAd() {
        boolean proceed = true;
        try {
            List<String> names = new ArrayList<String>(7);
            names.add(decode(""));
            names.add(decode(""));
            names.add(decode(""));
            int listSize = names.size();
            if (listSize == 0) {
                proceed = false;
            }
            int listIdx = 0;
            while (listIdx < listSize) {
                AppLog2.infoDefault("" + names.get(listIdx));
                listIdx++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }
        if (proceed) {
            reportedShow = false;
            // A show is attempted only when the panel is not already in the window and no load is
            // in flight; the network is selected from AdConfig before the window is built.
            if (!addedToWindow && !loadingAd) {
                AdRouter.selectAdNetwork(AdConfig.getPlatform());
                showAdWindow();
            }
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    /**
     * Builds and places the panel: starts the hint animations, registers this view with the
     * launcher for refresh and ad-ready callbacks, pops a queued ad if there is one and adds the
     * view to the WindowManager at the collapsed offset.
     */
    private void showAdWindow() {
        AppLog2.error(decode(""), decode(""));
        startAnimations();
        Logger7.info(LOG_TAG, decode(""));
        ((Launcher) context).setRefreshListener(this);
        ((Launcher) context).setAdReadyListener(this);
        FolderController folderController = ((Launcher) context).getFolderController();
        // The panel is hidden while the folder controller has indicator pages.
        if (folderController.hasIndicatorPages()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
        folderController.getCurrentFolderInfo();
        adState = folderController.getCurrentPage();
        Logger7.info(LOG_TAG, decode("") + adState);
        int height = 0;
        // Consumes one queued result; when the queue is empty, loadAd starts a fetch whose onStart
        // pushes the result and calls tryShowAd again.
        adData = DialogQueue.getInstance().pop();
        if (adData != null) {
            ConfigSource5 config = adData.getConfig();
            if (config != null) {
                AdRouter.requestAd(1, config.getKind(), config.getLevel(), config.getOwner());
            }
            // Collapsed offset, for example a display height of 2000 px, 100 dp = 300 px at
            // density 3, bottomInset 60 and topInset 120 give 2000 - 300 - 60 - 120 = 1520.
            height = PathResolver.getDisplayHeight(context)
                    - DpConverter.dpToPx(context, 100)
                    - bottomInset - topInset;
            // The ad view is built only when none exists, so a later show reuses the view already
            // in nativeLayout.
            if (adView == null) {
                adView = AdViewFactory.INSTANCE.createView(LauncherApplication.getInstance(),
                        adData, adCallback);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nativeLayout.getLayoutParams();
                // The height of 200 and top margin of 50 are raw pixels, not dp.
                lp.height = 200;
                lp.topMargin = 50;
                nativeLayout.setLayoutParams(lp);
                nativeLayout.addView(adView);
            }
            nativeLayout.setVisibility(View.VISIBLE);
            adMarginView.setVisibility(View.VISIBLE);
            // With an ad on screen, the loader is asked to refresh so a further result can be
            // queued.
            refreshAd();
        } else {
            loadAd();
            if (nativeLayout != null && adMarginView != null) {
                nativeLayout.setVisibility(View.GONE);
                adMarginView.setVisibility(View.GONE);
                height = PathResolver.getDisplayHeight(context)
                        - DpConverter.dpToPx(context, 100)
                        - bottomInset - topInset;
            }
        }
        // heightAnimator runs over the full travel from 0 to the collapsed offset, which
        // animateWindow maps onto windowParams.y.
        heightAnimator = ValueAnimator.ofInt(0, height);
        windowY = height;
        // With the numbers above this is 2000 - 1520 - 120 = 360 px.
        subAdLayoutHeight = PathResolver.getDisplayHeight(context)
                - height - topInset;
        // The window is added only while a folder or the home screen is showing and there is an ad
        // view or ad data; with an empty queue and no earlier view, nothing is added here.
        if (folderController.isFolderShowing() || ((Launcher) context).isHomeShowing()) {
            if (adView != null || adData != null) {
                if (getParent() != null) {
                    // The view is removed first so addView is not called on a view that still has
                    // a parent.
                    windowManager.removeViewImmediate(this);
                }
                // Adding is skipped when the launcher is finishing or destroyed, since its window
                // would be gone.
                if (context != null && !((Launcher) context).isFinishing() && !((Launcher) context).isDestroyed()) {
                    addedToWindow = true;
                    windowParams = buildWindowParams(windowY);
                    windowManager.addView(this, windowParams);
                }
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Rebuilds the recommendation view: removes any old one, and builds a new one only when there
     * is an ad or at least one recommendation, reporting and logging no more than the first four
     * recommendations.
     */
    private void bindPromotion(Context context, AdData adData, FolderData folderData) {
        HashSet<String> names = new HashSet<String>(5);
        names.add(decode(""));
        names.add(decode(""));
        // Two entries were just added, so this block always runs.
        if (!names.isEmpty()) {
            names.add(decode(""));
            Logger7.info(LOG_TAG, decode(""));
            boolean hasRecommend = false;
            if (recommendList != null && recommendList.size() > 0) {
                hasRecommend = true;
            }
            if (adContainer != null && promotionLayout != null && promotionLayout.getParent() != null) {
                adContainer.removeView(promotionLayout);
            }
            if (adData == null && !hasRecommend) {
                Logger7.info(LOG_TAG, decode(""));
            } else {
                promotionLayout = new PromotionContainerView(context);
                promotionLayout.initialize();
                // folderData is dereferenced here, so callers must pass a non-null folder.
                Logger7.info(LOG_TAG, decode("") + folderData.getExtras() + decode("") + folderData.id);
                promotionLayout.bindData(recommendList, channelId, appList);
                if (recommendList != null && recommendList.size() > 0) {
                    // For example six recommendations give subList(0, 4), so items 0 to 3 are
                    // reported and logged; three or four are used as they are.
                    if (recommendList.size() > 4) {
                        reportRecommend(recommendList.subList(0, 4));
                        showRecommend(recommendList.subList(0, 4), false);
                    } else {
                        reportRecommend(recommendList);
                        showRecommend(recommendList, false);
                    }
                }
                adContainer.addView(promotionLayout, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                adContainer.setVisibility(View.VISIBLE);
                // With an ad the recommendations stay hidden behind it; without an ad they are
                // shown only when there are recommendations.
                if (adData != null && promotionLayout != null) {
                    promotionLayout.setVisibility(View.GONE);
                } else if (adData == null && promotionLayout != null && hasRecommend) {
                    promotionLayout.setVisibility(View.VISIBLE);
                }
                // When no navigation bar height is known, all recommended apps are shown.
                if (topInset <= 0) {
                    promotionLayout.setShowAllRecommendApp(true);
                }
            }
        }
        AppLog2.info(decode(""), decode(""));
    }

    /**
     * Sets a blurred wallpaper background from one of three sources: a fresh crop when nothing is
     * held and bitmapPending is set, the cached file when nothing is held and bitmapPending is
     * clear, or the bitmap already held.
     */
    public void loadBackground() {
        List<String> names = new ArrayList<String>(7);
        // Entries are added for i = 0, 2, 4 and 6, so the list has four entries and the block
        // below always runs.
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                names.add(decode("") + i);
            }
        }
        if (!names.isEmpty()) {
            // The crop covers the bottom strip of the screen, for example a 2000 px display, 122
            // dp = 366 px at density 3 and insets of 180 give currentY 1454 and a crop height of
            // (2000 - 1454) / 2 = 273, with a width of 1080 / 3 = 360 on a 1080 px wide screen.
            int currentY = PathResolver.getDisplayHeight(context)
                    - DpConverter.dpToPx(context, 122)
                    - bottomInset - topInset;
            int width = DensityUtils.getRealWidthPixels(context) / 3;
            int height = (PathResolver.getDisplayHeight(context) - currentY) / 2;
            Bitmap focusedBitmap = null;
            if (screenshot == null && this.backgroundBitmap == null && this.bitmapPending) {
                Logger7.info(LOG_TAG, decode(""));
                // Cleared before loading, so a failed load does not retry on the next call and the
                // cached branch is used instead.
                this.bitmapPending = false;
                try {
                    screenshot = WallpaperBlurHelper.loadWallpaperBitmap(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (screenshot != null && !screenshot.isRecycled()) {
                    // The crop size is clamped to the wallpaper so cropping never asks for more
                    // pixels than exist.
                    if (screenshot.getWidth() < width) {
                        width = screenshot.getWidth();
                    }
                    if (screenshot.getHeight() < height) {
                        height = screenshot.getHeight();
                    }
                    try {
                        // The bottom of the wallpaper is cropped in ARGB_8888; on OutOfMemoryError
                        // it retries in RGB_565, which needs half the bytes per pixel.
                        focusedBitmap = ImageUtils.cropBitmapWithGravity(screenshot, width, height, 0,
                                Gravity.BOTTOM, Bitmap.Config.ARGB_8888, false);
                    } catch (Throwable t) {
                        if (t instanceof OutOfMemoryError) {
                            try {
                                focusedBitmap = ImageUtils.cropBitmapWithGravity(screenshot, width, height, 0,
                                        Gravity.BOTTOM, Bitmap.Config.RGB_565, false);
                            } catch (Throwable th) {
                                Logger7.debug(LOG_TAG, decode("") + th.toString());
                            }
                        }
                        Logger7.debug(LOG_TAG, decode("") + t.toString());
                    }
                }
                if (focusedBitmap != null) {
                    try {
                        backgroundBitmap = BitmapBlur.blurScaled(focusedBitmap, 20, 8);
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                    // The blurred bitmap is written on ThreadManager queue 6, which also records
                    // its path for the cached branch.
                    ThreadManager.post(6, new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(backgroundBitmap);
                        }
                    });
                    // The crop is recycled once blurred; only the blurred result is kept.
                    if (!focusedBitmap.isRecycled()) {
                        focusedBitmap.recycle();
                    }
                }
                // The wallpaper reference is dropped, not recycled, so the next call with
                // bitmapPending set can load it again.
                if (screenshot != null && !screenshot.isRecycled()) {
                    screenshot = null;
                }
            } else if (this.backgroundBitmap == null && !this.bitmapPending) {
                Logger7.info(LOG_TAG, decode(""));
                // Reads the path saveBitmap stored; decodeFile returns null when the file cannot
                // be read, which leaves the background unset.
                String path = PrefStore2.getInstance().getString(LOG_KEY_CACHE, null);
                Logger7.info(LOG_TAG, decode("") + path);
                if (path != null) {
                    this.backgroundBitmap = BitmapFactory.decodeFile(path);
                }
            }
            if (this.backgroundBitmap != null) {
                // setBackground exists from API 16, and older releases use setBackgroundDrawable.
                ThreadManager.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            setBackground(new BitmapDrawable(backgroundBitmap));
                        } else {
                            setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
                        }
                    }
                }, 0L);
            }
        }
        AppLog2.debug(decode(""), decode(""));
    }

    /**
     * The items are copied into a new list, so the reporter does not hold the subList view taken
     * from recommendList.
     */
    private void reportRecommend(List<InternalDataBean.DatasBean> recommendList) {
        List<InternalDataBean.DatasBean> temps = new ArrayList<InternalDataBean.DatasBean>();
        temps.addAll(recommendList);
        ExposureReporter.getInstance().report(temps, ExposureReporter.StatEvent.EXPOSURE, null);
    }

    /**
     * Joins the package names of the given items with a separator into pkgNames and logs them with
     * the channel id; empty or null input logs nothing.
     */
    private void showRecommend(List<InternalDataBean.DatasBean> data, boolean useRespond) {
        AppLog2.info(decode(""), decode(""));
        if (data == null || data.size() == 0) {
            return;
        }
        pkgNames = new StringBuilder();
        int count = data.size();
        for (int i = 0; i < count; i++) {
            pkgNames.append(data.get(i).getPkgname());
            if (i != count - 1) {
                pkgNames.append(decode(""));
            }
        }
        EventReporter4.getInstance().logEvent(
                false,
                decode(""),
                decode(""),
                useRespond ? decode("") : decode(""),
                decode(""),
                decode(""),
                decode(""),
                pkgNames.toString(),
                decode(""),
                TextUtils.isEmpty(channelId) ? decode("") : channelId);
    }

    private void hideTitle() {
        titleContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Moves the window between the collapsed offset param and 0: expanding sets y = param - value,
     * for example param 1520 and value 400 give 1120, and collapsing sets y = value; hint
     * animations are stopped first so they do not run while the panel moves.
     */
    private void animateWindow(ValueAnimator animator, final int param, final boolean expand) {
        AppLog2.info(decode(""), decode(""));
        stopAnimations();
        if (animator != null) {
            this.isExpanding = expand;
            if (expand) {
                wasExpandedByUser = true;
                // Expanding turns on the vibrate setting, which startAnimations checks, so the
                // hint animations stop playing once the user has expanded the panel.
                if (!AppSettings2.getInstance().isVibrateEnabled()) {
                    AppSettings2.getInstance().setVibrateEnabled(true);
                }
                expandToggle.setImageResource(R.drawable.ad_scroll_down);
                if (!collapseAnimator.isRunning()) {
                    collapseAnimator.setDuration(300).start();
                }
                FolderData inputFolderData = ((Launcher) context).getFolderController().getCurrentFolderInfo();
                int currentPage = ((Launcher) context).getFolderController().getCurrentPage();
                Logger7.info(LOG_TAG, decode("") + currentPage);
                // The promotion is built on the first expand; later expands only rebind folder
                // info when the folder page changed since adState was recorded.
                if (promotionLayout == null) {
                    adState = currentPage;
                    bindPromotion(context, adData, inputFolderData);
                } else if (adState != currentPage) {
                    Logger7.info(LOG_TAG, decode(""));
                    adState = currentPage;
                    ((Launcher) context).getFolderController().bindFolderInfo(inputFolderData);
                }
                if (promotionLayout != null) {
                    promotionLayout.setShowAllRecommendApp(true);
                    promotionLayout.setVisibility(VISIBLE);
                }
            } else {
                expandToggle.setImageResource(R.drawable.ad_scroll_up);
                if (!expandAnimator.isRunning()) {
                    expandAnimator.setDuration(300).start();
                }
                // Collapsing hides recommendations behind an ad; without an ad they stay visible
                // but trimmed when a navigation bar height is known.
                if (promotionLayout != null) {
                    if (adData != null) {
                        promotionLayout.setVisibility(GONE);
                    } else {
                        promotionLayout.setVisibility(VISIBLE);
                        if (topInset > 0) {
                            promotionLayout.setShowAllRecommendApp(false);
                        }
                    }
                }
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                    if (expand) {
                        windowParams.y = param - (int) updatedAnimation.getAnimatedValue();
                    } else {
                        windowParams.y = (int) updatedAnimation.getAnimatedValue();
                    }
                    // updateViewLayout is only called while the view is attached to the window.
                    if (getParent() != null) {
                        windowManager.updateViewLayout(AdScrollLayout.this, windowParams);
                    }
                }
            });
            animator.setDuration(400);
            animator.start();
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {
        }
    }

    public int getSubAdLayoutHeiht() {
        return this.subAdLayoutHeight;
    }

    public PromotionContainerView getAdPromotionLayout() {
        return promotionLayout;
    }

    /**
     * Tears the panel down: dismisses once if the window was shown without an ad, unregisters from
     * the launcher, releases the ad, removes the ad and promotion views and the window, and clears
     * addedToWindow so canShowAd can pass again.
     */
    public void onDetachAd() {
        if (BaseApplication.getAppContext() != null) {
            if (adData == null && !reportedShow && addedToWindow) {
                reportedShow = true;
                AdRouter.dismissAd(1);
            }
            loadingAd = false;
            if (context != null) {
                ((Launcher) context).setRefreshListener(null);
                ((Launcher) context).setAdReadyListener(null);
            }
            recommendList = null;
            appList = null;
            if (adData != null) {
                adData.release();
                adData = null;
            }
            if (nativeLayout != null && adView != null && adView.getParent() != null) {
                nativeLayout.removeView(adView);
                adView = null;
            }
            if (adContainer != null && promotionLayout != null && promotionLayout.getParent() != null) {
                adContainer.removeView(promotionLayout);
                promotionLayout = null;
            }
            if (this.getParent() != null) {
                windowManager.removeViewImmediate(this);
            }
            if (expandToggle != null) {
                expanded = false;
                expandToggle.setImageResource(R.drawable.ad_scroll_up);
            }
            stopAnimations();
            addedToWindow = false;
        }
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }
    }

    /**
     * Clears context, window manager and loader; canShowAd then returns false because the launcher
     * is null, and the methods that cast context need it set again before use.
     */
    public void releaseReferences() {
        if (BaseApplication.getAppContext() != null) {
            context = null;
            backgroundBitmap = null;
            windowManager = null;
            if (adLoader != null) {
                adLoader.setListener(null);
                adLoader = null;
            }
        }
        AppLog2.error(decode(""), decode(""));
    }

    /**
     * The loader listener is cleared before teardown so a load still running cannot call tryShowAd
     * after the panel is gone.
     */
    @Override
    public void onTick() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        Logger7.info(LOG_TAG, decode(""));
        if (adLoader != null) {
            adLoader.setListener(null);
        }
        onDetachAd();
        AppLog2.verbose(decode(""), decode(""));
    }

    /**
     * Collapses an expanded panel when the animator exists and the travel is non-zero, reports the
     * click and returns true; otherwise returns false.
     */
    @Override
    public boolean isReady() {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Logger7.info(LOG_TAG, decode(""));
            if (expanded) {
                if (heightAnimator != null && windowY != 0) {
                    Logger7.info(LOG_TAG, decode(""));
                    expanded = false;
                    animateWindow(heightAnimator, windowY, false);
                    reportClick(adSource, decode(""));
                    flag = true;
                }
            }
        }
        // A millisecond count always turns into at least one digit, so this test is never true and
        // the method returns flag.
        if (TextUtils.isEmpty(decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }
        return flag;
    }

    /**
     * Creates the loader only when the queue holds fewer than four results after dismissed ones
     * are removed; otherwise adLoader stays null and refreshAd and loadAd do nothing.
     */
    private void initAdLoader(Context context) {
        String tag = decode("");
        int length = tag.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(tag).append(decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(tag.charAt(i));
        }
            DialogQueue.getInstance().removeDismissed();
            if (DialogQueue.getInstance().size() < 4) {
                Logger7.info(LOG_TAG, decode(""));
                adLoader = ProviderFactory.createProvider(context.getApplicationContext(), AD_PLACEMENT_ID);
                adListener = new AdListener3() {
                    @Override
                    public void onStart() {
                        loadingAd = false;
                        Logger7.info(decode(""), decode(""));
                        // The result is pushed before canShowAd so that tryShowAd, through
                        // showAdWindow, can pop it straight away.
                        DialogQueue.getInstance().push(adLoader.fetchResult());
                        if (canShowAd()) {
                            tryShowAd();
                        }
                    }

                    @Override
                    public void onTrimMemory(int code) {
                        loadingAd = false;
                        Logger7.info(decode(""), decode("") + code);
                    }

                    @Override
                    public void release(AdData adData) {
                        Logger7.info(decode(""), decode("") + adData);
                    }
                };
                adLoader.setListener(adListener);
            }
        try {
            List<String> names = new ArrayList<String>(9);
            names.add(decode(""));
            names.add(decode(""));
            names.add(decode(""));
            int listSize = names.size();
            if (listSize == 0) {
                return;
            }
            int listIdx = 0;
            while (listIdx < listSize) {
                AppLog2.infoDefault("" + names.get(listIdx));
                listIdx++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the view is not yet in the window, a folder or the home screen is
     * showing and the launcher is neither finishing nor destroyed.
     */
    private boolean canShowAd() {
        boolean flag = false;
        boolean proceed = true;
        try {
            List<String> names = new ArrayList<String>(1);
            names.add(decode(""));
            names.add(decode(""));
            names.add(decode(""));
            int listSize = names.size();
            if (listSize == 0) {
                proceed = false;
            }
            int listIdx = 0;
            while (listIdx < listSize) {
                AppLog2.infoDefault("" + names.get(listIdx));
                listIdx++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }
        if (proceed) {
            Launcher launcher = (Launcher) context;
            if (launcher != null) {
                FolderController folderController = launcher.getFolderController();
                if (!addedToWindow && (folderController.isFolderShowing() || launcher.isHomeShowing())) {
                    if (!launcher.isFinishing() && !launcher.isDestroyed()) {
                        flag = true;
                    }
                }
            }
        }
        List<String> names5 = new ArrayList<String>(5);
        // Entries are added for i = 0, 2 and 4, so the list is never empty and flag is returned.
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                names5.add(decode("") + i);
            }
        }
        if (names5.isEmpty()) {
            return false;
        }
        return flag;
    }

    /**
     * Builds the window parameters: the first test is never true, so a new object is always
     * returned, full real width, display height minus topInset, and y set to the given offset.
     */
    private WindowManager.LayoutParams buildWindowParams(int heightChanger) {
        WindowManager.LayoutParams layoutParams;
        if (TextUtils.isEmpty(decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            layoutParams = null;
        } else {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = 1003;
            layoutParams.format = 1;
            // The window takes no focus, lets touches outside it reach windows behind, and may
            // extend past the screen edge, which a large y offset needs.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            layoutParams.width = DensityUtils.getRealWidthPixels(context);
            layoutParams.height = PathResolver.getDisplayHeight(context)
                    - topInset;
            layoutParams.gravity = Gravity.FILL_VERTICAL;
            layoutParams.windowAnimations = android.R.style.Animation_InputMethod;
            layoutParams.y = heightChanger;
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        return layoutParams;
    }

    /**
     * Logs a click with the current date, the given source and the given app id.
     */
    public void reportClick(String source, String appId) {
        EventReporter4.getInstance().logEvent(false,
                decode(""),
                decode(""),
                TimeUtils2.getCurrentDate(),
                decode(""),
                source,
                decode(""),
                appId);
    }

    /**
     * Logs the given event name with the current time in milliseconds.
     */
    public void reportEvent(String event) {
        EventReporter4.getInstance().logEvent(false,
                decode(""),
                decode(""),
                String.valueOf(System.currentTimeMillis()),
                decode(""),
                event);
    }

    /**
     * Returns one of two source labels, chosen by AppSettings2's first-launch flag.
     */
    public String resolveAdSource(Context context) {
        if (!AppSettings2.getInstance().isFirstLaunch2()) {
            return decode("");
        }
        return decode("");
    }

    /**
     * Drops both bitmaps and sets bitmapPending so the next loadBackground, run on ThreadManager
     * queue 6, loads and blurs the wallpaper again.
     */
    @Override
    public void onEvent() {
        AppLog2.error(decode(""), decode(""));
        ThreadManager.postDelayed(6, new Runnable() {
            @Override
            public void run() {
                backgroundBitmap = null;
                screenshot = null;
                AdScrollLayout.this.bitmapPending = true;
                loadBackground();
            }
        }, 0L);
        BaseApplication.getAppContext();
    }

    public void saveBitmap(Bitmap bitmap) {
        // The file path is built under StorageDirs2's default directory.
        String path = StorageDirs2.getDefaultDir() + decode("");
        Logger7.info(LOG_TAG, decode("") + path);
        boolean saved = JsonCallback.save(new File(path), bitmap);
        Logger7.info(LOG_TAG, decode("") + saved);
        // The path is stored whatever saved is; if no file exists, the cached branch of
        // loadBackground gets null from decodeFile.
        PrefStore2.getInstance().putString(LOG_KEY_CACHE, path);
    }

    /**
     * Builds two animator sets for the refresh hint: the arrow rises 80 px, then runs a 1200 ms
     * bounce twice, then returns from 80 to 0, about 3.6 s after a 500 ms delay; the hint image
     * fades to half alpha and rises 80 px, starting after 1500 ms.
     */
    private void startHintAnimation() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(decode(""));
        } else if (refreshAnimView != null && refreshHintView != null) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(refreshAnimView, View.TRANSLATION_Y, 0, -80);
            anim1.setInterpolator(new LinearInterpolator());
            anim1.setDuration(600);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(refreshAnimView, View.TRANSLATION_Y, 80, 40,
                    0, 0, -40, -80);
            anim2.setInterpolator(new LinearInterpolator());
            anim2.setDuration(1200);
            anim2.setRepeatCount(1);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(refreshAnimView, View.TRANSLATION_Y, 80, 0);
            anim3.setInterpolator(new LinearInterpolator());
            anim3.setDuration(600);
            refreshHintSet = new AnimatorSet();
            refreshHintSet.setStartDelay(500);
            refreshHintSet.playSequentially(anim1, anim2, anim3);
            // The arrow replaces the toggle icon while it runs; end and cancel both show the
            // toggle again, and cancel also resets the translation.
            refreshHintSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (refreshAnimView != null) {
                        refreshAnimView.setVisibility(VISIBLE);
                    }
                    if (expandToggle != null) {
                        expandToggle.setVisibility(INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (refreshAnimView != null) {
                        refreshAnimView.setVisibility(INVISIBLE);
                    }
                    if (expandToggle != null) {
                        expandToggle.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (refreshAnimView != null) {
                        refreshAnimView.setTranslationY(0);
                        refreshAnimView.setVisibility(INVISIBLE);
                    }
                    if (expandToggle != null) {
                        expandToggle.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            anim1 = ObjectAnimator.ofFloat(refreshHintView, View.ALPHA, 0, 0.5f, 0, 0);
            anim1.setRepeatCount(1);
            anim2 = ObjectAnimator.ofFloat(refreshHintView, View.TRANSLATION_Y, 0, 0, -40, -80);
            anim2.setRepeatCount(1);
            alphaAnimatorSet = new AnimatorSet();
            alphaAnimatorSet.playTogether(anim1, anim2);
            alphaAnimatorSet.setStartDelay(1500);
            // The set's duration overrides the 1200 ms of each child, and each child repeats once.
            alphaAnimatorSet.setDuration(1200);
            alphaAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (refreshHintView != null) {
                        refreshHintView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (refreshHintView != null) {
                        refreshHintView.setVisibility(INVISIBLE);
                    }
                }

                // Cancel resets translation and alpha so the next run starts from a clean state.
                @Override
                public void onAnimationCancel(Animator animator) {
                    if (refreshHintView != null) {
                        refreshHintView.setTranslationY(0);
                        refreshHintView.setAlpha(0);
                        refreshHintView.setVisibility(INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
        try {
            List<String> names = new ArrayList<String>(5);
            names.add(decode(""));
            names.add(decode(""));
            names.add(decode(""));
            int listSize = names.size();
            if (listSize == 0) {
                return;
            }
            int listIdx = 0;
            while (listIdx < listSize) {
                AppLog2.infoDefault("" + names.get(listIdx));
                listIdx++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the hint animations only while the vibrate setting is off, rebuilding both sets each
     * time.
     */
    public void startAnimations() {
        boolean proceed = true;
        try {
            List<String> names = new ArrayList<String>(3);
            names.add(decode(""));
            names.add(decode(""));
            names.add(decode(""));
            int listSize = names.size();
            if (listSize == 0) {
                proceed = false;
            }
            int listIdx = 0;
            while (listIdx < listSize) {
                AppLog2.infoDefault("" + names.get(listIdx));
                listIdx++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }
        if (proceed && !AppSettings2.getInstance().isVibrateEnabled()) {
            startHintAnimation();
            if (refreshHintSet != null) {
                refreshHintSet.start();
            }
            if (alphaAnimatorSet != null) {
                alphaAnimatorSet.start();
            }
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    /**
     * Cancelling fires each set's cancel listener, which resets the views; the sets are set to
     * null so startHintAnimation builds new ones.
     */
    public void stopAnimations() {
        AppLog2.error(decode(""), decode(""));
        if (alphaAnimatorSet != null) {
            alphaAnimatorSet.cancel();
            alphaAnimatorSet = null;
        }
        if (refreshHintSet != null) {
            refreshHintSet.cancel();
            refreshHintSet = null;
        }
        BaseApplication.getAppContext();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Animations stop whenever this view or an ancestor becomes invisible or gone.
        if (visibility == INVISIBLE || visibility == GONE) {
            stopAnimations();
        }
    }

    /**
     * True when either container is missing or either has at least one child.
     */
    public boolean hasContent() {
        return nativeLayout == null || adContainer == null || nativeLayout.getChildCount() != 0
                || adContainer.getChildCount() != 0;
    }

    /**
     * Recomputes the collapsed offset after the navigation bar height changes, using 122 dp with
     * an ad and 135 dp without; for example 2000 px, density 3 and insets of 180 give 1454 or
     * 1415.
     */
    public void updateLayoutSize(int change) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            topInset = PathResolver.getNavigationBarHeight(context);
            if (adData != null) {
                windowY = PathResolver.getDisplayHeight(context)
                        - DpConverter.dpToPx(context, 122)
                        - bottomInset - topInset;
            } else {
                windowY = PathResolver.getDisplayHeight(context)
                        - DpConverter.dpToPx(context, 135)
                        - bottomInset - topInset;
            }
            if (heightAnimator != null) {
                // The animator's travel follows the new offset, so the next animateWindow uses the
                // same value.
                heightAnimator.setIntValues(0, windowY);
            }
            // The window is not moved while expanded, so a size change does not snap an open panel
            // shut.
            if (!isExpanding) {
                if (promotionLayout != null && adData == null && topInset > 0) {
                    promotionLayout.setShowAllRecommendApp(false);
                }
                if (windowParams != null && windowManager != null) {
                    windowParams.y = windowY;
                    if (getParent() != null) {
                        windowManager.updateViewLayout(this, windowParams);
                    }
                }
            }
            // The window height is always refreshed to display height minus the new topInset.
            if (windowParams != null) {
                windowParams.height = PathResolver.getDisplayHeight(context)
                        - topInset;
                if (getParent() != null && windowManager != null) {
                    windowManager.updateViewLayout(this, windowParams);
                }
            }
        }
        AppLog2.info(decode(""), decode(""));
    }
}
