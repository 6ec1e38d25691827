/*
 * Lock screen view that covers a protected app until the user proves access, combining a lock
 * controller, an optional fingerprint overlay, intruder capture, a themed or icon-coloured
 * background, a drop-down menu, campaign slots, a full-screen ad and swipe-driven theme images.
 * The host normally calls setLockPackageName to choose the target app and its colour, then
 * showLockScreen, and later startHideAnimation, onViewHidden or release, with results going back
 * through the LockScreenListener it supplied. Unlock outcomes arrive through the anonymous
 * controller listener built in init, which counts unlocks, reports status events and forwards
 * onUnlock. Package-manager and preference work runs on background executors and returns to the UI
 * through iconHandler, post or LockStatusTask. The lockInfo field, replaced by applyImage, decides
 * the background colour, pattern colour, theme overlay and ad request.
 */
package com.king.launcher.applock.applocklib.ui.lockscreen.ui;

import app.util.AppFilter;
import app.util.PackageListener;
import app.util.ShakeThemeController;
import app.util.BlurOverlay;
import app.util.CacheCallback;
import app.util.PasswordAttemptTracker;
import app.util.AppLockItem;
import app.util.LockEventRecord;
import app.util.AppContext2.AppState;
import app.util.DeviceInfo2;
import app.util.LockModes;
import app.util.FullScreenAdController;
import app.util.LockTimingRecord;
import app.util.AppContext2;
import app.util.AppComponentInfo;
import app.util.DefaultThemeEntry;
import app.util.LockScreenListener;
import app.util.PageStatus;
import app.util.ViewVisibilityListener;
import app.util.AppLockPrefs;
import app.util.AdEventSource;
import app.util.TransparentStartActivity;
import app.util.LogHub;
import app.util.PermissionGuide;
import app.util.IconColorHelper;
import app.util.BytePair;
import app.util.AppLockUtils;
import app.util.DisplayUtils2;
import app.util.FeatureFlags3;
import app.util.FingerprintHelper2;
import app.util.LockScreenManager;
import app.util.LowEndDeviceChecker;
import app.util.AppLog2;
import app.util.IntruderCapture;
import app.util.StatusSnapshot;
import app.util.ThemeSession;
import app.util.ActionEventReporter;
import app.util.LockInfo;
import app.util.LockScreenController2;
import app.util.StringLookup;
import app.util.ResetController;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.CommonAsyncThread;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Built from XML: the constructor runs init, which creates the controllers, and onFinishInflate
 * then looks up the child views and hands some of them to those controllers. Methods that touch
 * child views or shakeThemeController therefore assume inflation has finished.
 */
public class AppLockScreenView extends RelativeLayout implements LockModes, ViewVisibilityListener {
    private static final String TAG = StringLookup.decode("");

    private static final String AD_REPORT_CATEGORY = StringLookup.decode("");

    private static final String AD_REPORT_ACTION = StringLookup.decode("");


    /**
     * Created lazily by inflateMenu and set back to null when toggleMenu closes the menu, so a
     * null value means no menu is on screen and the next open inflates a fresh copy.
     */
    private View menuLayout;
    private LockStatusTask lockStatusTask;
    private Context viewContext;
    private String lockPackageName = "";
    private ComponentName lockComponent;
    private PackageManager packageManager;


    /**
     * When true, updateCampaign and updateSywIcon skip all their work, leaving the campaign
     * placeholders and the icon as they were; disableInterAd sets it and enableCampaign clears it.
     */
    private boolean campaignBlocked;
    private ActivityManager activityManager;
    private PackageListener dialogHelper = null;
    private PasswordAttemptTracker attemptTracker = null;
    private BlurOverlay blurOverlay = null;
    private ResetController resetController = null;
    private LockScreenController2 lockController = null;
    private IntruderCapture intruderCapture = null;
    private AdEventSource fullScreenBgLogic = null;
    private View sywHintPoint = null;
    /**
     * Set only by resetFingerprint and passed straight to the shake controller there.
     */
    private boolean fingerprintReset;
    /**
     * One-way flag: markDetached sets it and nothing in this view clears it, so isActive stays
     * false from then on.
     */
    private boolean detached = false;
    /**
     * Read once in init and passed to the lock controller; updateFingerprintState may refresh it
     * while it is false. It gates fingerprint restarts and the bottom fingerprint hint.
     */
    private boolean fingerprintAvailable = false;
    private boolean fingerprintDisabled = false;
    /**
     * True from showLockScreen until onViewHidden or release; onViewResume and
     * updateFingerprintState only touch the fingerprint overlay while it is set.
     */
    private AtomicBoolean isShowing = new AtomicBoolean(false);

    private ShakeThemeController shakeThemeController = null;

    /**
     * Raw X recorded on ACTION_DOWN while the bottom bar is showing; ACTION_UP compares against it
     * to measure a horizontal swipe.
     */
    private int touchStartX = 0;
    /**
     * Back stack of theme image ids visited by swiping. imageIndex is one past the current entry,
     * so the current id is imageHistory.get(imageIndex - 1); after resetImageHistory("a") the list
     * is [a] and the index is 1.
     */
    private List<String> imageHistory = new ArrayList<>();
    private int imageIndex = 0;
    /**
     * Starting point for the first forward swipe; when it is empty, onTouchEvent asks the image
     * store for its current image instead.
     */
    private String currentImageId = ThemeSession.getImageStore().getCurrentImage();
    private String defaultImg = null;
    /**
     * Set by the reset-image button so getApplyImgId returns null instead of a history entry;
     * cleared again by any applied swipe or by showImageResetMode.
     */
    private boolean imageReset = false;
    /**
     * Last result of LockStatusTask, kept so restoreMenuState can refresh the campaign and icon
     * without another background query.
     */
    private boolean inLockTime = false;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the view. Message 0 carries an IconMessage from loadAppIcon and shows its icon;
     * startHideAnimation and release remove pending message 0 so a late icon is not shown after
     * hiding.
     */
    private final Handler iconHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    Drawable drawable =
                            ((IconMessage) message.obj).icon;
                    appIconView.setImageDrawable(drawable);
                    appIconView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Bound explicitly to the main looper, so onStartComplete can post to it from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Background query of whether the locked package is currently inside a lock time. It holds the
     * view only through a WeakReference so a task still running does not keep a released view
     * alive; release cancels the latest task.
     */
    static class LockStatusTask extends AsyncTask<Void, Void, Boolean> {
        WeakReference<AppLockScreenView> viewRef;

        LockStatusTask(WeakReference<AppLockScreenView> reference) {
            viewRef = reference;
        }

        /**
         * Runs on a pool thread. Starts from the view's own isInLockTime, forces true when the app
         * state says lock time is forced, and sends a throttled report: with the last stored time
         * 5000 and now 5800 the 800 ms gap is not over 1000, so nothing is sent; at 6200 it
         * reports and stores 6200.
         */
        protected Boolean computeLockStatus(Void... voids1) {
            boolean inLockTime = false;
            final AppLockScreenView view = viewRef != null ? viewRef.get() : null;
            if (view != null) {
                inLockTime = view.isInLockTime();
            }
            // After release cancels the task the result is false and no report is sent.
            if (isCancelled()) {
                return false;
            }
            AppState state = AppContext2.getInstance().getAppState();
            if (state != null && state.isLockTimeForced()) {
                inLockTime = true;
            }
            if (state != null && state.needsTaskReport()) {
                long time = AppContext2.getInstance().getPrefs().getLong(StringLookup.decode(""), 0L);
                if (time == 0
                        || (System.currentTimeMillis() - time) > 1000) {
                    AppContext2.getInstance().getReporter().report(StringLookup.decode(""), StringLookup.decode(""));
                    AppContext2.getInstance().getPrefs().putLong(StringLookup.decode(""),
                            System.currentTimeMillis());
                }
            }
            return inLockTime;
        }


        /**
         * Runs on the UI thread after doInBackground. A view already collected through the weak
         * reference makes this a no-op.
         */
        protected void applyLockStatus(final Boolean inLockTime) {
            // 取消线程任务时直接返回
            if (isCancelled()) {
                return;
            }

            if (viewRef != null) {
                final AppLockScreenView view = viewRef.get();
                if (view == null) {
                    return;
                }
                // Stored before the post below so restoreMenuState sees the same value the
                // campaign refresh used.
                view.inLockTime = inLockTime;

                // Posted rather than run inline, so the campaign and icon refresh happen on a
                // later pass of the view's message queue.
                view.post(new Runnable() {

                    @Override
                    public void run() {
                        // Reload is forced to true here; the lock-time flag decides whether
                        // campaign content is attached and also hides the icon when true.
                        view.updateCampaign(true, inLockTime.booleanValue());
                        view.updateSywIcon(inLockTime.booleanValue());
                    }
                });
            }
        }


        @Override
        protected Boolean doInBackground(Void... voids) {
            return computeLockStatus(voids);
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            applyLockStatus(aBoolean);
        }
    }


    private ImageView appIconView;
    private TextView menuButton;
    private TextView resetImageButton;
    private TextView intruderMenuItem = null;
    private TextView sysIconText = null;
    private TextView titleText = null;
    private TextView subtitleText = null;
    private TextView highlightText = null;
    private View upLayout = null;
    private View mainLayout = null;
    private View sywIconLayout = null;
    private View divider = null;
    private RelativeLayout campaignPlaceholder = null;
    private RelativeLayout campaignToastPlaceholder = null;
    private View intruderDivider;
    private LockInfo lockInfo;
    private LockScreenListener lockScreenListener = null;
    private boolean backKeyDown = false;
    private boolean swipedLeft = false;

    private ViewGroup menuHost;
    private TextView disableMenuText;

    /**
     * init must run before inflation completes because onFinishInflate calls
     * lockController.initLayout and fullScreenBgLogic.bindAdViews, both created in init.
     */
    public AppLockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called each time the lock is shown. isCach with isRefresh re-applies the package text style;
     * the rest always runs: show the lock, refresh fingerprint state and views, notify the cache
     * callback, start the lock-time query and shake sensing, and reset the menu buttons.
     */
    @Override
    public void showLockScreen(
                                 boolean isCach, boolean isRefresh) {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        // Must come before updateFingerprintState, which only enables and starts the overlay while
        // this flag is set.
        isShowing.set(true);

        // Works from the current lockInfo; the colour it derives is computed and stored off the UI
        // thread, so it may land after this method returns.
        setLockAppInfoForInterAd(lockInfo);

        if (isCach) {
            if (isRefresh) {
                applyPackageStyle(lockPackageName);
            }
        }

        lockController.showLock(lockInfo);
        updateFingerprintState();

        initFingerprintViews();
        notifyLockedApp(lockPackageName);
        showSywHint(AppLockPrefs.getInstance().isSywHintVisible());

        // A fresh task per show is required because an AsyncTask instance can execute only once;
        // the field keeps the latest so release can cancel it.
        lockStatusTask = new LockStatusTask(new WeakReference<AppLockScreenView>(this));
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the query in parallel instead of
        // queuing it behind other AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= 11) {
            lockStatusTask
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            lockStatusTask.execute();
        }
        shakeThemeController.startSensing();
        // The PageStatus report is sent only when the shake controller says shake is available.
        if (null != shakeThemeController && shakeThemeController.isShakeAvailable()) {
            new PageStatus(1, 100).report(1);
        }

        menuButton.setVisibility(View.VISIBLE);
        // Each branch leaves the disable label GONE; they differ only in that the first show where
        // a disable menu exists also stores that it has been shown.
        if (!AppLockPrefs.getInstance().hasDisableMenu()) {
            disableMenuText.setVisibility(View.GONE);

        } else if (AppLockPrefs.getInstance().isDisableMenuShown()) {
            disableMenuText.setVisibility(View.GONE);
        } else {
            disableMenuText.setVisibility(View.GONE);
            AppLockPrefs.getInstance().setDisableMenuShown(true);
        }

        // Hidden on every show, so it appears only after a swipe changes the image or after
        // showImageResetMode.
        resetImageButton.setVisibility(View.GONE);
        new StatusSnapshot(1).report(1);
    }


    /**
     * Logs a few fixed entries and then, unless the package name is null, posts a job to
     * CommonAsyncThread's default queue that passes the package to the app's CacheCallback if one
     * is registered. The labelled block is left early on a null name or if the logging throws,
     * which skips the callback.
     */
    private void notifyLockedApp(final String lockedAppPkgName) {
        notify:
        {
            try {
                ArrayList<String> list = new ArrayList<String>(2);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int iLazySize = list.size();
                if (iLazySize == 0)
                    break notify;
                for (int iLazyIndex = 0; iLazyIndex < iLazySize; iLazyIndex++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(iLazyIndex))
                            .toString());
                }
                // A null package name ends here, before the debug log and the post.
                if (lockedAppPkgName == null)
                    break notify;
            } catch (Exception exception) {
                exception.printStackTrace();
                break notify;
            }

            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringLookup.decode(""
                ) + lockedAppPkgName);
            }
            // Posted rather than called inline; the callback is looked up when the job runs, so
            // one registered later is still used.
            CommonAsyncThread.getDefault().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            CacheCallback thread = AppContext2.getInstance().getCacheCallback();
                            if (null != thread)
                                thread.onSelect(lockedAppPkgName);
                        }
                    });
        }
        Context ctx = BaseApplication.getAppContext();
    }

    /**
     * Restarts fingerprint listening when the view comes back, but only if fingerprint is
     * available, the lock is showing, the feature flag is on, no overlay is already up and
     * canStartFingerprint allows it. It also dismisses any full-screen ad.
     */
    @Override
    public void onViewResume() {
        String s = StringLookup.decode("");
        int sLen = s.length();
        String extended = new StringBuffer().append(s).append(StringLookup.decode("")).toString();
        StringBuilder sb = new StringBuilder(extended);

        for (int i = sLen - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }


            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringLookup.decode(""));
            }
            if (fingerprintAvailable && isShowing.get()) {
                if (FeatureFlags3.getInstance().isFingerprintEnabled()) {
                    if (!lockController.isOverlayShowing()) {
                        if (!canStartFingerprint()) {
                        } else
                            startFingerprint(false, true);
                    }
                }
            }
            // init always stores a FullScreenAdController here, so once init has run the dismiss
            // call is reached.
            if (null != fullScreenBgLogic) {
                if (fullScreenBgLogic instanceof FullScreenAdController) {
                    FullScreenAdController full = (FullScreenAdController) fullScreenBgLogic;
                    full.dismissAd();
                }
            }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    /**
     * Counterpart of onViewResume and restartFingerprint: pauses the dialog helper, the lock
     * controller and the ad, and stops shake sensing. The guard holds because the string form of
     * the current time is never empty.
     */
    @Override
    public void onViewPause() {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils
                .isEmpty(String.valueOf(System.currentTimeMillis()))) {
            dialogHelper.onPause();
            lockController.onPause();
            if (null != fullScreenBgLogic) {
                if (fullScreenBgLogic instanceof FullScreenAdController) {
                    FullScreenAdController full = (FullScreenAdController) fullScreenBgLogic;
                    full.pauseAd();
                }
            }

            shakeThemeController.stopSensing();
        }

        final Context ctx = BaseApplication.getAppContext();
        if (null != ctx) {
            final String pn = ctx.getPackageName();
            if (null == pn) {
            }
        }
    }


    /**
     * Same gates as onViewResume plus an explicit lockout test. Locked out with a recovery option:
     * canStartFingerprint alone would say true, but the earlier isLockedOut branch already skips
     * the start. Shake sensing restarts whatever the fingerprint outcome.
     */
    public void restartFingerprint() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        if (LogHub.debugEnabled) {
            LogHub.log(TAG, StringLookup.decode(""));
        }

        if (fingerprintAvailable) {
            if (FeatureFlags3.getInstance().isFingerprintEnabled()) {
                if (!lockController.isOverlayShowing()) {
                    if (FingerprintHelper2.getInstance().isLockedOut()) {
                    } else if (!canStartFingerprint()) {
                    } else
                        startFingerprint(false, true);
                }
            }
        }
        shakeThemeController.startSensing();

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * The guard holds because String.valueOf of a long is never empty, so the whole setup always
     * runs. Helpers are created in dependency order: blurOverlay before the ad controller that
     * uses it as dismiss callback, fingerprintAvailable before the lock controller that takes it,
     * and the controller before setMenuController receives it.
     */
    private void init(
                            Context context) {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils
                .isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Changes the priority of the calling thread, the thread constructing the view, for as
            // long as that thread lives, not just for this view.
            raiseThreadPriority();
            viewContext = context;
            // getTopComponent treats a null manager as having no top task and returns null.
            activityManager = (ActivityManager) context.getSystemService(StringLookup.decode(""));

            dialogHelper = new PackageListener(context);
            attemptTracker = new PasswordAttemptTracker();
            blurOverlay = new BlurOverlay(context, this);
            intruderCapture = new IntruderCapture(context);
            resetController = new ResetController();

            FullScreenAdController fullScreenAd =
                    new FullScreenAdController(viewContext, AppLockScreenView.this);

            fullScreenBgLogic = fullScreenAd;
            // The listener overrides nothing, so ad events need no handling from this view.
            fullScreenBgLogic.setAdListener(new AdEventSource.Listener() {
            });

            fullScreenAd.setDismissCallback(blurOverlay);

            fingerprintAvailable = FingerprintHelper2.getInstance().isFingerprintAvailable();

            lockController = new LockScreenController2(AppLockScreenView.this,
                    new LockScreenController2.LockScreenListener() {

                        @Override
                        public void onModeChanged(int fpErrorCode) {
                            if (LogHub.debugEnabled) {
                                AppLockUtils.logDebug(StringLookup.decode(""),
                                        StringLookup.decode(""
                                        ) + lockPackageName);
                            }
                            if (LockScreenManager.getInstance(viewContext).shouldFinishOnUnlock()) {
                                if (null != lockScreenListener) {
                                    lockScreenListener.onStateChanged(1);
                                }
                            } else {
                                int cnt = AppLockPrefs
                                        .getInstance().getUnlockCount();
                                AppLockPrefs.getInstance()
                                        .setUnlockCount(cnt + 1);
                                intruderCapture
                                        .onUnlocked(lockPackageName);
                                handleUnlocked();
                                attemptTracker
                                        .recordAttempt(lockPackageName);
                            }
                            if (fpErrorCode == 3) {
                                new StatusSnapshot(2).report(1);
                            } else {
                                new StatusSnapshot(3).report(1);
                            }
                        }

                        @Override
                        public void onFailedCount(int forgetPasswordEvent) {
                            if (LogHub.debugEnabled) {
                                AppLockUtils.logDebug(StringLookup.decode(""
                                ), StringLookup.decode("") + lockPackageName);
                            }
                            AppLockUtils.logInfo(StringLookup.decode(""), StringLookup.decode(""
                            ) + lockPackageName);

                            blurOverlay
                                    .startAnimation(appIconView);

                            intruderCapture.capture(lockScreenListener,
                                    lockPackageName);
                            if (null != lockScreenListener) {
                                lockScreenListener.onStateChanged(2);
                            }
                            if (forgetPasswordEvent == 3) {
                                new StatusSnapshot(4).report(1);
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (LogHub.debugEnabled) {
                                AppLockUtils.logDebug(StringLookup.decode(""
                                ), StringLookup.decode("") + lockPackageName);
                            }
                            AppLockUtils.logInfo(StringLookup.decode(""), StringLookup.decode(""
                            ) + lockPackageName);

                            blurOverlay
                                    .startAnimation(appIconView);
                        }


                        @Override
                        public void onVisibilityChanged(int errorCode, boolean hasClick) {
                            if (null != lockScreenListener) {
                                lockScreenListener.onStateChanged(3);
                            }
                            new StatusSnapshot(5).report(1);
                        }

                        @Override
                        public void onTick(int forgetPasswordEvent) {
                            if (forgetPasswordEvent == 0) {
                                new StatusSnapshot(6).report(1);
                            }
                        }


                        @Override
                        public void onCancelled() {
                            new StatusSnapshot(9).report(1);
                        }

                        @Override
                        public void onUnlocked() {

                        }
                    }
                    , true, fingerprintAvailable
            );

            // Gives the ad controller access to the lock controller once both exist.
            fullScreenAd.setMenuController(lockController);

            // The XML children are not attached yet while the constructor runs, so the hint view
            // is normally not found here; initFingerprintViews calls this again during
            // showLockScreen.
            updateFingerprintHint();
        }
        AppLog2.trace(StringLookup.decode(""), StringLookup.decode(""));
    }


    private void raiseThreadPriority() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void refreshBackground() {
        blurOverlay.initMetrics();
    }

    @Override
    protected void onFinishInflate() {

        Set<String> styles = new HashSet<>();
        styles.add(StringLookup.decode(""));
        styles.add(StringLookup.decode(""));
        styles.add(StringLookup.decode(""));
        if (styles.isEmpty()) {
        } else {
            styles.add(StringLookup.decode(""));
            super.onFinishInflate();

            menuHost = (ViewGroup) findViewById(R.id.menu_main_layout_host);

            menuButton = (TextView) findViewById(R.id.main_title_btn_right);
            resetImageButton = (TextView) findViewById(R.id.switch_img_reset);

            menuButton.setOnClickListener(menuClickListener);
            resetImageButton.setOnClickListener(menuClickListener);


            // Needs lockController from init; this is where the controller attaches to the
            // inflated layout.
            lockController.initLayout();
            fullScreenBgLogic.bindAdViews(
                    (ViewGroup) findViewById(R.id.applock_full_screen_ad_container)
                    , (ViewGroup) findViewById(R.id.applock_full_screen_video_ad)
                    , (ViewGroup) findViewById(R.id.applock_newsfeed_video_host)
                    , (ImageView) findViewById(R.id.applock_full_screen_tag));

            appIconView = (ImageView) findViewById(R.id.applock_app_icon);
            sysIconText = (TextView) findViewById(R.id.applock_sys_icon);

            titleText = (TextView) findViewById(R.id.applock_title_text);
            subtitleText = (TextView) findViewById(R.id.applock_subtitle_text);
            highlightText = (TextView) findViewById(R.id.menu_highlight_item_text);
            upLayout = findViewById(R.id.applock_up_layout);
            mainLayout = findViewById(R.id.applock_main_layout);

            campaignPlaceholder = (RelativeLayout)
                    findViewById(R.id.campaign_placeholder);
            campaignToastPlaceholder = (RelativeLayout)
                    findViewById(R.id.campaign_toast_placeholder);

            // Kept for the background icon loaders and resolveIcon, which use it off the UI
            // thread.
            packageManager = viewContext.getPackageManager();

            // Opaque blue default until setLockPackageName or applyImage sets a colour from the
            // app or theme.
            setBackgroundColor(0xff357cd5);

            sywIconLayout = findViewById(R.id.main_title_btn_syw_icon_layout);
            divider = findViewById(R.id.divider);
            divider.setVisibility(View.GONE);
            sywHintPoint = findViewById(R.id.main_title_btn_syw_icon_hint_point);
            disableMenuText = (TextView) findViewById(R.id.ss_menu_disable);
            // Overrides the listener set a few lines above: with the menu button disabled it is
            // hidden and gets no listener.
            if (!AppLockUtils.isMenuButtonEnabled()) {
                menuButton.setVisibility(View.GONE);
                menuButton.setOnClickListener(null);
            } else {
                menuButton.setVisibility(View.VISIBLE);
                menuButton.setOnClickListener(menuClickListener);
            }

            if (null != sywIconLayout) {
                // The icon layout is kept only if the config enables it, campaigns are not
                // disabled and the provider returns an icon; otherwise it, the divider and the
                // hint dot are hidden.
                if (AppContext2.getInstance().getConfig().isSywEnabled() && !AppContext2
                        .isCampaignDisabled() && AppContext2.getInstance()
                        .getIconProvider().getIcon(StringLookup
                                .decode(""), 0) != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sywIconLayout
                            .getLayoutParams();

                    if (!AppLockUtils.isMenuButtonEnabled()) {
                        try {
                            // -1 equals RelativeLayout.TRUE, so with no menu button the icon moves
                            // to the right edge where that button would have been.
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                        } catch (Exception localException) {
                        }
                    }
                    sywIconLayout
                            .setLayoutParams(params);

                    // Tapping the icon closes an open menu and clears the hint dot both on screen
                    // and in preferences, so it stays hidden on later shows.
                    sywIconLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideMenuIfShown();
                            AppLockPrefs.getInstance().setSywHintVisible(false);
                            showSywHint(false);
                        }
                    });
                } else {
                    sywIconLayout.setVisibility(View.GONE);
                    if (null != divider) {
                        divider.setVisibility(View.GONE);
                    }
                    // INVISIBLE rather than GONE, so the dot still takes layout space.
                    sywHintPoint.setVisibility(View.INVISIBLE);
                }
            }

            {
                // Created only after inflation; showLockScreen, onViewPause, onTouchEvent and
                // other callers dereference it, so they must not run before onFinishInflate.
                shakeThemeController = new ShakeThemeController(this);
            }
        }

        String s = StringLookup.decode("");
        int sLen = s.length();
        String extended = new StringBuffer().append(s).append(StringLookup.decode("")).toString();
        StringBuilder sb = new StringBuilder(extended);

        for (int i = sLen - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }

        sb.toString().isEmpty();
    }


    /**
     * Null-safe because the dot view may be absent from the layout; hiding uses GONE here but
     * INVISIBLE in the other hide paths.
     */
    private void showSywHint(boolean show) {
        if (null != sywHintPoint) {
            sywHintPoint.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Draws the background overlay under the children only when no theme is chosen yet or the
     * theme uses the icon colour, and only while no full-screen ad is shown, so an ad or a themed
     * background is not covered.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            if (lockInfo == null || lockInfo.getStyle().useIconColor) {
                if (!fullScreenBgLogic.isAdShown()) {
                    blurOverlay.draw(canvas);
                }
            }

            super.onDraw(canvas);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));

        }
    }

    /**
     * Sets the target app. The stored colour is keyed by the top task's ComponentName string when
     * that task belongs to the same package, otherwise by the package name; a non-zero colour
     * darkens into the background and sets the pattern style. It then loads the icon, tells the
     * attempt tracker and the reset controller. A null component only logs.
     */
    @Override
    public void setLockPackageName(
            ComponentName componentName) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        if (null != componentName) {
            lockPackageName = componentName.getPackageName();
            lockComponent = componentName;
            ComponentName actualTaskComponent = getTopComponent(lockPackageName);
            int lockPackageColor;
            if (null != actualTaskComponent) {
                lockPackageColor = AppLockPrefs.getInstance().getAppColor(actualTaskComponent.toString());
            } else {
                lockPackageColor = AppLockPrefs.getInstance().getAppColor(lockPackageName);
            }
            // 0 means no colour has been stored, leaving the current background and pattern style
            // unchanged.
            if (lockPackageColor != 0) {
                setBackgroundColor(IconColorHelper.darken(lockPackageColor));
                lockController.setPatternStyle(lockPackageColor);
            }

            // 设置当前锁定应用的图标
            loadAppIcon(true);

            // Tracker failures are printed and ignored so they cannot stop the lock screen from
            // showing.
            try {
                attemptTracker.onAppLaunched(dialogHelper,
                        lockPackageName, lockComponent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            resetController.setPackage(lockPackageName);

        }

        final Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void markDetached() {
        detached = true;
    }

    public boolean isActive() {
        return !detached;
    }

    public PackageListener getDialogHelper() {
        return dialogHelper;
    }


    /**
     * Returns the theme image currently in use or null after the reset button. Expects imageIndex
     * of at least 1, as after resetImageHistory: with history [a, b] and index 2 it reports
     * BytePair(4, 2) and returns b; with imageReset set it reports (4, 1) and returns null.
     */
    public String getApplyImgId() {
        Context ctx = BaseApplication.getAppContext();
        String filePath = null;
        if (null == ctx) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (imageHistory.size() >= imageIndex) {
            if (!imageReset) {
                new BytePair((byte) 4, (byte) 2).report(1);
                filePath = imageHistory.get(imageIndex - 1);
            } else {
                new BytePair((byte) 4, (byte) 1).report(1);
            }
        }

        ctx = BaseApplication.getAppContext();
        if (null != ctx) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        return filePath;
    }

    /**
     * Restarts the swipe history with the given id as its only entry, index 1, so a right swipe
     * has nothing to go back to.
     */
    public void resetImageHistory(final String applyImgId) {
        imageHistory.clear();
        imageIndex = 0;

        imageHistory.add(applyImgId);
        ++imageIndex;
        currentImageId = applyImgId;

    }

    /**
     * Switches the top bar to image-reset mode: the reset button shows while the menu button, icon
     * layout and both campaign slots are hidden. The logging block can only skip this if it
     * throws. sywIconLayout is used without a null check, so the view must be inflated.
     */
    public void showImageResetMode() {
        reset:
        {
            try {
                ArrayList<String> labels = new ArrayList<String>(7);
                labels.add(StringLookup.decode(""));
                labels.add(StringLookup.decode(""));
                labels.add(StringLookup.decode(""));
                final int size = labels.size();
                if (size == 0)
                    break reset;
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(labels.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break reset;
            }

            imageReset = false;

            resetImageButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.GONE);
            sywIconLayout.setVisibility(View.GONE);
            campaignPlaceholder.setVisibility(View.GONE);
            campaignToastPlaceholder.setVisibility(View.GONE);

        }

        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());
    }

    /**
     * Undoes showImageResetMode: menu button back, reset button hidden, and the campaign and icon
     * refreshed from the cached lock-time result rather than a new query.
     */
    public void restoreMenuState() {
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            menuButton.setVisibility(View.VISIBLE);
            // As in showLockScreen, the label always ends up GONE; only the first time with a
            // disable menu is the shown flag stored.
            if (!AppLockPrefs.getInstance().hasDisableMenu()) {
                disableMenuText.setVisibility(View.GONE);
            } else if (AppLockPrefs.getInstance().isDisableMenuShown()) {
                disableMenuText.setVisibility(View.GONE);
            } else {
                disableMenuText.setVisibility(View.GONE);
                AppLockPrefs.getInstance().setDisableMenuShown(true);
            }

            resetImageButton.setVisibility(View.GONE);
            updateCampaign(true, inLockTime);
            updateSywIcon(inLockTime);
        }

        String s = StringLookup.decode("");
        int sLen = s.length();
        String extended = new StringBuffer().append(s).append(StringLookup.decode("")).toString();
        StringBuilder sb = new StringBuilder(extended);

        for (int i = sLen - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }

        sb.toString().isEmpty();
    }

    /**
     * Reports the unlock and notifies the listener. The hold time is the absolute gap since the
     * stored lock start, so a start of 10000 and now 12500 reports 2500; the lock type field is 2
     * for a pattern lock and 1 otherwise.
     */
    private void handleUnlocked() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (LogHub.traceEnabled) {
                AppLockUtils.logDebug(TAG, StringLookup.decode(""
                ) + lockPackageName);
            }
            long holdTime = Math.abs(
                    System.currentTimeMillis()
                            - AppLockPrefs.getInstance().getLockStartTime());

            LockEventRecord ler = new LockEventRecord(
                    2, lockPackageName, AppLockPrefs.getInstance().isPatternLock() ? 2 : 1,
                    StringLookup.decode(""),
                    String.valueOf(holdTime));

            ler.report(2);

            // 统计用户解锁的次数
            int unlockTiems = AppLockPrefs.getInstance().getUnlockTimes();
            // The counter only moves while below 2. From 0 with the DEFAULT lock type it is set to
            // 1 and then read back and bumped to 2 in one unlock; otherwise it goes 0 to 1 to 2
            // over two unlocks and then stops.
            if (unlockTiems < 2) {
                if (unlockTiems == 0
                        && AppLockPrefs.getInstance().getLockType()
                        == AppLockItem.LockType.DEFAULT.getValue()) {
                    AppLockPrefs.getInstance().setUnlockTimes(unlockTiems + 1);
                }
                // 解锁次数自增
                AppLockPrefs.getInstance().setUnlockTimes(AppLockPrefs.getInstance().getUnlockTimes() + 1);
            }

            // Notified after the record is reported; the shake is cancelled after the listener
            // returns.
            if (null != lockScreenListener) {
                lockScreenListener.onUnlock(lockPackageName);
            }
            shakeThemeController.cancelShake();
        }
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
    }


    /**
     * Consumes every touch while the app context exists. A down event closes the menu and the
     * shake hint. While the bottom bar shows, a horizontal swipe longer than a fifth of the screen
     * width walks the image history: right goes back, left goes forward or asks for a new image at
     * the end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final Context ctx = BaseApplication.getAppContext();
        boolean handled = true;
        swipe:
        {
            if (ctx == null) {
                handled = false;
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideMenuIfShown();
                    shakeThemeController.hideHintIfVisible();
                }

                if (shakeThemeController.isBottomBarShowing()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            shakeThemeController.cancelPulse();
                            touchStartX = (int) event.getRawX();
                            break;
                        case MotionEvent.ACTION_UP:
                            int endX = (int) event.getRawX();
                            int moveDistance = endX - touchStartX;

                            // Threshold example: on a 1080 px wide screen it is 216 px, so a +300
                            // px swipe goes back one image and a -150 px swipe does nothing.
                            if (Math.abs(moveDistance) > DisplayUtils2.getScreenWidth() / 5) {
                                // 往右滑动
                                if (moveDistance > 0) {
                                    swipedLeft = false;

                                    // Already at the first entry, so there is nothing to go back
                                    // to and the gesture ends without applying.
                                    if (imageIndex <= 1) {
                                        break swipe;
                                    }
                                    --imageIndex;

                                    currentImageId = imageHistory.get(imageIndex - 1);

                                }
                                // 往左滑动
                                if (moveDistance < 0) {
                                    swipedLeft = true;
                                    int length = imageHistory.size();
                                    // At the end of the history the theme session supplies the
                                    // image after the current one and it is appended; otherwise
                                    // the stored next entry is replayed, so going back and forward
                                    // shows the same images again.
                                    if (length == imageIndex) {
                                        currentImageId = ThemeSession.getInstance()
                                                .nextImageId(TextUtils.isEmpty(currentImageId)
                                                        ? ThemeSession.getImageStore().getCurrentImage()
                                                        : currentImageId);

                                        // An empty next id means no further image; the history is
                                        // left unchanged.
                                        if (TextUtils.isEmpty(currentImageId))
                                            break swipe;

                                        imageHistory.add(currentImageId);
                                        ++imageIndex;
                                    } else {
                                        if (length <= imageIndex || length <= 0) {
                                            break swipe;
                                        }
                                        currentImageId = imageHistory.get(imageIndex);
                                        ++imageIndex;
                                    }
                                }

                                // Applies the chosen image, reports 7 for a left swipe and 8 for a
                                // right one, and offers the reset button, since the image now
                                // differs from the one set before.
                                if (!TextUtils.isEmpty(currentImageId)) {
                                    applyImage(currentImageId);

                                    if (swipedLeft) {
                                        new BytePair().setFirst((byte) 7).report(1);
                                    } else {
                                        new BytePair().setFirst((byte) 8).report(1);
                                    }
                                    resetImageButton.setVisibility(View.VISIBLE);
                                    imageReset = false;
                                }
                            }
                            break;
                    }
                }
            }
        }


        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        return handled;
    }

    /**
     * While the bottom bar shows, touches in a vertical band are taken from the children so
     * onTouchEvent can read swipes there. The band starts 80 dp from the top and ends 80 dp above
     * screen height minus the reflected dimension; with 240 px for 80 dp, a 1920 px screen and a
     * dimension of 120, it is 240 < y < 1560. The set gets three entries, so it is not empty.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Set<String> text = new HashSet<String>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                text.add(new StringBuffer(StringLookup.decode("")).append(i).toString());
            }
        }
        boolean stop = false;
        if (!text.isEmpty() && shakeThemeController.isBottomBarShowing()) {
            int y = (int) ev.getY();
            int l = DisplayUtils2.getScreenHeight() - DisplayUtils2.getReflectedDimension();
            if (y > DisplayUtils2.dpToPx(80.0F)
                    && y < l - DisplayUtils2.dpToPx(80.0F)) {
                stop = true;
            }
        }
        String s = StringLookup.decode("");
        int sLen = s.length();
        String extended = new StringBuffer().append(s).append(StringLookup.decode("")).toString();
        StringBuilder sb = new StringBuilder(extended);

        for (int i = sLen - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
        return stop;
    }

    /**
     * Cleans up before leaving: dismisses dialogs, drops pending icon messages, cancels intruder
     * capture and resets the lock. UNLOCK and BACK fade out upLayout and mainLayout with one
     * shared 300 ms animation whose listener reports the end; other modes, or a missing main
     * layout, call the listener start and end at once with null so the host still continues.
     */
    @Override
    public void startHideAnimation(Animation.AnimationListener listener,
                           LockModes.HideMode mode) {
        if (null != BaseApplication.getAppContext()) {

            dialogHelper.dismiss();
            iconHandler.removeMessages(0);

            if (intruderCapture != null) {
                intruderCapture.cancel(lockPackageName);
            }
            lockController.resetLock();

            switch (mode) {
                case UNLOCK:
                case BACK:

                    if (null != mainLayout) {

                        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(),
                                LowEndDeviceChecker.isLowEndDevice(viewContext) ?
                                        R.anim.applock_intl_alpha_out_lowend_applock :
                                        R.anim.applock_intl_alpha_out_normal_applock);

                        alphaAnimation.setDuration(300);
                        if (null != upLayout) {
                            upLayout.startAnimation(alphaAnimation);
                        }
                        if (campaignToastPlaceholder != null) {
                            if (campaignToastPlaceholder.getVisibility() == View.VISIBLE) {
                                campaignToastPlaceholder.setVisibility(View.GONE);
                            }
                        }
                        alphaAnimation.setAnimationListener(listener);
                        mainLayout.startAnimation(alphaAnimation);

                    } else {
                        if (null != listener) {
                            listener.onAnimationStart(null);
                            listener.onAnimationEnd(null);
                        }
                    }

                    break;

                default:
                    if (null != listener) {
                        listener.onAnimationStart(null);
                        listener.onAnimationEnd(null);
                    }
                    break;
            }

            if (LogHub.traceEnabled) {
                AppLockUtils.logDebug(TAG, StringLookup.decode(""));
            }
        }

        final Context ctx = BaseApplication.getAppContext();
        if (null != ctx) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    /**
     * Releases what showLockScreen set up: icon drawable, overlay, ad, fingerprint overlay and the
     * open menu, and clears isShowing so later resumes do not restart fingerprint.
     */
    @Override
    public void onViewHidden() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            appIconView.setImageDrawable(null);
            blurOverlay.release();
            fullScreenBgLogic.clearAd();
            lockController.resetOverlay();
            isShowing.set(false);
            hideMenuIfShown();
        }
        final Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
        }
    }

    @Override
    public void resetTips() {
        // Clearing the flag means a back-key release whose press happened before this call is
        // ignored.
        backKeyDown = false;
        if (highlightText != null) {
            highlightText.setText(R.string.applock_lock_screen_tips);
        }
    }

    @Override
    public void removeThemeOverlayLater() {
        final Context ctx = BaseApplication.getAppContext();
        if (null != ctx) {
            AppLog2.infoDefault(ctx.getPackageName());
        }

        // new Handler() uses the calling thread's looper, so the overlay is removed after the
        // current message finishes rather than during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                removeThemeOverlay();
            }
        });

        Set<String> sets = new HashSet<String>(1);
        sets.add(StringLookup.decode(""));
        sets.add(StringLookup.decode(""));
        if (sets.isEmpty()) {
        } else {
            sets.add(StringLookup.decode(""));
        }
    }

    /**
     * Final teardown: clears isShowing, may start the status-bar restore activity, dismisses
     * dialogs, releases the overlay, resets the lock, frees the theme's icon spec and cancels its
     * fetcher. It then cancels the lock-time task with interruption, clears campaign views and
     * stops shake sensing.
     */
    @Override
    public void release() {
        AppLog2.trace(StringLookup.decode(""),
                StringLookup.decode(""));

        isShowing.set(false);

        if (DeviceInfo2.needsStatusBarRestore()) {
            TransparentStartActivity.start();
        }

        dialogHelper.dismiss();
        blurOverlay.release();
        lockController.resetLock();

        {
            if (null != lockInfo) {
                LockInfo.IconSpec iconSpec = lockInfo.getIconSpec();
                if (null != iconSpec)
                    iconSpec.release();

                LockInfo.Fetcher fetcher = lockInfo.getFetcher();
                if (fetcher != null)
                    fetcher.cancel();
            }
        }

        iconHandler.removeMessages(0);
        if (null != lockStatusTask) {
            // cancel(true) may interrupt the pool thread; the task's own isCancelled checks make
            // it stop without reporting or touching the view.
            lockStatusTask.cancel(true);
            lockStatusTask = null;
        }

        // reloadAd false makes updateCampaign clear both campaign slots, unless campaigns are
        // blocked.
        updateCampaign(false, false);

        shakeThemeController.stopSensing();

        int i = 0;
        for (int pass = 0; pass <= 5; pass++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
    }


    /**
     * Closes the menu only when it is inflated and visible and returns whether it did;
     * dispatchKeyEvent and closeMenu use that to decide whether the back press was spent. It
     * returns false when the app context has a null package name.
     */
    public boolean hideMenuIfShown() {
        Set<String> res = new HashSet<String>(3);
        res.add(StringLookup.decode(""));
        res.add(StringLookup.decode(""));
        boolean hidden = false;
        if (res.isEmpty()) {
        } else {
            res.add(StringLookup.decode(""));
            if (null != menuLayout && menuLayout.getVisibility() == View.VISIBLE) {
                toggleMenu();
                hidden = true;
            }
        }

        {
            final Context ctx = BaseApplication.getAppContext();
            if (null != ctx) {
                final String pn = ctx.getPackageName();
                if (null == pn) {

                    return false;
                }
            }
        }

        return hidden;
    }

    /**
     * Inflates the menu into menuHost once, wires its items to the shared click listener and sets
     * their texts. The items are found through this view's findViewById, which works because
     * menuHost sits inside it.
     */
    private void inflateMenu() {
        Set<String> xmlHashSet = new HashSet<String>();
        xmlHashSet.add(StringLookup.decode(""));
        xmlHashSet.add(StringLookup.decode(""));
        xmlHashSet.add(StringLookup.decode(""));
        if (xmlHashSet.isEmpty()) {
        } else {
            xmlHashSet.add(StringLookup.decode(""));
            if (menuLayout == null) {
                menuLayout = inflate(getContext(),
                        R.layout.applock_intl_applock_lock_view_sublayout_setting,
                        menuHost)
                        .findViewById(R.id.menu_main_layout);

                intruderMenuItem = (TextView) findViewById(R.id.applock_menu_item_intruder);
                intruderMenuItem.setOnClickListener(menuClickListener);
                intruderDivider = findViewById(R.id.divider0);
                // toggleMenu re-decides this visibility from camera permission every time it runs,
                // so this first setting is replaced right away.
                if (AppLockUtils.isIntruderEnabled()) {
                    intruderMenuItem.setVisibility(View.VISIBLE);
                } else {
                    intruderMenuItem.setVisibility(View.GONE);
                }

                TextView applock_menu_item_lock_setting = (TextView) findViewById(R.id.applock_menu_item_lock_setting);
                applock_menu_item_lock_setting.setOnClickListener(menuClickListener);
                TextView applock_menu_item_forget_pattern = (TextView) findViewById(R.id.applock_menu_item_forget_pattern);
                applock_menu_item_forget_pattern.setOnClickListener(menuClickListener);
                TextView applock_menu_item_disable_lock = (TextView) findViewById(R.id.applock_menu_item_disable_lock);
                applock_menu_item_disable_lock.setOnClickListener(menuClickListener);


                applock_menu_item_lock_setting.setText(R.string.al_lock_screen_not_bother);
                applock_menu_item_forget_pattern.setText(R.string.al_forget_pattern);
                applock_menu_item_disable_lock.setText(R.string.al_lock_screen_disable_lock);


                applock_menu_item_forget_pattern.setText(AppLockPrefs.getInstance()
                        .isPatternLock() ? R.string.al_forget_pattern : R.string.al_forget_pattern);


            }

        }

        int i = 0;
        for (int pass = 0; pass <= 1; pass++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
    }

    /**
     * Opens or closes the menu. Before each toggle the intruder item and its divider are shown
     * only with camera permission and a camera present. Opening also hides the campaign toast
     * slot; closing removes the menu views and nulls menuLayout so the next open inflates again.
     */
    private void toggleMenu() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (menuLayout == null) {
                inflateMenu();
            }
            boolean intruderAvailable = PermissionGuide.hasCameraPermission(AppContext2.getContext())
                    && PermissionGuide.hasCamera(AppContext2.getContext());
            if (null != intruderMenuItem) {
                intruderMenuItem.setVisibility(intruderAvailable ? View.VISIBLE : View.GONE);
            }
            if (null != intruderDivider) {
                intruderDivider.setVisibility(intruderAvailable ? View.VISIBLE : View.GONE);
            }
            // Only GONE counts as closed; an inflated menu in any other state is closed and
            // discarded.
            if (menuLayout.getVisibility() == View.GONE) {
                menuLayout.setVisibility(View.VISIBLE);
                campaignToastPlaceholder.setVisibility(View.INVISIBLE);
            } else {
                menuLayout.setVisibility(View.GONE);
                menuHost.removeAllViews();
                menuLayout = null;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Handles back and menu keys itself and does not call super, so focused children get no key
     * events through this view. A back press counts only if its down was seen here: on most models
     * the down must arrive within 100 ms of the key's down time (0 ms for the first event), so a
     * long-press repeat alone is not enough; two specific models accept any down.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        String s = StringLookup.decode("");
        int sLen = s.length();
        String extended = new StringBuffer().append(s).append(StringLookup.decode("")).toString();
        StringBuilder sb = new StringBuilder(extended);
        boolean handled = true;

        for (int i = sLen - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }

            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!Build.MODEL.equals(StringLookup.decode(""))
                        && !Build.MODEL.equals(StringLookup.decode(""))) {
                    if (Math.abs(event.getEventTime() - event.getDownTime()) < 100L) {
                        backKeyDown = true;
                    }
                } else {
                    backKeyDown = true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (LogHub.traceEnabled) {
                    AppLockUtils.logDebug(TAG, StringLookup.decode("") + backKeyDown);
                }
                // A release with a matching press closes the menu if open; otherwise the listener
                // is asked to go home and the shake hint is hidden. A release without a press
                // returns false.
                if (backKeyDown) {
                    backKeyDown = false;
                    if (!hideMenuIfShown()) {
                        if (null != lockScreenListener) {
                            lockScreenListener.onHomeRequested();
                        }
                        shakeThemeController.hideHint();
                    }
                } else {
                    handled = false;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                onMenuKey();
            } else {
                handled = false;
            }

        Set<String> keys = new HashSet<String>();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return false;
        }
        keys.add(StringLookup.decode(""));
        return handled;
    }

    /**
     * Shared listener for the menu button, the reset-image button and the menu items, dispatched
     * by view id. Each menu action reports its own ActionEventReporter code and most also close
     * the menu.
     */
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.applock_menu_item_intruder) {
                new ActionEventReporter(120).report(1);
                toggleMenu();

                if (null != lockScreenListener) {
                    lockScreenListener.onIntruderRequested();
                }
            } else if (id == R.id.applock_menu_item_disable_lock) {
                new ActionEventReporter(122).report(1);
                toggleMenu();
                if (null != lockScreenListener) {
                    lockScreenListener.onMessage(lockPackageName);
                }
                resetController.onDisableLock(lockPackageName);
            } else if (id == R.id.applock_menu_item_lock_setting) {
                // Hides the menu without discarding it, unlike toggleMenu. lockScreenListener is
                // called without a null check, so it must be set before this item can be tapped.
                new ActionEventReporter(121).report(1);

                if (null != menuLayout) {
                    menuLayout.setVisibility(View.GONE);
                }

                lockScreenListener.onTitleChanged(lockPackageName);
            } else if (id == R.id.main_title_btn_right) {
                toggleMenu();
                resetController.onMenuClick();
                disableMenuText.setVisibility(View.GONE);
            } else if (id == R.id.applock_menu_item_forget_pattern) {
                new ActionEventReporter(123).report(1);
                toggleMenu();

                // With a recovery option the listener handles recovery; otherwise the dialog
                // helper shows its forget-pattern dialog.
                if (AppLockUtils.hasRecoveryOption()) {
                    if (null != lockScreenListener) {
                        lockScreenListener.onStatus(lockPackageName);
                    }
                } else if (null != dialogHelper) {
                    dialogHelper.showForgetPatternDialog(lockScreenListener,
                            lockPackageName);
                }
                resetController.onForgetPattern();
            } else if (id == R.id.switch_img_reset) {
                // Reset marks imageReset so getApplyImgId returns null, stores the looked-up id as
                // the current image and applies a null path, which makes applyImage fall back to
                // the default theme.
                resetImageButton.setVisibility(View.GONE);
                imageReset = true;

                ThemeSession.getImageStore().setCurrentImage(StringLookup.decode(""));
                applyImage((String) null);
                new BytePair().setFirst((byte) 6).report(1);
            }
        }
    };

    /**
     * Always returns true, even when toggleMenu did nothing because the app context was missing.
     */
    public boolean onMenuKey() {
        toggleMenu();
        return true;
    }

    @Override
    public void setLockScreenListener(LockScreenListener screenListener) {
        this.lockScreenListener = screenListener;
    }

    /**
     * Returns the base activity of the most recent task only when it belongs to the given package,
     * else null. Since Android 5.0 getRunningTasks returns only the caller's own tasks, so for
     * another app this is usually null and callers fall back to the package or stored component.
     */
    private ComponentName getTopComponent(String packageName) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        ComponentName com = null;
        if (null != activityManager) {
            List<ActivityManager.RunningTaskInfo> infos = activityManager
                    .getRunningTasks(1);
            com = infos != null && infos.size() > 0 ? infos.get(0).baseActivity : null;
            if (null != com) {
                String targetPackageName = com.getPackageName();
                if (!targetPackageName.equals(packageName)) {
                    com = null;
                }
            }
        }

        Set<String> cps = new HashSet<String>();
        cps.add(StringLookup.decode(""));
        cps.add(StringLookup.decode(""));
        cps.add(StringLookup.decode(""));
        if (cps.isEmpty()) {
            return null;
        }
        cps.add(StringLookup.decode(""));
        return com;
    }


    /**
     * Removes the text shadows and switches the overlay out of its first mode; the second overlay
     * argument is true only when the package matches one of two looked-up names.
     */
    public void applyPackageStyle(final String sz) {

        {
            Set<String> flags = new HashSet<String>(4);
            flags.add(StringLookup.decode(""));
            flags.add(StringLookup.decode(""));
            if (flags.isEmpty()) {
            } else {
                flags.add(StringLookup.decode(""));

                titleText.setShadowLayer(0, 0, 0, 0);
                subtitleText.setShadowLayer(0, 0, 0, 0);
                sysIconText.setShadowLayer(0, 0, 0, 0);

                boolean special = StringLookup.decode("").equals(sz) || StringLookup.decode("")
                        .equals(sz);
                blurOverlay.setOverlayMode(false, special);
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Adds the given page to the window_page_host container. The page must not already have a
     * parent, because LinearLayout.addView throws IllegalStateException in that case.
     */
    @Override
    public void onViewShown(final View emv) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }

        LinearLayout frame = (LinearLayout) findViewById(R.id.window_page_host);
        if (null != frame) {
            frame.addView(emv);
        }
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Removal happens only on API 16 and later, and errors from removeView are swallowed.
     */
    @Override
    public void onViewHidden(final View emv) {
        if (Build.VERSION.SDK_INT >= 16) {
            LinearLayout frame = (LinearLayout) findViewById(R.id.window_page_host);
            if (null != frame) {
                try {
                    frame.removeView(emv);
                } catch (Exception exception) {
                }
            }
        }
        AppLog2.trace(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Loads the locked app's icon on the shared executor. The top activity's icon is preferred
     * when it belongs to the locked package, then the stored component's icon, then the
     * application icon. It may feed a copy to the background overlay, sets the pattern colour, and
     * hands the icon to iconHandler. Exceptions and OutOfMemoryError are caught so a failed load
     * only leaves the icon unchanged.
     */
    private void loadAppIcon(final boolean changeColor) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        AppContext2.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ComponentName activityName = getTopComponent(lockPackageName);
                    Drawable icon;
                    boolean isActivity;

                    // isActivity stays true only when the top activity's own icon was found; it
                    // picks the overlay key and the package used for the label.
                    if (activityName != null) {
                        try {
                            icon = packageManager.getActivityIcon(activityName);
                            isActivity = true;
                        } catch (PackageManager.NameNotFoundException exception) {

                            icon = packageManager.getApplicationIcon(lockPackageName);
                            isActivity = false;
                        }
                    } else {
                        try {
                            icon = packageManager.getActivityIcon(lockComponent);
                        } catch (PackageManager.NameNotFoundException exception) {

                            icon = packageManager.getApplicationIcon(lockPackageName);
                        }
                        isActivity = false;
                    }

                    if (icon != null) {
                        if (null != lockInfo && lockInfo.getStyle().useIconColor
                                && changeColor) {
                            // mutate() gives the overlay a drawable with its own state, so
                            // recolouring it does not alter the icon shown in appIconView. A
                            // drawable without a constant state throws a NullPointerException
                            // here, caught below, and no icon is shown.
                            Drawable copyedIcon = icon.getConstantState().newDrawable().mutate();
                            blurOverlay.setWeatherBackground(isActivity ?
                                            activityName.toString()
                                            :
                                            lockPackageName,
                                    copyedIcon);
                        }

                        // A theme colour is dimmed for the pattern; without one the pattern uses
                        // opaque black.
                        if (null != lockInfo && lockInfo
                                .getBackgroundColor(lockComponent) != 0) {
                            lockController.setPatternStyle(IconColorHelper.dim(
                                    lockInfo.getBackgroundColor(lockComponent)));
                        } else {
                            lockController.setPatternStyle(0xff000000);
                        }

                        String packageName = !isActivity ? lockPackageName : activityName
                                .getPackageName();
                        String label = "";
                        try {
                            label = AppFilter.getInstance().getLabel(
                                    AppFilter.getInstance().getApplicationInfo(packageName, 0));
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        // Dropping pending messages means only the most recent load is shown; the
                        // 10 ms delay and the handler put the update on the UI thread.
                        iconHandler.removeMessages(0);
                        iconHandler.sendMessageDelayed(iconHandler
                                .obtainMessage(0, new IconMessage(label, packageName,
                                        icon)), 10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    System.gc();
                    outOfMemoryError.printStackTrace();
                }
            }
        });
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    static class IconMessage {
        public String label;
        public Drawable icon;
        public String packageName;

        public IconMessage(String label, String packageName, Drawable icon) {
            this.packageName = packageName;
            this.label = label;
            this.icon = icon;
        }
    }

    /**
     * Switches the theme: empty path means the default theme, otherwise the store's entry for the
     * path. A changed theme removes the old overlay before replacing lockInfo. Any failure,
     * including a null entry from the store, falls back to a DefaultThemeEntry and stores the
     * looked-up id as the current image. It then sets padding, colours, icon, controller state and
     * the new overlay, and requests an ad of type 6 when the theme has an ad URL.
     */
    @Override
    public void applyImage(final String imgPath) {
        apply:
        {
            try {
                ArrayList<String> streams = new ArrayList<String>(10);

                streams.add(StringLookup.decode(""));
                streams.add(StringLookup.decode(""));
                streams.add(StringLookup.decode(""));

                final int size = streams.size();
                if (size == 0)
                    break apply;
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(streams.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break apply;
            }

            // Any ad from the previous theme is cleared before the new one is chosen.
            fullScreenBgLogic.clearAd();

            try {
                LockInfo newLockInfo;
                if (TextUtils.isEmpty(imgPath)) {
                    newLockInfo = ThemeSession.getThemeStore()
                            .getDefaultLockInfo();
                } else {
                    newLockInfo = ThemeSession.getThemeStore()
                            .getLockInfo(imgPath);
                }
                // A null newLockInfo throws here and ends in the fallback catch below.
                if (!newLockInfo.equals(lockInfo)) {
                    removeThemeOverlay();
                    lockInfo = newLockInfo;

                } else if (null != themePanes) {
                    for (View pane : themePanes) {
                        pane.setVisibility(View.INVISIBLE);
                    }

                }
            } catch (Exception e) {
                lockInfo = new DefaultThemeEntry(AppContext2.getContext());
                ThemeSession.getImageStore().setCurrentImage(StringLookup.decode(""));
            }

            // needsPasswordContainer returns false, so the branch taken adds bottom padding to
            // mainLayout and turns the overlay's first mode off.
            boolean needToInflatePasswordContainer = needsPasswordContainer();
            if (needToInflatePasswordContainer) {
                String pn = lockPackageName;
                boolean special = pn.equals(StringLookup.decode(""))
                        || pn.equals(StringLookup.decode(""));
                blurOverlay.setOverlayMode(true, special);
            } else {
                mainLayout.setPadding(0, 0,
                        0, (int) AppContext2.getContext().getResources().
                                getDimension(R.dimen.intl_applock_lockscreen_bottom_padding_bottom_with_password));
                blurOverlay.setOverlayMode(false, false);
            }

            if (null != lockInfo && lockInfo.getBackgroundColor(lockComponent) != 0) {
                setBackgroundColor(lockInfo.getBackgroundColor(lockComponent));
                lockController.setPatternStyle(IconColorHelper.dim(lockInfo.getBackgroundColor(lockComponent)));
            } else {
                lockController.setPatternStyle(0xff000000);
            }

            LockInfo currentLockInfo = lockInfo;
            // Only a plain default theme, not an AppComponentInfo, lets loadAppIcon recolour the
            // background from the icon.
            boolean useDefaultTheme
                    = currentLockInfo instanceof DefaultThemeEntry
                    && !(currentLockInfo instanceof AppComponentInfo);
            loadAppIcon(useDefaultTheme);

            // Records the first time a theme was applied; later calls keep the stored value.
            if (AppLockPrefs.getInstance().getFirstShowTime() == 0L) {
                AppLockPrefs.getInstance().setFirstShowTime(System.currentTimeMillis());
            }

            if (null != titleText) {
                titleText.setShadowLayer(0, 0, 0, 0);
                subtitleText.setShadowLayer(0, 0, 0, 0);
                sysIconText.setShadowLayer(0, 0, 0, 0);
            }


            lockController.updateLockInfo(lockInfo);


            addThemeOverlay();


            // getAdUrl is read after the try block, so lockInfo must be non-null here, which the
            // fallback guarantees.
            if (!TextUtils.isEmpty(lockInfo.getAdUrl())) {
                fullScreenBgLogic.requestAd(6, lockInfo.getAdUrl());
            }
        }
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Only when fingerprint reset is enabled: marks it, pauses the fingerprint overlay and shows
     * the shake control.
     */
    @Override
    public void resetFingerprint() {
        AppLog2.trace(StringLookup.decode(""),
                StringLookup.decode(""));
        if (AppLockUtils.isFingerprintResetEnabled()) {
            fingerprintReset = true;
            lockController.pauseOverlay();

            {
                shakeThemeController.setShakeVisible(fingerprintReset);
            }
        }


        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    @Override
    public void onStartComplete() {

        String s = StringLookup.decode("");
        int sLen = s.length();
        String extended = new StringBuffer().append(s).append(StringLookup.decode("")).toString();
        StringBuilder sb = new StringBuilder(extended);

        for (int i = sLen - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }


            // Reports a LockTimingRecord of type 3 from the main thread once the posted runnable
            // runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    long end = System.currentTimeMillis();
                    long startTime = end - start;
                    new LockTimingRecord((byte) 3, startTime).report(1);
                }
            });

        try {
            ArrayList<String> suffixs = new ArrayList<String>(8);
            suffixs.add(StringLookup.decode(""));
            suffixs.add(StringLookup.decode(""));
            suffixs.add(StringLookup.decode(""));
            final int size = suffixs.size();
            if (size == 0)
                return;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(suffixs.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdEventSource getFullScreenBgLogic() {
        return fullScreenBgLogic;
    }

    @Override
    public void setCaptureMode(int captureMode) {
        if (intruderCapture != null) {
            intruderCapture.setMode(captureMode);
        }
    }


    @Override
    public void setPackageLocked(String pkgName, boolean locked) {
        if (intruderCapture != null) {
            intruderCapture.setPackageLocked(pkgName, locked);
        }
    }

    public boolean closeMenu() {
        if (hideMenuIfShown())
            return true;
        return false;
    }

    // 设置菜单键的透明度
    public void setMenuBtnAlpha(int alpha) {
        if (menuButton != null) {
            menuButton.setTextColor(menuButton.getTextColors().withAlpha(alpha));
        }
    }

    public void enableCampaign() {
        campaignBlocked = false;
    }

    public void disableInterAd() {
        campaignBlocked = true;
    }


    /**
     * Skipped entirely while campaigns are blocked. reloadAd false clears both slots. reloadAd
     * true with flag true replaces the content with the app state's views; with flag false nothing
     * changes and the previous campaign stays.
     */
    private void updateCampaign(boolean reloadAd, boolean flag) {

        campaign:
        {
            if ((!TextUtils.isEmpty(StringLookup.decode(""))
                    || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                    && !campaignBlocked) {
                if (reloadAd) {
                    if (flag) {
                        AppState state = AppContext2.getInstance().getAppState();
                        if (null != state) {
                            clearCampaign();
                            View contentView = state.getContentView();
                            if (null != contentView) {
                                campaignPlaceholder.setVisibility(View.VISIBLE);

                                try {
                                    // A view can have only one parent, so the shared content view
                                    // is detached from wherever it was before being added here;
                                    // failures are ignored and the slot stays visible but empty.
                                    ViewParent parent = contentView.getParent();
                                    if (parent != null) {
                                        if (parent instanceof ViewGroup) {
                                            ((ViewGroup) parent).removeView(contentView);
                                        }
                                    }

                                    campaignPlaceholder.addView(contentView);
                                } catch (Exception e) {
                                }

                                AppContext2.getInstance().onCampaignShown();
                                // Show reports are throttled to one per second: a stored time of
                                // 9000 and now 9700 ends the block with no report. Either way the
                                // block ends here, so the toast view is attached only when there
                                // is no content view or no show report is needed.
                                if (state.needsShowReport()) {
                                    long autoTime = AppLockPrefs.getInstance().getLong(StringLookup.decode("")
                                            , 0L);
                                    long currTime = System.currentTimeMillis();
                                    if (autoTime != 0L
                                            && (currTime - autoTime) <= 1000) {
                                        break campaign;
                                    }
                                    AppContext2.getInstance().getReporter()
                                            .report(AD_REPORT_CATEGORY, AD_REPORT_ACTION);
                                    AppLockPrefs.getInstance().putLong(StringLookup.decode("")
                                            , currTime);
                                    break campaign;
                                }
                            }
                            View toastView = state.getToastView();
                            if (null != toastView) {
                                campaignToastPlaceholder.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams lp =
                                        (RelativeLayout.LayoutParams) campaignToastPlaceholder.getLayoutParams();

                                campaignToastPlaceholder.addView(toastView);
                            }
                        }
                    }
                } else {
                    clearCampaign();
                }

            }
        }

        Set<String> names = new HashSet<String>();
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));

        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {
        } else {

            names.add(StringLookup.decode(""));

        }
    }

    /**
     * Clears child animations before removing the views so no running animation remains attached
     * to them.
     */
    private void clearCampaign() {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());

        for (int i = 0; i < campaignPlaceholder.getChildCount(); ++i) {
            View childView = campaignPlaceholder.getChildAt(i);
            childView.clearAnimation();
        }

        campaignPlaceholder.removeAllViews();
        campaignToastPlaceholder.removeAllViews();
        final Context ctx = BaseApplication.getAppContext();
        if (null != ctx) {
            final String pn = ctx.getPackageName();
            if (null == pn) {

            } else {
            }
        }
    }

    /**
     * Queried from LockStatusTask's pool thread; no app state means not in lock time.
     */
    private boolean isInLockTime() {
        AppState state = AppContext2.getInstance().getAppState();
        if (null != state && state.isInLockTime(lockPackageName)) {
            return true;
        }

        return false;
    }


    /**
     * Shows the icon only when it is not suppressed, is enabled, campaigns are allowed, an icon
     * exists and isShow is false; in lock time (isShow true) it, the divider and the dot are
     * hidden. Nothing changes while campaigns are blocked.
     */
    private void updateSywIcon(boolean isShow) {

        update:
        {
            try {
                ArrayList<String> nameList = new ArrayList<String>(3);
                nameList.add(StringLookup.decode(""));
                nameList.add(StringLookup.decode(""));
                nameList.add(StringLookup.decode(""));
                final int tempLen = nameList.size();
                if (tempLen == 0)
                    break update;
                for (int i = 0; i < tempLen; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(nameList.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break update;
            }

            if (!campaignBlocked) {
                if (null != sywIconLayout) {
                    if (!AppContext2.getInstance().getConfig().isSywSuppressed()
                            && AppContext2.getInstance().getConfig().isSywEnabled()
                            && !AppContext2.isCampaignDisabled()
                            && AppContext2.getInstance().getIconProvider()
                            .getIcon(StringLookup.decode(""), 0) != null
                            && !isShow) {
                        sywIconLayout.setVisibility(View.VISIBLE);
                        showSywHint(AppLockPrefs.getInstance().isSywHintVisible());
                    } else {
                        sywIconLayout.setVisibility(View.GONE);
                        if (null != divider) {
                            divider.setVisibility(View.GONE);
                        }
                        if (null != sywHintPoint) {
                            sywHintPoint.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }

        BaseApplication.getAppContext();
    }

    private View themeOverlayView = null;
    private View[] themePanes = null;

    /**
     * Replaces any previous overlay with the theme's own overlay view when its style has one.
     * Added at the last index with -1 by -1 (MATCH_PARENT) params, so it covers the whole view and
     * draws above all other children.
     */
    private void addThemeOverlay() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));

        if (null != themeOverlayView) {
            removeView(themeOverlayView);
            themeOverlayView = null;
        }
        if (lockInfo.getStyle().hasOverlayView) {
            LayoutParams params = new LayoutParams(-1, -1);
            themeOverlayView = lockInfo.getOverlayView();

            final int targetIndex = getChildCount();
            addView(themeOverlayView, targetIndex, params);
        }
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Removes the current theme overlay and clears themePanes; safe to call when no overlay is
     * present.
     */
    private void removeThemeOverlay() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        if (null != themeOverlayView) {
            removeView(themeOverlayView);
            themeOverlayView = null;
        }
        themePanes = null;

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    /**
     * Lets the ad controller rescale its ad to the new view size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fullScreenBgLogic.applyAdScale(w, h);
    }

    /**
     * Computes and stores the locked app's colour on the secondary async thread, using the
     * LockInfo passed in rather than the field. A default theme stores the darkened icon colour;
     * other themes use their background colour, replaced by the icon colour when it is opaque
     * black. Any failure, including a null result from resolveIcon below API 16, stores the
     * fallback resource colour; no LockInfo also stores it.
     */
    private void setLockAppInfoForInterAd(final LockInfo lockInfo) {
        AppLog2.trace(StringLookup.decode(""), StringLookup.decode(""));

        CommonAsyncThread.getSecondary().post(new Runnable() {

            @Override
            public void run() {
                if (null != lockInfo) {
                    if (DefaultThemeEntry.class.isInstance(lockInfo)) {
                        try {
                            int res = IconColorHelper.resolveIconColor(lockPackageName,
                                    resolveIcon(lockComponent, lockPackageName).icon);
                            AppLockPrefs
                                    .getInstance()
                                    .putAppColor(lockPackageName,
                                            IconColorHelper.darken(res));
                        } catch (Exception e) {
                            AppLockPrefs
                                    .getInstance()
                                    .putAppColor(lockPackageName,
                                            getResources()
                                                    .getColor(R.color.applock_fingerprint_iconfont_bg_color));
                        }
                    } else {

                        // 自定义解锁背景也可能提供自己的背景颜色
                        int bgColor = lockInfo
                                .getBackgroundColor(null);
                        if (bgColor == 0xff000000) {
                            try {
                                bgColor = IconColorHelper.resolveIconColor(lockPackageName,
                                        resolveIcon(lockComponent, lockPackageName).icon);
                                AppLockPrefs
                                        .getInstance()
                                        .putAppColor(lockPackageName,
                                                IconColorHelper.darken(bgColor));
                            } catch (Exception e) {
                                AppLockPrefs
                                        .getInstance()
                                        .putAppColor(lockPackageName,
                                                getResources()
                                                        .getColor(R.color.applock_fingerprint_iconfont_bg_color));
                            }
                        }

                        // This write comes last and wins: if the icon colour was resolved, bgColor
                        // now holds it and its darkened form is stored; otherwise the theme
                        // colour's darkened form replaces what was written above.
                        AppLockPrefs
                                .getInstance()
                                .putAppColor(lockPackageName, IconColorHelper.darken(bgColor));
                    }
                } else {
                    AppLockPrefs
                            .getInstance()
                            .putAppColor(lockPackageName,
                                    getResources()
                                            .getColor(R.color.applock_fingerprint_iconfont_bg_color));

                }
            }
        });
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * Rebuilds an icon from the owning app's resources, from the activity's icon resource when a
     * component is given, else the application icon. newDrawable gives a fresh drawable rather
     * than the cached one; an unknown package or component gives null.
     */
    private Drawable loadIconFromResources(ComponentName currentComponentName,
                                String packageName) {

        Set<String> emails = new HashSet<String>(7);
        emails.add(StringLookup.decode(""));
        emails.add(StringLookup.decode(""));
        Drawable icon = null;
        if (emails.isEmpty()) {
        } else {
            emails.add(StringLookup.decode(""));
            try {
                Resources resources = packageManager
                        .getResourcesForApplication(currentComponentName == null ?
                                packageName : currentComponentName.getPackageName());
                if (currentComponentName != null) {
                    int iconResId = packageManager
                            .getActivityInfo(currentComponentName, 0).getIconResource();
                    icon = resources.getDrawable(iconResId).getConstantState().newDrawable();
                } else {
                    int iconResId = packageManager
                            .getApplicationInfo(packageName, 0).icon;
                    icon = resources.getDrawable(iconResId).getConstantState().newDrawable();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                icon = null;
            }
        }

        Set<String> lines = new HashSet<String>();
        lines.add(StringLookup.decode(""));
        lines.add(StringLookup.decode(""));
        lines.add(StringLookup.decode(""));

        if (lines.isEmpty()) {
            return null;
        }
        lines.add(StringLookup.decode(""));

        return icon;
    }


    /**
     * Bundle returned by resolveIcon: the drawable, whether it came from an activity, and the
     * component it was resolved for.
     */
    static class IconResult {
        Drawable icon;
        Boolean fromActivity;
        ComponentName component;

        public IconResult(Drawable icon, boolean fromActivity,
                          ComponentName componentName) {
            this.icon = icon;
            this.fromActivity = fromActivity;
            this.component = componentName;
        }


    }

    /**
     * Returns null below API 16. Otherwise it uses the given component or, when null, the top
     * task's component for the package, and takes that activity's icon, falling back to the
     * application icon, whose own NameNotFoundException propagates. A BitmapDrawable whose bitmap
     * has been recycled is reloaded from resources, and fromActivity then stays false.
     */
    private IconResult resolveIcon(ComponentName desInfo, String desPkgName)
            throws PackageManager.NameNotFoundException {
        IconResult iconResult = null;
        Drawable icon = null;
        if (Build.VERSION.SDK_INT >= 16) {
            ComponentName topComponent = getTopComponent(desPkgName);
            if (desInfo == null) {
                desInfo = topComponent;
            }

            boolean fromActivity = false;
            ComponentName iconComponent;
            boolean isActivity;
            if (desInfo != null) {
                try {
                    icon = packageManager.getActivityIcon(desInfo);
                    iconComponent = desInfo;
                    isActivity = true;
                } catch (PackageManager.NameNotFoundException exception) {
                    // 锁定的可能是服务或是异项目启动的应用（广告）
                    icon = packageManager.getApplicationIcon(desPkgName);
                    isActivity = false;
                    iconComponent = null;
                }
            } else {
                iconComponent = null;
                isActivity = false;
            }
            if (LogHub.debugEnabled) {
                LogHub.log(TAG, StringLookup.decode(""
                ) + desPkgName + StringLookup.decode("") + icon);
            }

            Bitmap bitmap;
            if (icon != null && (icon instanceof BitmapDrawable)
                    && (bitmap = ((BitmapDrawable) icon).getBitmap()) != null && bitmap.isRecycled()) {
                icon = loadIconFromResources(iconComponent, desPkgName);
            } else {
                fromActivity = isActivity;
            }

            iconResult = new IconResult(icon, fromActivity, desInfo);
        }
        AppLog2.trace(StringLookup.decode(""),
                StringLookup.decode(""));
        return iconResult;
    }

    /**
     * Reads the disabled flag again on each call; when fingerprint is allowed, it refreshes the
     * overlay colour if asked, then tells the controller the current component so it can start
     * listening.
     */
    public void startFingerprint(final boolean isInit, final boolean changeColor) {
        Set<String> maps = new HashSet<String>();
        maps.add(StringLookup.decode(""));
        maps.add(StringLookup.decode(""));
        maps.add(StringLookup.decode(""));
        if (maps.isEmpty()) {
        } else {
            maps.add(StringLookup.decode(""));

            fingerprintDisabled = AppLockUtils.isFingerprintDisabled();

            if (!fingerprintDisabled) {
                if (changeColor || isInit) {
                    updateFingerprintColor();
                }

                lockController.onComponentChanged(isInit, lockComponent, false);
            }
        }

        try {
            ArrayList<String> headList = new ArrayList<String>(1);
            headList.add(StringLookup.decode(""));
            headList.add(StringLookup.decode(""));
            headList.add(StringLookup.decode(""));
            final int size = headList.size();
            if (size == 0)
                return;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(headList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the controller to show its overlay styled from the current lockInfo.
     */
    public void updateFingerprintColor() {
        if (lockController != null) {
            lockController.tryShowOverlay(lockInfo);
        }
    }

    /**
     * Allowed when not locked out, or when locked out but a recovery option exists; locked out
     * with no recovery option gives false.
     */
    public boolean canStartFingerprint() {
        return !FingerprintHelper2.getInstance().isLockedOut() || AppLockUtils.hasRecoveryOption();
    }

    /**
     * Refreshes availability if it was false, and only while showing enables the overlay and
     * starts it when the controller accepts. If the visible flag was on but the controller
     * refused, the flag is cleared.
     */
    private void updateFingerprintState() {
        AppLog2.trace(StringLookup.decode(""),
                StringLookup.decode(""));

        if (!fingerprintAvailable) {
            if (FingerprintHelper2.getInstance().isFingerprintAvailable()) {
                fingerprintAvailable = FingerprintHelper2.getInstance().isFingerprintAvailable();
            }
        }


        if (isShowing.get()) {
            lockController.setOverlayEnabled(fingerprintAvailable);
            boolean fsFlag = FeatureFlags3.getInstance().isFingerprintVisible();

            boolean canview = lockController.handleOverlayRequest(false);
            if (fsFlag && !canview) {
                FeatureFlags3.getInstance().setFingerprintVisible(false);
            }
            if (canview) {
                lockController.startOverlay();
            }
        }
        final Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
        }
    }

    /**
     * With the feature off only the controller is refreshed. With it on, fingerprint starts when
     * allowed and the overlay starts when the controller accepted the request made before the
     * branch. The bottom hint is updated in both cases.
     */
    private void initFingerprintViews() {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());

        boolean fsFlag = FeatureFlags3.getInstance().isFingerprintEnabled();
        boolean canview = lockController.handleOverlayRequest(false);

        if (!fsFlag) {
            lockController.refresh();
        } else {
            if (canStartFingerprint()) {
                startFingerprint(false, true);
            }

            if (canview) {
                lockController.startOverlay();

            }
        }
        {
            updateFingerprintHint();
        }

        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
    }


    /**
     * The bottom hint is visible only when fingerprint is available and the feature flag is on; a
     * layout without the hint view is tolerated.
     */
    private void updateFingerprintHint() {
        int i = 0;
        for (int pass = 0; pass <= 6; pass++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        View content = findViewById(R.id.bottom_fingerprint_hint_layout);
        if (fingerprintAvailable && FeatureFlags3.getInstance().isFingerprintEnabled()) {
            if (content != null)
                content.setVisibility(VISIBLE);
        } else {
            if (content != null)
                content.setVisibility(GONE);
        }

        final Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Mode 0 hides the overlay with INVISIBLE and any other value shows it; the overlay is paused
     * first in both cases.
     */
    public void setFingerprintVisibility(int mode) {
        if (lockController != null) {
            lockController.pauseOverlay();
            lockController.setOverlayVisibility(mode == 0 ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Reflects the flag read by the last startFingerprint call, so it is true until that method
     * has run.
     */
    public boolean isFingerprintEnabled() {
        return !fingerprintDisabled;
    }

    /**
     * Returning false sends applyImage down its padding branch.
     */
    private boolean needsPasswordContainer() {
        return false;
    }
}
