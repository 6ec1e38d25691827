/*
 * Shows a full-screen dialog built around a content card that ActionViewFactory creates from a
 * TimeSlotConfig. The constructor finds the views, adds the card and starts background image
 * loads, which the two Future fields track so close paths can cancel them. onStart and show record
 * when display began. Every exit path (back press, skip, the close button, a late tap on the
 * content, the countdown, dismissal) logs how long it was shown, dismisses through closeWithReason
 * and passes a reason code to onReason. onReason may save the slot's state and ask AdChainManager
 * to show something for this type.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.widget.ScalableLayout;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class InsertDialog extends BaseDialog implements BaseCard.CardCallback, View.OnClickListener {

    private static final String TAG = StringLookup.decode("");
    private static final String TAG_EXTRA = StringLookup.decode("");
    private static final String LOG_PREFIX = StringLookup.decode("");
    private static final String TAG_HOOK = StringLookup.decode("");
    private static final String TAG_SUFFIX = StringLookup.decode("");
    /**
     * Reason codes passed to onReason. This one is static while the other four are instance
     * fields; onReason accepts only codes 1 through 5 and logs any other code without acting on
     * it.
     */
    static int REASON_TIMEOUT = 3;
    private ScalableLayout scalableRoot;
    private View topView;
    private ImageView settingIcon;
    private RelativeLayout loadingLayout;
    private ProgressBar progressBar;
    private FrameLayout contentLayout;
    private ProgressBar timeProgressBar;
    /**
     * Milliseconds set when showing begins; closing subtracts it from the current time to get the
     * shown duration in seconds.
     */
    private long startTime;
    private ProgressController countdownTimer;
    private LinearLayout progressLayout;
    public boolean backPressed = false;
    public boolean skipped = false;
    /**
     * When above zero, duration is measured from this value instead of startTime, and a fixed page
     * label replaces pageType.
     */
    private long pausedTime;
    private Button actionButton;
    private long resumeTime;
    private View closeButton;
    private View rootView;
    private ImageView backgroundView;
    /**
     * Pending loads for the blurred window background and the card's image; cleanUp, onBackPressed
     * and onDismissed2 cancel both.
     */
    private Future<Bitmap> blurLoadFuture;
    private Future bgLoadFuture;
    private Context context;
    private BaseCard contentView2;
    private DailyWallpaperCard adView;
    private TimeSlotConfig insertData;
    private String pageType;
    private String sessionId;
    private int position;
    private String resultTag = StringLookup.decode("");
    /**
     * Set in onStop and cleared in onStart, so image callbacks that arrive while the dialog is
     * stopped do nothing.
     */
    private boolean stopped;
    private int insertType;
    int REASON_BUTTON = 1;
    int REASON_CONFIRM = 2;
    int REASON_CLOSE = 4;
    int REASON_CLOSE_BUTTON = 5;

    /**
     * Static, so it is shared by all instances; onReason updates it each time it accepts a reason
     * code.
     */
    private static long lastTouchTime = 0;

    /**
     * Holds the dialog only through a SoftReference, so a pending image load does not keep a
     * closed dialog alive. It drops the result if the dialog or its root view has already gone.
     */
    static class BitmapLoadCallback implements ImageLoader.ImageCallback {
        SoftReference<InsertDialog> dialogRef;

        private BitmapLoadCallback(InsertDialog dialog) {
            dialogRef = new SoftReference<>(dialog);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (dialogRef == null) {
                return;
            }

            InsertDialog dialog = dialogRef.get();
            if (dialog == null || dialog.rootView == null) {
                return;
            }

            // Blurs the loaded bitmap against the root view and sets it as the window background.
            // The loading overlay is hidden only after a bitmap has arrived; a failed load leaves
            // it as it is.
            final Bitmap blurredBitmap = BlurUtils.blur(dialog.rootView, bitmap);
            dialog.loadingLayout.setVisibility(View.GONE);
            DeviceCompat.setBackgroundCompat(dialog.rootView, new BitmapDrawable(dialog.rootView.getResources(), blurredBitmap));

            if (dialog.insertData != null) {
                // Preloads the same image at the root view's current size, so a later load at that
                // size can be served sooner.
                ImageLoader.preload(dialog.insertData.getRange(), dialog.rootView.getWidth(), dialog.rootView.getHeight(), ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadFailed(Throwable cause) {
        }
    }

    /**
     * Posted to rootView in initViews so it runs on the UI thread after setup finishes, reading
     * the root view's width and height at that moment as the target image size.
     */
    private Runnable loadImageTask = new Runnable() {
        @Override
        public void run() {
            if (insertData != null) {
                bgLoadFuture = ImageLoader.getInstance(context.getApplicationContext())
                        .load(insertData.getRange(), rootView.getWidth(), rootView.getHeight(), ImageView.ScaleType.CENTER_CROP, new BitmapLoadCallback(InsertDialog.this), Bitmap.Config.RGB_565);

                // Only types 4006 and 4007 get the blue button and show the loading overlay, which
                // stays up until BitmapLoadCallback hides it.
                if (4006 == insertType ||
                        4007 == insertType) {
                    applyBlueButtonStyle();
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * initViews must run first, because the factory and the steps below it use contentLayout,
     * topView, actionButton and settingIcon. Throws if insertData is null, since its type is read
     * immediately.
     */
    public InsertDialog(final Context context, TimeSlotConfig insertData, int position) {
        super(context, R.style.InsertDialog, 1005);
        this.context = context;
        this.insertData = insertData;
        this.position = position;
        insertType = insertData.getType();
        initViews();
        contentView2 = ActionViewFactory.createViewHolder(insertData, contentLayout);

        Logger7.track(TAG, StringLookup.decode("") + getTypeName(insertType));

        // Only a DailyWallpaperCard gets the settings icon and the loading container. adView stays
        // null for other cards, and onClick and the release paths check for that.
        if (contentView2 instanceof DailyWallpaperCard) {
            adView = (DailyWallpaperCard) contentView2;
            if (ThemeManager.getInstance().shouldHideSetting()) {
                settingIcon.setVisibility(View.GONE);
            } else {
                settingIcon.setVisibility(View.VISIBLE);
            }
            adView.setContainer(loadingLayout);
        }

        // A skippable card hides the top bar and action button, and registers this dialog as its
        // CardCallback.
        if (contentView2 instanceof SkippableCard) {
            topView.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            ((SkippableCard) contentView2).setCallback(this);
        }

        // For type 4007 the card's view is never added to contentLayout; the settings entry is
        // hidden again instead.
        if (4007 == insertData.getType()) {
            findViewById(R.id.insert_setting).setVisibility(View.GONE);
        } else {
            contentLayout.addView(contentView2.getView());
        }

        setupBackground();

        setupListeners();
    }

    /**
     * Shows the card's own background drawable at once, then, if the card has an image URL, waits
     * for the first pre-draw so the view has a measured size to load the image at.
     */
    private void setupBackground() {
        AppLog2.verbose(LOG_PREFIX, StringLookup.decode(""));
        backgroundView.setBackground(contentView2.getBackgroundDrawable());

        final String imageUrl = contentView2.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            backgroundView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            final ImageView view = backgroundView;
                            if (view == null) {
                                return true;
                            }

                            ViewTreeObserver observer = view.getViewTreeObserver();
                            if (observer.isAlive()) {
                                // Removes itself so the load starts at most once, even though
                                // onPreDraw can be called for every frame.
                                observer.removeOnPreDrawListener(this);
                            }

                            // A load already started, or a stopped dialog, means nothing new
                            // starts. Returning true always lets the frame draw.
                            if (blurLoadFuture != null) {
                                return true;
                            }

                            if (stopped) {
                                return true;
                            }

                            blurLoadFuture = ImageLoader.getInstance(context)
                                    .load(imageUrl, view.getWidth(), view.getHeight(), ImageView.ScaleType.CENTER_CROP, new ImageLoader.ImageCallback() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap) {
                                            finishLoading();
                                            if (stopped) {
                                                return;
                                            }

                                            Drawable primaryDrawable;
                                            // Falls back to a fully transparent ColorDrawable when
                                            // the card is gone or has no background, so the
                                            // cross-fade always has a first layer.
                                            if (contentView2 == null || ((primaryDrawable = contentView2.getBackgroundDrawable()) == null)) {
                                                primaryDrawable = new ColorDrawable(0);
                                            }

                                            Drawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                                            // Cross-fades over 200 ms from the card's background
                                            // to the loaded bitmap; with cross-fade enabled the
                                            // first layer fades out instead of staying beneath.
                                            final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{primaryDrawable, bitmapDrawable});
                                            transitionDrawable.setCrossFadeEnabled(true);
                                            view.setImageDrawable(transitionDrawable);
                                            transitionDrawable.startTransition(200);
                                        }

                                        @Override
                                        public void onLoadFailed(Throwable cause) {
                                            finishLoading();
                                        }

                                        private void finishLoading() {
                                            // no-op
                                        }
                                    }, Bitmap.Config.RGB_565);
                            return true;
                        }
                    }
            );
        }
        AppLog2.debug(LOG_PREFIX, StringLookup.decode(""));
    }

    /**
     * Uses only the slot type as the page key; type 4006, for example, gives "4006".
     */
    private String dataKey(TimeSlotConfig data) {
        return String.valueOf(data.getType());
    }

    private void setupLoadingSpinner() {
        // Builds the indeterminate spinner for the loading overlay. Its colours run from two fully
        // transparent whites to a partly opaque white.
        SweepProgressDrawable progressDrawable = new SweepProgressDrawable(getContext(), 3, 2);
        progressDrawable.setColors(new int[]{0x00FFFFFF, 0x00FFFFFF, 0x99FFFFFF});
        progressBar.setIndeterminateDrawable(progressDrawable);
    }

    private void initProgress() {
        progressLayout = findViewById(R.id.layout_insert_progressbar_main);
        timeProgressBar = findViewById(R.id.time_probar);
        // The countdown controller drives timeProgressBar; setProgressVisible starts it.
        countdownTimer = new ProgressController(timeProgressBar);
    }

    /**
     * Replaces the action button with the countdown bar and starts ticking at once. When the
     * listener reports finished as true, it reports a timeout, releases the controller and closes
     * the dialog. Nothing happens if initProgress has not run.
     */
    private void setProgressVisible(boolean visible) {
        AppLog2.verbose(LOG_PREFIX, StringLookup.decode(""));
        if (progressLayout != null && countdownTimer != null) {
            actionButton.setVisibility(View.GONE);
            progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            countdownTimer.scheduleTick(0L);
            countdownTimer
                    .setListener(new ProgressController.ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean finished) {
                            if (finished) {
                                reportTimeout();
                                countdownTimer.release();
                                cleanUp();
                            }
                        }
                    });
        }
        AppLog2.error(LOG_PREFIX, StringLookup.decode(""));
    }

    /**
     * Runs the settings-entry flow: it opens SubSettingActivity2, releases the wallpaper card and
     * clears the background, logs a show, saves the slot state and logs an event. It closes the
     * dialog only when b is true. onClick passes false and then calls cleanUp, which closes it
     * anyway.
     */
    private void trackStats(boolean b) {
        List<String> items = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                items.add(StringLookup.decode("") + i);
            }
        }
        if (!items.isEmpty()) {
            PerfTracer2.reportStatusCode(8);
            launchTargetActivity();
            prepareForReuse();
            reportShow();
            saveInsertState();
            EventReporter4.getInstance()
                    .logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""), InsertTypes.nameOf(insertType), StringLookup.decode(""), "");

            if (b) {
                closeWithReason(0);
            }
        }
        try {
            ArrayList<String> args = new ArrayList<>(8);
            args.add(StringLookup.decode(""));
            args.add(StringLookup.decode(""));
            args.add(StringLookup.decode(""));
            final int count = args.size();
            if (count == 0) {
            } else {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + args.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for types 4006 and 4007, from loadImageTask.
     */
    private void applyBlueButtonStyle() {
        Resources res = actionButton.getResources();
        Drawable btnBg = res.getDrawable(R.drawable.insert_page_button_blue);
        actionButton.setBackgroundDrawable(btnBg);
        actionButton.setTextColor(Color.parseColor(StringLookup.decode("")));
    }

    /**
     * Looks up all views and wires their listeners. Every lookup depends on the application
     * context being set; without it no view field is assigned.
     */
    private void initViews() {
        if (BaseApplication.getAppContext() != null) {
            setContentView(R.layout.layout_insert_page);

            scalableRoot = (ScalableLayout) findViewById(R.id.insertPageContainerRoot);
            closeButton = findViewById(R.id.closeDialogBtn);
            backgroundView = (ImageView) findViewById(R.id.backgroundView);
            topView = findViewById(R.id.top_view_layout);
            rootView = findViewById(R.id.insert_root);

            loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
            progressBar = findViewById(R.id.pb);
            setupLoadingSpinner();

            settingIcon = findViewById(R.id.iv_set);
            actionButton = findViewById(R.id.insert_button);
            actionButton.setOnClickListener(this);
            // The settings entry starts hidden. No code shown here makes it visible again.
            findViewById(R.id.insert_setting).setVisibility(View.GONE);

            settingIcon.setOnClickListener(this);
            contentLayout = findViewById(R.id.insert_content);

            contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN is consumed so the matching ACTION_UP reaches this listener.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            return true;
                        case MotionEvent.ACTION_UP: {
                            double section = getElapsedHours();
                            long nowTime = TrustedClock.INSTANCE.getElapsed(TimeUnit.MILLISECONDS);
                            Logger7.info(TAG_EXTRA, StringLookup.decode("") + section + StringLookup.decode("") + nowTime);
                            // A negative limit means tapping never closes. With a limit of 0.5
                            // hours, for example, it is 1,800,000 ms, and a tap then closes once
                            // the clock value passes that. Otherwise the event goes on to other
                            // handlers.
                            if (section >= 0 && nowTime > section) {
                                LaunchReporter3.reportSwitch(6);
                                closeWithReason(0);
                                InsertDialog.this.onReason(REASON_CLOSE_BUTTON);
                                return true;
                            }

                            break;
                        }
                    }
                    return false;
                }
            });

            initProgress();

            // Posting defers the background image load until the root view is set up.
            rootView.post(loadImageTask);

            applyFullScreen();

            // When the config value is at least 1 (1 is the fallback), the content is scaled to
            // 75% and a close button is shown that reports reason 4.
            if (isFirstLaunch()) {
                scalableRoot.setScale(0.75f);
                closeButton.setVisibility(View.VISIBLE);

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LaunchReporter3.reportSwitch(5);
                        closeWithReason(0);
                        onReason(REASON_CLOSE);
                    }
                });
            }

        }
        HashSet<String> items = new HashSet<String>();
        items.add(StringLookup.decode(""));
        items.add(StringLookup.decode(""));
        items.add(StringLookup.decode(""));
        if (items.isEmpty()) {
            return;
        }
        items.add(StringLookup.decode(""));
    }

    @Override
    public FrameLayout.LayoutParams createContentParams() {
        // Fills the parent in both directions (-1 is MATCH_PARENT) and centres the content (17 is
        // Gravity.CENTER).
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = 17;
        return params;
    }

    @Override
    public void onClick(View view) {
        // True only when the settings icon toggled the wallpaper card. Any other outcome falls
        // through, so tapping the icon while adView is null reaches the final else and closes the
        // dialog.
        boolean returnValue = false;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            int id = view.getId();
            if (id == R.id.iv_set) {
                LaunchReporter3.reportSwitch(1);
                if (adView != null) {
                    adView.toggleContent();
                    returnValue = true;
                }
            }

            if (!returnValue) {
                if (id == R.id.insert_setting) {
                    LaunchReporter3.reportSwitch(1);
                    trackStats(false);
                    cleanUp();
                } else if (id == R.id.insert_button) {
                    LaunchReporter3.reportSwitch(2);

                    if (adView != null) {
                        adView.loadPreview();
                    } else {
                        // Without a wallpaper card, the countdown runs only when both the network
                        // policy and the chain manager's active check allow it; otherwise the
                        // action is reported as a timeout and the dialog closes at once.
                        boolean allowed = UpdatePolicy.isNetworkAllowed();
                        boolean activeFacebook = AdChainManager.getInstance().isFacebookActive();

                        if (allowed && activeFacebook) {
                            setProgressVisible(true);
                        } else {
                            reportTimeout();
                            cleanUp();
                        }
                    }
                } else {
                    cleanUp();
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }

    }

    /**
     * Sends reason 3 through onReason, so it can trigger the same follow-up as other accepted
     * reasons, and logs an event tagged with the type name.
     */
    private void reportTimeout() {
        onReason(REASON_TIMEOUT);
        EventReporter4.getInstance()
                .logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), InsertTypes.nameOf(insertType), StringLookup.decode(""), "");
    }

    /**
     * Cancels both image loads, clears the window background and closes. Does nothing except log a
     * warning when the application context is not set.
     */
    private void cleanUp() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (bgLoadFuture != null) {
                bgLoadFuture.cancel(true);
            }

            if (blurLoadFuture != null) {
                blurLoadFuture.cancel(true);
            }

            if (rootView != null) {
                DeviceCompat.setBackgroundCompat(rootView, (Drawable) null);
            }

            closeWithReason(0);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Picks one event by type. A type that matches ViewTypeListener is tested before ViewTypes
     * here, the reverse of getTypeName. Types 4006 and 4007 have their own events, and any other
     * type logs nothing.
     */
    public void reportShow() {
        AppLog2.info(LOG_PREFIX, StringLookup.decode("") + System.currentTimeMillis());

        if (ClassUtils.isOfType(insertType, ClassUtils.ViewTypeListener.class)) {
            AdChainManager.getInstance().logEvent(StringLookup.decode(""), StringLookup.decode(""));
        } else if (ClassUtils.isOfType(insertType, ClassUtils.ViewTypes.class)) {
            AdChainManager.getInstance().logEvent(StringLookup.decode(""), StringLookup.decode(""));
        } else if (insertType == 4006) {
            AdChainManager.getInstance().logEvent(StringLookup.decode(""), StringLookup.decode(""));
        } else if (insertType == 4007) {
            AdChainManager.getInstance().logEvent(StringLookup.decode(""), StringLookup.decode(""));
        }
        int index = 0;
        for (int i = 0; i <= 8; i++) {
            if (index / 2 == 0) {
                index--;
            } else {
                index++;
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
     */
    private void launchTargetActivity() {
        Intent intent = new Intent(context, SubSettingActivity2.class);
        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        HashSet<String> tags = new HashSet<String>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
        super.onStart();
        // Clearing stopped before the card is shown lets the pre-draw image load start and its
        // result apply.
        stopped = false;

        contentView2.onShow();
        Launcher host = LauncherCore.getInstance().getCallback();
        // Timing and the result tag are reset only while the host launcher exists and is not
        // finishing. The tag records whether that host was in the foreground when showing began.
        sessionId = StatLogger.currentHourMinute();
        if (host != null && !host.isFinishing()) {
            startTime = System.currentTimeMillis();
            pageType = dataKey(insertData);
            if (!host.isInForeground()) {
                Logger7.track(TAG, StringLookup.decode("") + getTypeName(insertType));
                resultTag = StringLookup.decode("");
            } else {
                Logger7.track(TAG, StringLookup.decode("") + getTypeName(insertType));
                resultTag = StringLookup.decode("");
            }
        }
        try {
            ArrayList<String> tmp = new ArrayList<>(5);
            tmp.add(StringLookup.decode(""));
            tmp.add(StringLookup.decode(""));
            tmp.add(StringLookup.decode(""));
            final int size = tmp.size();
            if (size == 0) {
            } else {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + tmp.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        HashSet<String> tmp = new HashSet<String>();
        tmp.add(StringLookup.decode(""));
        tmp.add(StringLookup.decode(""));
        tmp.add(StringLookup.decode(""));
        if (tmp.isEmpty()) {
        } else {
            tmp.add(StringLookup.decode(""));
            if (canShow()) {
                Launcher host = LauncherCore.getInstance().getCallback();
                if (host != null && !host.isFinishing()) {
                    sessionId = StatLogger.currentHourMinute();
                    startTime = System.currentTimeMillis();
                    pageType = dataKey(insertData);
                    if (!host.isInForeground()) {
                        resultTag = StringLookup.decode("");
                    } else {
                        resultTag = StringLookup.decode("");
                    }
                }
            }

            super.show();

            EventReporter4.getInstance()
                    .logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""), InsertTypes.nameOf(insertType), StringLookup.decode(""),
                            TimeUtils3.formatDateTime(System.currentTimeMillis())
                    );

            EventReporter4.getInstance()
                    .logEvent(true, StringLookup.decode(""), StringLookup.decode(""), "" + position, StringLookup.decode(""),
                            InsertTypes.nameOf(insertType), StringLookup.decode(""), insertData.getStartText() + "",
                            StringLookup.decode(""), insertData.getEndText() + "", StringLookup.decode(""),
                            getCurrentHour() + "", StringLookup.decode(""), nextDailyCount() + "",
                            StringLookup.decode(""), VersionChecker.getInstance().isUpgraded() ? StringLookup.decode("") : StringLookup.decode(""), StringLookup.decode(""),
                            getSourceName()
                    );
        }
        AppLog2.info(LOG_PREFIX, StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Falls back to a fixed string when no package name is stored, so the event never gets null.
     */
    private String getSourceName() {
        String packageName = AppSettings2.getInstance().getPackageName();
        if (packageName == null) {
            packageName = StringLookup.decode("");
        }
        return packageName;
    }

    /**
     * Counts shows per day. When the day of year differs from getLastDay, the count restarts at 1
     * and the day is stored through setRetryDelay; otherwise it is the stored batch size plus one.
     * For example, a stored size of 2 on the same day gives 3, and that is saved back.
     */
    private int nextDailyCount() {
        AppLog2.debug(LOG_PREFIX, StringLookup.decode(""));
        int lastDayOfYear = AppSettings2.getInstance().getLastDay();
        int currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int count;
        if (currentDayOfYear != lastDayOfYear) {
            count = 1;
            AppSettings2.getInstance().setBatchSize(count);
            AppSettings2.getInstance().setRetryDelay(currentDayOfYear);
        } else {
            count = 1 + AppSettings2.getInstance().getBatchSize();
            AppSettings2.getInstance().setBatchSize(count);
        }
        AppLog2.info(LOG_PREFIX, StringLookup.decode("") + System.currentTimeMillis());
        return count;
    }

    private int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    @Override
    protected void onStop() {
        AppLog2.error(LOG_PREFIX, StringLookup.decode(""));
        super.onStop();
        // Set before the card is hidden so any image callback still in flight returns without
        // touching the views.
        stopped = true;
        contentView2.onHide();
        if (insertData != null && rootView != null) {
            // Uses the measured size because the view may no longer be laid out once the dialog
            // stops.
            ImageLoader.preload(insertData.getRange(), rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), ImageView.ScaleType.CENTER_CROP);
        }
        List<String> actions = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                actions.add(StringLookup.decode("") + i);
            }
        }
        if (actions.isEmpty()) {
        } else {
        }
    }

    /**
     * Does nothing unless the card is a CustomActionView.
     */
    public void applyCustomText(String text) {
        if (contentView2 instanceof CustomActionView) {
            ((CustomActionView) contentView2).setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        AppLog2.error(LOG_PREFIX, StringLookup.decode(""));
        LaunchReporter3.reportSwitch(3);

        if (contentView2 instanceof SkippableCard) {
            ((SkippableCard) contentView2).onBackPressed();
        }
        this.backPressed = true;
        super.onBackPressed();

        resumeTime = System.currentTimeMillis();
        // The long division truncates to whole seconds before rounding: 4,500 ms shown gives 4.
        int durationSeconds = Math.round((resumeTime - startTime) / 1000);
        if (pausedTime > 0) {
            durationSeconds = Math.round((resumeTime - pausedTime) / 1000);
            logDuration(StringLookup.decode(""), durationSeconds, sessionId);
        } else {
            logDuration(pageType, durationSeconds, sessionId);
        }

        reportCloseReason(0);

        if (adView != null) {
            adView.release();
        }
        if (bgLoadFuture != null) {
            bgLoadFuture.cancel(true);
        }

        if (blurLoadFuture != null) {
            blurLoadFuture.cancel(true);
        }

        onReason(REASON_BUTTON);
        EventReporter4.getInstance()
                .logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), InsertTypes.nameOf(insertType), StringLookup.decode(""), "");

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Returns 0 until any instance's onReason has accepted a code.
     */
    public static long getLastTouchTime() {
        return lastTouchTime;
    }

    public void onReason(int reasonCode) {
        AppLog2.error(LOG_PREFIX, StringLookup.decode(""));
        Logger7.info(TAG, StringLookup.decode("") + reasonCode);
        // && binds tighter than ||, so the code is rejected when the type is unsupported or the
        // code is outside 1 to 5. For example, reason 0 is only logged, while reason 4 on a
        // supported type continues.
        if (!ClassUtils.isSupportedType(insertType)
                || (reasonCode != REASON_BUTTON && reasonCode != REASON_TIMEOUT && reasonCode != REASON_CONFIRM)
                && reasonCode != REASON_CLOSE && reasonCode != REASON_CLOSE_BUTTON) {
            Logger7.track(TAG, StringLookup.decode(""));
        } else {
            lastTouchTime = System.currentTimeMillis();
            // A confirm with a style icon value of zero or less saves the state without calling
            // showAd. Every other accepted reason calls showAd and saves the state only when it
            // returns true.
            if (reasonCode == REASON_CONFIRM
                    && ServiceLocator3.getInstance().getService(AdFrequencyConfig.class).getStyleIcon(0) <= 0) {
                PerfTracer2.reportStatusCode(21);
                saveInsertState();
            } else {
                // The cast assumes the dialog was built with an Activity context; any other
                // context throws ClassCastException here.
                if (AdChainManager.getInstance().showAd(insertType, (Activity) context)) {
                    saveInsertState();
                }

                Logger7.track(TAG, StringLookup.decode(""));
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }

    }

    /**
     * Appends this slot's key to the pending log and stores today's day of year. Skipped when
     * insertData is null.
     */
    private void saveInsertState() {
        if (insertData != null) {
            Logger7.track(TAG, StringLookup.decode("") + insertData.getType() + StringLookup.decode("") + insertData.getEndText());
            AppSettings2.getInstance().appendPendingLog(insertData.toKey());
            AppSettings2.getInstance().setRefreshInterval(TimeUtils3.getDayOfYear());
        }
    }

    @Override
    public void onDismissed2() {
        AppLog2.info(LOG_PREFIX, StringLookup.decode(""));

        if (bgLoadFuture != null) {
            bgLoadFuture.cancel(true);
        }

        if (blurLoadFuture != null) {
            blurLoadFuture.cancel(true);
        }

        if (rootView != null) {
            DeviceCompat.setBackgroundCompat(rootView, (Drawable) null);
        }

        closeWithReason(0);

        onReason(REASON_TIMEOUT);
        try {
            ArrayList<String> tmp = new ArrayList<>(3);
            tmp.add(StringLookup.decode(""));
            tmp.add(StringLookup.decode(""));
            tmp.add(StringLookup.decode(""));
            final int count = tmp.size();
            if (count == 0) {
            } else {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + tmp.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the wallpaper card and clears the window background without closing the dialog;
     * trackStats calls it before opening the settings screen.
     */
    public void prepareForReuse() {
        Context context = BaseApplication.getAppContext();
        String packageName;
        if (context != null) {
            packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        } else {
            packageName = null;
        }

        if (adView != null) {
            adView.release();
        }

        if (rootView != null) {
            DeviceCompat.setBackgroundCompat(rootView, (Drawable) null);
        }
        HashSet<String> keys = new HashSet<String>();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
        } else {
            keys.add(StringLookup.decode(""));
        }
    }

    @Override
    protected boolean supportsPadding() {
        return true;
    }

    public void onDismissHook() {
        // no-op
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected View getHostView() {
        return rootView;
    }

    /**
     * Lets the card handle the skip first, then closes and reports reason 2. In onReason that may
     * save the state without calling showAd.
     */
    public void skipInsert() {
        AppLog2.error(LOG_PREFIX, StringLookup.decode(""));
        LaunchReporter3.reportSwitch(4);
        if (contentView2 instanceof SkippableCard) {
            ((SkippableCard) contentView2).skip();
        }
        this.skipped = true;

        closeWithReason(0);
        onReason(REASON_CONFIRM);

        Context context2 = BaseApplication.getAppContext();
        if (context2 != null && context2.getPackageName() == null) {

        } else {

        }
    }

    /**
     * Acts only while the dialog is showing; then it logs the duration, dismisses and reports the
     * close. The host check only chooses whether those steps run inside a try/catch, so a missing
     * or finishing host cannot let an exception escape. onDismissHook runs in every case, showing
     * or not.
     */
    public void closeWithReason(int code) {
        HashSet<String> methods = new HashSet<String>();
        methods.add(StringLookup.decode(""));
        methods.add(StringLookup.decode(""));
        methods.add(StringLookup.decode(""));
        if (methods.isEmpty()) {
            return;
        }
        methods.add(StringLookup.decode(""));

        Launcher sessionController = LauncherCore.getInstance().getCallback();
        if (isShowing()) {
            if (sessionController != null && !sessionController.isFinishing()) {
                resumeTime = System.currentTimeMillis();
                int prevDuration = Math.round((resumeTime - startTime) / 1000);
                if (pausedTime > 0) {
                    prevDuration = Math.round((resumeTime - pausedTime) / 1000);
                    logDuration(StringLookup.decode(""), prevDuration, sessionId);
                } else {
                    logDuration(pageType, prevDuration, sessionId);
                }

                dismiss();
                reportCloseReason(code);
            } else {
                try {
                    resumeTime = System.currentTimeMillis();
                    int duration = Math.round((resumeTime - startTime) / 1000);

                    if (pausedTime > 0) {
                        duration = Math.round((resumeTime - pausedTime) / 1000);
                        logDuration(StringLookup.decode(""), duration, sessionId);
                    } else {
                        logDuration(pageType, duration, sessionId);
                    }

                    dismiss();
                    reportCloseReason(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        onDismissHook();

        AppLog2.error(LOG_PREFIX, StringLookup.decode(""));
    }

    /**
     * Sends the close report only for code 0. stringBetween turns false if building the log list
     * throws, which also skips the report.
     */
    private void reportCloseReason(int code) {
        boolean stringBetween = true;
        try {
            ArrayList<String> keys = new ArrayList<>(2);
            keys.add(StringLookup.decode(""));
            keys.add(StringLookup.decode(""));
            keys.add(StringLookup.decode(""));
            final int size = keys.size();
            if (size == 0) {
                stringBetween = false;
            } else {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + keys.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stringBetween = false;
        }

        if (stringBetween) {
            // Throws if insertData is null.
            String typeName = getTypeName(insertData.getType());
            String timestamp = StatLogger.currentHourMinute();

            if (code == 0) {
                AdReportBuilder.getInstance(LauncherApplication.getInstance())
                        .report(
                                true,
                                StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                                StringLookup.decode(""), typeName, StringLookup.decode(""), resultTag,
                                StringLookup.decode(""), timestamp
                        );
            }
        }
        HashSet<String> options = new HashSet<String>(8);
        options.add(StringLookup.decode(""));
        options.add(StringLookup.decode(""));
        if (options.isEmpty()) {
            return;
        }
        options.add(StringLookup.decode(""));
    }

    /**
     * Returns the fallback string for any type that matches no case. ViewTypes is tested before
     * ViewTypeListener, so a type matching both gets the ViewTypes name.
     */
    private String getTypeName(int insertType) {
        AppLog2.debug(LOG_PREFIX, StringLookup.decode(""));
        String strValue = StringLookup.decode("");
        if (ClassUtils.isOfType(insertType, ClassUtils.ViewTypes.class)) {
            strValue = StringLookup.decode("");
        } else if (ClassUtils.isOfType(insertType, ClassUtils.ViewTypeListener.class)) {
            strValue = StringLookup.decode("");
        } else if (insertType == 4006) {
            strValue = StringLookup.decode("");
        } else if (insertType == 4007) {
            strValue = StringLookup.decode("");
        } else if (insertType == 6000) {
            strValue = StringLookup.decode("");
        }
        AppLog2.verbose(LOG_PREFIX, StringLookup.decode(""));
        return strValue;
    }

    private void setupListeners() {
        // intentionally empty
    }

    /**
     * Restarts timing and the session only while showing, so the next close measures from this
     * call. The result tag is reset to a fixed value rather than the foreground-based one.
     */
    public void refreshStartTime() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (isShowing()) {
            startTime = System.currentTimeMillis();
            pageType = dataKey(insertData);
            resultTag = StringLookup.decode("");
            sessionId = StatLogger.currentHourMinute();
        }

        AppLog2.error(LOG_PREFIX, StringLookup.decode(""));
    }

    /**
     * Sends the page key, the duration in whole seconds and the session stamp as one event.
     */
    private void logDuration(String page, int duration, String session) {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), page,
                StringLookup.decode(""), String.valueOf(duration), StringLookup.decode(""), session);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private boolean isFirstLaunch() {
        return ConfigReader.getInt(StringLookup.decode(""), 1) >= 1;
    }

    /**
     * Despite the name, returns milliseconds: the configured hours times 3,600,000, so 2.0 gives
     * 7,200,000. Outside the PRODUCTION state, or when the config falls back to -1, the result is
     * negative, which turns off the tap-to-close check.
     */
    private double getElapsedHours() {
        return ServiceLocator3.getInstance().getState() == ServiceLocator3.State2.PRODUCTION
                ? ConfigReader.getDouble(0, StringLookup.decode(""),
                TAG_HOOK, -1D) * 60 * 60 * 1000 : -1;
    }

}
