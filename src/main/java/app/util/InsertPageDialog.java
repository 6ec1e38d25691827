/*
 * Shows a full-screen launcher dialog for one time-slot request, and a numeric insert type picks
 * what goes inside it: a night-time greeting, a phone usage summary with a list, a per-app usage
 * text, a life-tips child controller or a cleaner page. The type also picks the background image
 * and whether a close button appears. initPage must run before show, because it inflates the
 * layout, wires the views and loads the content for the type. Most close paths go through
 * finishInsertPage, which dismisses, and then call showPage with an action code. showPage stamps
 * the shared last-show time and may show an ad through AdController, after which handleResult
 * records the show. show and dismiss add and remove a listener on the launcher callback, so a
 * finish request from the launcher also closes the dialog.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.widget.ScalableLayout;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class InsertPageDialog extends BaseDialog implements LifeTipsController.TipsListener, View.OnClickListener {
    /**
     * Host for the type-specific content that the load helpers inflate. Its touch listener closes
     * the page once the elapsed time passes the configured limit.
     */
    public FrameLayout contentContainer;
    private ScalableLayout scalableLayout;
    private View closeButton;
    public View rootView;
    public RelativeLayout loadingLayout;
    private ProgressBar indeterminateProgress;
    public ImageView settingIcon;
    public Button insertButton;
    /**
     * Assigned only for the LIFE_TIPS type, in showInsertChild. While it is non-null, the setting
     * icon and the insert button hand their clicks to it, and dismiss releases it.
     */
    protected LifeTipsController childPage;
    private final Context context;

    /**
     * Provides the range used to find the cached background file, the type checked for tracking,
     * and the key stored after a successful show.
     */
    private final TimeSlotConfig pageRequest;
    /**
     * Set when the content for the type has loaded. onBackPressed subtracts it from
     * lastDismissMillis to report how long the page was open, and it stays 0 until a load branch
     * sets it.
     */
    protected long startTimeMillis;
    protected long lastDismissMillis;
    /**
     * Static, so every instance shares it. Each showPage call that gets past its guard overwrites
     * it, and getLastShowTime reads it.
     */
    private static long lastShowTimeMillis = 0;

    /**
     * Holds the most recently built display strings. formatUsageTimeText, buildNightTimeString and
     * getNightTimeLabel overwrite these fields on every call.
     */
    String timeText;
    String timeLabelText;
    String hourText;
    String minuteText;
    String nightTimeText;
    String nightTimeMessage;
    /**
     * Supplies the insert button text and the trailing message that each formatted page text ends
     * with.
     */
    private MessageProvider timeFormatter;

    protected String pageTag;
    /**
     * Registered with the launcher callback in show and removed in dismiss. It closes the page and
     * calls showPage with actionDismiss.
     */
    private DismissOnResultListener visibilityListener = new DismissOnResultListener();
    /**
     * Compared with AvailabilityChecker.LogLevelValues values to choose the content, the default
     * background and whether the close button is shown.
     */
    private final int insertType;
    private LinearLayout timeProgressLayout;
    private ProgressBar timeProgressBar;
    private ProgressController timerProgressView;
    private UsageAdapter usageAdapter;
    /**
     * Filled by the OK-type load callback just before showPhoneUsagePage runs, then handed to
     * UsageAdapter to back the phone list.
     */
    private ArrayList<WeatherRecord> recordList;
    /**
     * Key given to loadForKey for the APP type and to DurationFormatter when the usage text is
     * formatted.
     */
    private final String dataKey;
    private TextView horseCareTextView;
    private ListView phoneListView;

    /**
     * Tracking tags. pageTag takes one of them for each content type, and the others label clicks
     * and events.
     */
    private static final String tagTotalTime = StringLookup.decode("");
    private static final String tagSettingClick = StringLookup.decode("");
    private static final String tagCleanerPage = StringLookup.decode("");
    private static final String tagSettingsIntent = StringLookup.decode("");
    private static final String tagAppUsage = StringLookup.decode("");
    private static final String tagOther = StringLookup.decode("");
    private static final String tagShowPageLog = StringLookup.decode("");

    /**
     * Reason codes for showPage. Only actionDismiss changes what showPage does, by adding a
     * pager-position check, while the other codes are only logged.
     */
    int actionBack = 1;
    int actionDismiss = 2;
    int actionCleanup = 3;
    int actionLoadComplete = 4;
    int actionExit = 5;

    /**
     * Stores the request, the type and the key, and builds no views. Every method that touches a
     * view needs initPage to have run first.
     */
    public InsertPageDialog(Context context, TimeSlotConfig request, int type, String key) {
        super(context, 1010);
        this.context = context;
        this.pageRequest = request;
        this.insertType = type;
        this.dataKey = key;
        timeFormatter = new MessageProvider();
    }

    /**
     * setupContentView has to come before loadPageContent, because the content helpers inflate
     * into contentContainer and use settingIcon and loadingLayout, which setupContentView assigns.
     */
    public void initPage() {

        HashSet<String> set = new HashSet<String>(10);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));
        setupContentView();
        loadPageContent();
        // The layout is scaled to 0.75 and the close button shown only when usage access is
        // configured and the type is not CLEANER. Otherwise the close button keeps its layout
        // visibility.
        if (!hasUsageAccess() || insertType == AvailabilityChecker.LogLevelValues.CLEANER.getValue()) {

        } else {
            scalableLayout.setScale(0.75f);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before showPage runs, so any ad appears after the
                    // page is gone.
                    finishInsertPage(0);
                    showPage(actionLoadComplete);
                }
            });
        }

        int sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * When the application context is null, only a warning is logged and none of the view fields
     * get assigned.
     */
    private void setupContentView() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            setContentView(R.layout.layout_insert_page);
            scalableLayout = (ScalableLayout) findViewById(R.id.insertPageContainerRoot);
            closeButton = findViewById(R.id.closeDialogBtn);
            rootView = findViewById(R.id.insert_root);
            loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
            indeterminateProgress = (ProgressBar) findViewById(R.id.pb);
            // Has to follow the lookup of indeterminateProgress, which initProgressDrawable writes
            // to.
            initProgressDrawable();
            initProgressViews();
            settingIcon = (ImageView) findViewById(R.id.iv_set);
            insertButton = (Button) findViewById(R.id.insert_button);

            // Sets 70dp of horizontal and 10dp of vertical padding, each converted to pixels for
            // the current density.
            insertButton.setPadding(DensityUtils.dpToPx(getContext(), 70), DensityUtils.dpToPx(getContext(), 10),
                    DensityUtils.dpToPx(getContext(), 70), DensityUtils.dpToPx(getContext(), 10));
            insertButton.setText(timeFormatter.nextOkMessage());

            insertButton.setOnClickListener(this);
            findViewById(R.id.insert_setting).setVisibility(View.GONE);
            settingIcon.setOnClickListener(this);

            contentContainer = (FrameLayout) findViewById(R.id.insert_content);
            // Returning true on ACTION_DOWN makes the container receive the later MOVE and UP
            // events. On UP the elapsed time is checked against the configured limit: a limit of
            // 0.5 hours gives 1,800,000 ms, so an elapsed time of 2,000,000 ms closes the page and
            // calls showPage with actionExit. A negative limit never closes it, because the check
            // requires totalDuration >= 0.
            contentContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            return true;

                        case MotionEvent.ACTION_MOVE:

                            break;

                        case MotionEvent.ACTION_UP:

                            double totalDuration = getRemainingHours();
                            long elapsedTime = TrustedClock.INSTANCE.getElapsed(TimeUnit.MILLISECONDS);
                            Logger7.info(StringLookup.decode(""), StringLookup.decode("") + totalDuration +
                                    StringLookup.decode("") + elapsedTime);
                            // A negative totalDuration means no limit applies, which covers the -1
                            // returned while the locator is not in production.
                            if (totalDuration >= 0 && elapsedTime > totalDuration) {
                                finishInsertPage(0);
                                showPage(actionExit);
                                return true;
                            }
                            break;

                        default:
                            break;
                    }
                    return false;
                }
            });
            // LIFE_TIPS loads its background from a cached file in refreshTask, which is posted to
            // rootView so it runs later on the UI thread. Every other type draws its static
            // default image at once.
            if (insertType != AvailabilityChecker.LogLevelValues.LIFE_TIPS.getValue()) {
                showDefaultImage();
            } else {
                rootView.post(refreshTask);
            }
            applyFullScreen();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Wraps the time progress bar in a ProgressController, which showProgress later starts and
     * listens to.
     */
    private void initProgressViews() {
        timeProgressLayout = (LinearLayout) findViewById(R.id.layout_insert_progressbar_main);
        timeProgressBar = (ProgressBar) findViewById(R.id.time_probar);
        timerProgressView = new ProgressController(timeProgressBar);
    }

    /**
     * Hides the insert button, shows the progress layout when show is true and starts the
     * controller from 0. A true result shows the empty state, which calls showPage with
     * actionCleanup, then releases the controller and closes without calling showPage again. Even
     * with show false, the button is still hidden and the tick still starts.
     */
    private void showProgress(boolean show) {
        final Context appContext = BaseApplication.getAppContext();

        if (appContext == null || appContext.getPackageName() != null) {
            if (timeProgressLayout != null && timerProgressView != null) {
                insertButton.setVisibility(View.GONE);
                timeProgressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                timerProgressView.scheduleTick(0);
                // The listener is set only after scheduleTick(0) has been called.
                timerProgressView.setListener(new ProgressController.ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        if (result) {
                            showEmptyState();
                            timerProgressView.release();
                            closeWithoutInsert();
                        }
                    }
                });
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void initProgressDrawable() {
        // Two fully transparent white stops and one white stop at alpha 0x99 (153 of 255, about
        // 60%) make the sweep fade in from nothing.
        SweepProgressDrawable drawable = new SweepProgressDrawable(getContext(), 3, 2);
        drawable.setColors(new int[]{0x00ffffff, 0x00ffffff, 0x99FFFFFF});
        indeterminateProgress.setIndeterminateDrawable(drawable);
    }

    /**
     * Called from refreshTask inside a try block, so any throwable here, including one from
     * ImageDisplayer, makes the caller fall back to the default image.
     */
    private void showImage(File imageFile) {
        HashSet<String> set = new HashSet<String>(1);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        // The click is tracked only when the request itself is of the LIFE_TIPS type.
        if (pageRequest.getType() == AvailabilityChecker.LogLevelValues.LIFE_TIPS.getValue()) {
            EventTracker2.trackClick(tagCleanerPage);
        }

        // The file is drawn as the root background with CENTER_CROP scaling.
        ImageDisplayer.display(rootView, imageFile, ImageView.ScaleType.CENTER_CROP, false);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Besides drawing the image, this hides the loading layout and the setting icon. When
     * getDefaultImageRes returns 0, the display call receives 0 as the resource id.
     */
    private void showDefaultImage() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        settingIcon.setVisibility(View.GONE);

        int imagePath = getDefaultImageRes();
        ImageDisplayer.display(rootView, imagePath, ImageView.ScaleType.CENTER_CROP, false);
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Maps the insert type to a background drawable, and any unlisted type gets the phone image.
     * CLEANER gets a transparent drawable so that its own layout shows without a picture. The
     * method returns 0 when the application context is null.
     */
    private int getDefaultImageRes() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        int resId = 0;
        if (insertType == AvailabilityChecker.LogLevelValues.TOTAL.getValue()) {
            resId = R.drawable.insert_greeting_go_to_bed_bg;
        } else if (insertType == AvailabilityChecker.LogLevelValues.OK.getValue()) {
            resId = R.drawable.cheetcare_type_phone;
        } else if (insertType == AvailabilityChecker.LogLevelValues.APP.getValue()) {
            resId = R.drawable.cheetcare_type_app;
        } else if (insertType == AvailabilityChecker.LogLevelValues.LIFE_TIPS.getValue()) {
            resId = R.drawable.cheetcare_type_life_tips;
        } else if (insertType == AvailabilityChecker.LogLevelValues.CLEANER.getValue()) {
            resId = com.king.theme.R.drawable.transparent_drawable;
        } else {
            resId = R.drawable.cheetcare_type_phone;
        }

        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            return resId;
        }
        return 0;
    }

    /**
     * Shows the loading layout, looks up the cached file keyed by the request range, and draws it.
     * A missing file, or a failure inside showImage, falls back to the default image. dismiss sets
     * this field to null, but that does not remove an instance that has already been posted.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (pageRequest == null) {
                return;
            }

            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            String range = pageRequest.getRange();
            // getCachedFile takes LauncherApplication's context, while the null checks elsewhere
            // use BaseApplication's context.
            File file = ImageLoader.getInstance(LauncherApplication.getAppContext()).getCachedFile(range);

            if (file != null && file.exists()) {
                try {
                    showImage(file);
                } catch (Throwable throwable) {
                    showDefaultImage();
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                }
            } else {
                showDefaultImage();
                Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
            }
        }
    };

    /**
     * iv_set toggles the child page, or closes the dialog when there is no child. insert_button
     * refreshes the child's wallpaper, or checks the Wi-Fi update policy and ad readiness. Any
     * other id closes the dialog. The close button and the cleaner buttons have their own
     * listeners and never arrive here.
     */
    @Override
    public void onClick(View view) {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            int id = view.getId();
            if (id == R.id.iv_set) {

                EventTracker2.trackClick(tagSettingClick);

                if (childPage != null) {
                    childPage.toggleContent();
                } else {
                    closeWithoutInsert();
                }

            } else if (id == R.id.insert_setting) {

                AdController.AdTracker.trackCode(42009);
                openSettingsActivity();
                EventTracker2.track(tagSettingsIntent);

                // The settings activity is started before the dialog closes.
                closeWithoutInsert();

            } else if (id == R.id.insert_button) {

                if (childPage != null) {
                    childPage.refreshWallpaper();
                } else {

                    // The progress flow runs only when both checks pass. If either one fails, the
                    // empty state is shown and the dialog closes straight away.
                    boolean allowOnWifi = UpdatePolicy.shouldCheckOnWifi();

                    boolean facebookReady = AdController.INSTANCE.isFacebookAdReady();
                    Logger7.track(StringLookup.decode(""),
                            StringLookup.decode("") + allowOnWifi + StringLookup.decode("")
                                    + facebookReady);

                    if (allowOnWifi && facebookReady) {
                        // The dialog stays open until the progress controller reports true, and
                        // then showProgress's listener closes it.
                        showProgress(true);
                    } else {
                        showEmptyState();
                        closeWithoutInsert();
                    }

                }

            } else {

                closeWithoutInsert();

            }
        }
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());

    }

    /**
     * Calls showPage and tracks an event without dismissing anything, so callers pair it with
     * closeWithoutInsert.
     */
    private void showEmptyState() {
        showPage(actionCleanup);
        EventTracker2.track(tagCleanerPage);
    }

    /**
     * Removes the root's background drawable before dismissing. Unlike most close paths, this one
     * does not call showPage.
     */
    private void closeWithoutInsert() {
        if (rootView != null) {
            DeviceCompat.setBackgroundCompat(rootView, (Drawable) null);
        }
        finishInsertPage(0);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
     */
    private void openSettingsActivity() {
        Intent intent = new Intent(context, SubSettingActivity2.class);
        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * lastDismissMillis is stamped before dismiss, and any exception from dismiss is caught and
     * printed. That way callers still reach their following showPage call.
     */
    public void finishInsertPage(int resultCode) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        try {
            lastDismissMillis = System.currentTimeMillis();
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashSet<String> set = new HashSet<String>(6);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));

    }

    /**
     * Code 0 records a show in the frequency limiter and stores the request key in PageShowStore.
     * Any other code only tracks an event, and every caller in this class passes 0.
     */
    private void handleResult(int resultCode) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (resultCode == 0) {
            AdController.FrequencyLimiter.recordShow();

            if (pageRequest != null) {
                PageShowStore.getInstance().setText(pageRequest.toKey());
            } else {
                Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
            }
        } else {
            EventTracker2.track(StringLookup.decode(""));
        }

        HashSet<String> set = new HashSet<String>(2);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));
    }

    public static long getLastShowTime() {
        return lastShowTimeMillis;
    }

    /**
     * Stamps lastShowTimeMillis before deciding whether an ad shows, so the time changes even when
     * no ad appears. Only handleResult(0) records a completed show.
     */
    public void showPage(int reason) {

        ArrayList<String> stringList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                stringList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        if (stringList.isEmpty()) {
            return;
        }

        Logger7.info(tagShowPageLog, StringLookup.decode("") + reason);
        lastShowTimeMillis = System.currentTimeMillis();

        boolean isFrontPage = false;
        // For actionDismiss only, the pager index for offset 0 is looked up. An index of 0 or
        // below tracks code 21 and records a show without calling showAd.
        if (reason == actionDismiss) {
            IndexMapper callback = ServiceLocator3.getInstance().getService(IndexMapper.class);
            final int posIndex = 0;
            int pagerPosition = callback.mapOffsetToIndex(posIndex);
            isFrontPage = pagerPosition <= 0;
        }

        if (isFrontPage) {

            AdController.AdTracker.trackCode(21);
            handleResult(0);
        } else if (AdController.INSTANCE.showAd((Activity) context)) {
            handleResult(0);
        }
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * After the superclass handles back, the open duration is reported under pageTag. A page
     * started at 10,000 ms and backed out of at 25,000 ms reports 15,000. pageTag stays null when
     * no content branch matched the type.
     */
    @Override
    public void onBackPressed() {

        HashSet<String> stringsToAdd = new HashSet<String>();
        stringsToAdd.add(StringLookup.decode(""));
        stringsToAdd.add(StringLookup.decode(""));
        stringsToAdd.add(StringLookup.decode(""));

        if (!stringsToAdd.isEmpty()) {

            stringsToAdd.add(StringLookup.decode(""));
            super.onBackPressed();

            lastDismissMillis = System.currentTimeMillis();
            long duration = lastDismissMillis - startTimeMillis;
            EventTracker2.trackDuration(pageTag, duration);

            showPage(actionBack);

            EventTracker2.track(tagSettingClick);
        }

        BaseApplication.getAppContext();

    }

    /**
     * Clears the root background and closes the dialog, as closeWithoutInsert does, and then calls
     * showPage with actionCleanup.
     */
    @Override
    public void onDismissed() {

        if (rootView != null) {
            DeviceCompat.setBackgroundCompat(rootView, (Drawable) null);
        }
        finishInsertPage(0);
        showPage(actionCleanup);
    }

    /**
     * Pairs with dismiss: the launcher listener added here is removed there, so a launcher finish
     * request reaches only a dialog that is showing.
     */
    @Override
    public void show() {
        super.show();

        Launcher callback = LauncherCore.getInstance().getCallback();
        if (callback != null) {
            callback.addListener(visibilityListener);
        }
    }

    /**
     * finishInsertPage calls this, so nearly every close path ends here. It unregisters the
     * launcher listener, releases the life-tips child and clears refreshTask.
     */
    @Override
    public void dismiss() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        super.dismiss();
        refreshTask = null;

        Launcher callback = LauncherCore.getInstance().getCallback();
        if (callback != null) {
            callback.removeListener(visibilityListener);
        }

        if (childPage != null) {
            childPage.release();
        }

        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Each branch inflates the content for its type and sets pageTag and startTimeMillis. An
     * unlisted type loads nothing and leaves pageTag null.
     */
    private void loadPageContent() {

        HashSet<String> set = new HashSet<String>(9);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));
        if (insertType == AvailabilityChecker.LogLevelValues.TOTAL.getValue()) {

            showTotalTimeText();
            pageTag = tagTotalTime;
            startTimeMillis = System.currentTimeMillis();

        } else if (insertType == AvailabilityChecker.LogLevelValues.OK.getValue()) {

            // The OK branch is asynchronous. recordList, the phone page, pageTag and
            // startTimeMillis are all set only when the callback fires.
            CallbackHolder.getInstance().loadByType
                    (5, new CallbackHolder.ResultCallback() {
                        @Override
                        public void onResult(boolean result, Object data) {

                            // Unchecked cast: the data must be an ArrayList of WeatherRecord or
                            // null, because it goes straight into UsageAdapter.
                            recordList = (ArrayList<WeatherRecord>) data;
                            showPhoneUsagePage();
                            pageTag = StringLookup.decode("");
                            startTimeMillis = System.currentTimeMillis();

                        }
                    });

        } else if (insertType == AvailabilityChecker.LogLevelValues.APP.getValue()) {

            showCommonTextPage();
            pageTag = tagCleanerPage;
            startTimeMillis = System.currentTimeMillis();

        } else if (insertType == AvailabilityChecker.LogLevelValues.LIFE_TIPS.getValue()) {

            showInsertChild();
            pageTag = tagSettingsIntent;
            startTimeMillis = System.currentTimeMillis();

        } else if (insertType == AvailabilityChecker.LogLevelValues.CLEANER.getValue()) {

            showCleanerPage();
            pageTag = tagCleanerPage;
            startTimeMillis = System.currentTimeMillis();

        }

        int i4 = 0;

        for (int i = 0; i <= 4; i++) {
            if (i4 / 2 == 0) {
                i4--;
            } else {
                i4++;
            }
        }
    }

    /**
     * Builds the life-tips controller on the content container with this dialog as its listener,
     * and hands it the loading layout. The setting icon's visibility follows AppSettings2. The
     * controller's view is added to contentContainer.
     */
    private void showInsertChild() {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            childPage = new LifeTipsController(context, contentContainer, pageRequest);
            childPage.setListener(this);

            if (AppSettings2.getInstance().isSettingIconHidden()) {
                settingIcon.setVisibility(View.GONE);
            } else {
                settingIcon.setVisibility(View.VISIBLE);
            }

            childPage.setWallpaperLayout(loadingLayout);

            contentContainer.addView(childPage.createView());
            EventTracker2.trackLevel(AvailabilityChecker.LogLevelValues.LIFE_TIPS.getValue(), "");
        }

        final Context appContext2 = BaseApplication.getAppContext();
        if (appContext2 != null) {
            AppLog2.infoDefault(appContext2.getPackageName());
        }
    }

    /**
     * Nothing is inflated below API 16. Inflating with attachToRoot true returns contentContainer
     * itself, so the findViewById call searches the whole container.
     */
    private void showCommonTextPage() {
        if (Build.VERSION.SDK_INT >= 16) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View textView = inflater.inflate(R.layout.layout_horsecare_common_only_text, contentContainer,
                    true);
            horseCareTextView = (TextView) textView.findViewById(R.id.horsecare_tv);

            CallbackHolder.getInstance().loadForKey(dataKey, new CallbackHolder.ResultCallback() {
                @Override
                public void onResult(boolean result, Object intent) {

                    // The text updates only while the dialog is still showing, so a result that
                    // arrives after closing is ignored.
                    if (isShowing()) {
                        if (horseCareTextView != null) {
                            ArrayList<WeatherRecord> records = (ArrayList<WeatherRecord>) intent;
                            long duration = 0L;
                            // A false result formats 0 ms, which gives 0 minutes. A true result
                            // reads the first record, so it must come with at least one entry.
                            if (result) {
                                duration = records.get(0).getUsageTime();
                            }
                            Spanned styledText = Html.fromHtml(formatUsageTimeText(duration, dataKey));
                            horseCareTextView.setText(styledText);
                        }
                    }
                }
            });
        }

        ArrayList<String> stringList = new ArrayList<String>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                stringList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        if (stringList.isEmpty()) {

        }
    }

    /**
     * The phone layout is inflated without attaching it. It is added to contentContainer only
     * inside the callback, after both texts and the list adapter are set, so nothing appears
     * before data arrives.
     */
    private void showPhoneUsagePage() {

        String date = StringLookup.decode("");
        String msg = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(date) && TextUtils.isEmpty(msg)) {

        } else {

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.layout_horsecare_phone, contentContainer, false);

            TextView usageTimeView = (TextView) view.findViewById(R.id.usageTimeTv);
            TextView beatingView = (TextView) view.findViewById(R.id.beatingTv);
            phoneListView = (ListView) view.findViewById(R.id.phone_list);

            CallbackHolder.getInstance().loadForKey(getContext().getPackageName(), new CallbackHolder.ResultCallback() {
                @Override
                public void onResult(boolean result, Object intent) {

                    ArrayList<WeatherRecord> records = (ArrayList<WeatherRecord>) intent;

                    long totalTimeMillis = 0;
                    if (result) {
                        Logger7.track(StringLookup.decode(""),
                                StringLookup.decode("") + records.get(0).toString());
                        Logger7.track(StringLookup.decode(""),
                                StringLookup.decode("") + CallbackHolder.getInstance().getTotalMillis());
                        // On success the total is the first record's usage plus the holder's
                        // running total. On failure it is the holder's total alone.
                        totalTimeMillis = records.get(0).getUsageTime()
                                + CallbackHolder.getInstance().getTotalMillis();
                    } else {
                        Logger7.track(StringLookup.decode(""),
                                StringLookup.decode("") + CallbackHolder.getInstance().getTotalMillis());
                        totalTimeMillis = CallbackHolder.getInstance().getTotalMillis();
                    }

                    // Usage of a day or more is capped to the time elapsed since midnight
                    if (totalTimeMillis >= 24 * 60 * 60 * 1000) {
                        Calendar currentDate = Calendar.getInstance();
                        long currentMillis = currentDate.getTimeInMillis();
                        currentDate.set(Calendar.HOUR_OF_DAY, 0);
                        currentDate.set(Calendar.MINUTE, 0);
                        currentDate.set(Calendar.SECOND, 0);
                        currentDate.set(Calendar.MILLISECOND, 0);
                        long todayMillis = currentDate.getTimeInMillis();

                        // At 14:30 local time this gives 52,200,000 ms, which is 14 hours 30
                        // minutes.
                        totalTimeMillis = currentMillis - todayMillis;
                        Logger7.track(StringLookup.decode(""),
                                StringLookup.decode("") + totalTimeMillis);
                    }

                    // For example, 5,430,000 ms becomes 5430 seconds, then 90 minutes, which is 1
                    // hour and 30 remaining minutes.
                    long totalSeconds = totalTimeMillis / 1000;
                    long minute = totalSeconds / 60;
                    long hour = minute / 60;
                    long remainingMinutes = minute % 60;

                    // Less than a minute, such as 45,000 ms, is shown as 1 minute, so
                    // buildUsageSpans never gets 0 hours and 0 minutes from here.
                    if (hour == 0 && remainingMinutes == 0) {
                        remainingMinutes = 1;

                    }

                    // buildUsageSpans returns null below API 16, so indexing its result assumes
                    // API 16 or later.
                    CharSequence[] texts = buildUsageSpans(hour, remainingMinutes);
                    usageTimeView.setText(texts[0]);
                    beatingView.setText(texts[1]);

                    usageAdapter = new UsageAdapter(context, recordList);
                    phoneListView.setAdapter(usageAdapter);
                    contentContainer.addView(view);
                }
            });

        }
    }

    /**
     * Runs synchronously and renders the night-time string as HTML into the shared text view
     * inflated in the container.
     */
    private void showTotalTimeText() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View textView = inflater.inflate(R.layout.layout_horsecare_common_only_text, contentContainer, true);
        horseCareTextView = (TextView) textView.findViewById(R.id.horsecare_tv);
        Spanned styledText = Html.fromHtml(buildNightTimeString());
        horseCareTextView.setText(styledText);
    }

    /**
     * The OK button and the close button both close the dialog and call showPage with
     * actionCleanup. The top view, the insert button frame and the loading layout are hidden so
     * that only the cleaner layout shows. The null checks let the layout leave out those ids.
     */
    private void showCleanerPage() {
        View clean = LayoutInflater.from(context).inflate(R.layout.layout_horsecare_cleaner, contentContainer, true);
        clean.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishInsertPage(0);
                showPage(actionCleanup);
            }
        });
        clean.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishInsertPage(0);
                showPage(actionCleanup);
            }
        });

        View i = findViewById(R.id.top_view_layout);
        if (i != null) {
            i.setVisibility(View.GONE);
        }
        View j = findViewById(R.id.frame_insert_btn_main);
        if (j != null) {
            j.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        String str = StringLookup.decode("");
        String str2 = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) {

        }
    }

    /**
     * Splits the duration into whole hours and leftover minutes, tracks that pair, and fills one
     * of two string resources. For example, 4,500,000 ms gives 75 minutes, which is 1 hour and 15
     * minutes, so the hours resource is used. Below one hour the minutes-only resource takes the
     * remaining minutes.
     */
    private String formatUsageTimeText(final long duration, final String timestamp) {

        ArrayList<String> stringList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                stringList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        if (stringList.isEmpty()) {
            return null;
        }

        long totalSeconds = duration / 1000;
        long minutes = totalSeconds / 60;
        long hours = minutes / 60;
        long remainingMinutes = minutes % 60;

        String usageTimeKey = String.valueOf(hours) + StringLookup.decode("") + String.valueOf(remainingMinutes);
        EventTracker2.trackLevel(AvailabilityChecker.LogLevelValues.APP.getValue(), usageTimeKey);
        if (hours == 0) {
            timeText = context.getResources()
                    .getString(R.string.exit_from_app_total_time_text_min,
                            DurationFormatter.format(context, timestamp),
                            String.valueOf(remainingMinutes),
                            timeFormatter.nextTotalMessage());
        } else {
            timeText = context.getResources()
                    .getString(R.string.exit_from_app_total_time_text_hours,
                            DurationFormatter.format(context, timestamp),
                            String.valueOf(hours),
                            String.valueOf(remainingMinutes),
                            timeFormatter.nextTotalMessage());
        }

        return timeText;
    }

    /**
     * Places the time label and the next overnight message into the night-time resource, and
     * caches both in fields.
     */
    private String buildNightTimeString() {

        nightTimeText = getNightTimeLabel();
        nightTimeMessage = context.getResources()
                .getString(R.string.exit_from_app_night_time_text,
                        nightTimeText,
                        timeFormatter.nextOvernightMessage());
        return nightTimeMessage;
    }

    private String getNightTimeLabel() {

        final Context appContext = BaseApplication.getAppContext();
        String label = null;
        if (appContext == null || appContext.getPackageName() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(StringLookup.decode("")));

            // Calendar.HOUR counts on a 12-hour clock from 0 to 11, so 00:05 and 12:05 both give
            // hour 0, and AM_PM then chooses the suffix.
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            int amOrPm = calendar.get(Calendar.AM_PM);

            hourText = String.valueOf(hour);
            minuteText = String.valueOf(minute);
            // A one-digit minute, such as 7, gets a fixed prefix, while two-digit minutes are used
            // as they are.
            minuteText = minuteText.length() > 1 ?
                    minuteText : StringLookup.decode("") + minuteText;

            if (amOrPm == Calendar.AM) {
                timeLabelText = hourText + StringLookup.decode("") +
                        minuteText + StringLookup.decode("");
            } else {
                timeLabelText = hourText + StringLookup.decode("") +
                        minuteText + StringLookup.decode("");
            }

            EventTracker2.trackLevel(AvailabilityChecker.LogLevelValues.TOTAL.getValue(), "");

            label = timeLabelText;
        }

        // Returns null when the application context is null, even though the label may already
        // have been built.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return label;
    }

    /**
     * Returns two styled texts. The first holds the hours and their unit (only when hours > 0) and
     * then the minutes and their unit. The second holds a score followed by a fixed resource
     * string. Numbers are drawn at 36sp and units at 15sp. Whole hours at each band edge use fixed
     * strings, nine or more hours use one fixed string, and other values go through
     * formatScoreText.
     */
    private CharSequence[] buildUsageSpans(long hour, long minutes) {

        String str2 = StringLookup.decode("");
        if (hour >= 0 && hour < 1) {
            if (hour == 0 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else if (hour == 1 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else {

                // Under 10 minutes uses a fixed string. From 10 minutes on, the score is
                // minutes/60 × 0.08 × 100, rounded, so 30 minutes gives 0.5 × 8 = 4.
                if (minutes < 10) {
                    str2 = StringLookup.decode("");
                } else {

                    double division;
                    double percentage = 0.08d;
                    double multiplier = 100;

                    try {
                        division = (double) MathUtils3.divideScaled((double) minutes, (double) 60, 2);
                        division = MathUtils3.multiply(division, percentage);
                        division = MathUtils3.multiply(division, multiplier);
                        str2 = (int) Math.rint(division) + StringLookup.decode("");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (hour >= 1 && hour < 3) {
            if (hour == 1 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else if (hour == 2 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else {

                // Each band's base plus its factor × 100 equals the next band's base: 8 + 28 = 36,
                // 36 + 39 = 75 and 75 + 15 = 90. The score therefore climbs without jumps from one
                // band to the next.
                str2 = formatScoreText(hour, minutes, 1, 2, 8, 0.28d);

            }
        } else if (hour >= 3 && hour < 5) {
            if (hour == 3 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else if (hour == 4 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else {

                str2 = formatScoreText(hour, minutes, 3, 4, 36, 0.39d);

            }
        } else if (hour >= 5 && hour < 7) {
            if (hour == 5 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else if (hour == 6 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else {

                str2 = formatScoreText(hour, minutes, 5, 6, 75, 0.15d);

            }
        } else if (hour >= 7 && hour < 9) {
            if (hour == 7 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else if (hour == 8 && minutes == 0) {
                str2 = StringLookup.decode("");
            } else {

                str2 = formatScoreText(hour, minutes, 7, 8, 90, 0.09d);

            }
        } else {
            str2 = StringLookup.decode("");
        }

        int topTextSize = DensityUtils.spToPx(context, 36);
        int bottomTextSize = DensityUtils.spToPx(context, 15);
        int bottomTextColor = Color.parseColor(StringLookup.decode(""));
        int topTextColor = Color.parseColor(StringLookup.decode(""));

        SpannableStringBuilder part1 = new SpannableStringBuilder();
        int part1StartIndex = part1.length();
        if (hour > 0) {
            part1.append(String.valueOf(hour));
            part1.setSpan(new AbsoluteSizeSpan(topTextSize), part1StartIndex, part1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            part1.setSpan(new ForegroundColorSpan(topTextColor), part1StartIndex, part1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            part1StartIndex = part1.length();
            part1.append(StringLookup.decode(""));
            part1.setSpan(new AbsoluteSizeSpan(bottomTextSize), part1StartIndex, part1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            part1.setSpan(new ForegroundColorSpan(bottomTextColor), part1StartIndex, part1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        part1StartIndex = part1.length();
        part1.append(String.valueOf(minutes));
        part1.setSpan(new AbsoluteSizeSpan(topTextSize), part1StartIndex, part1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        part1.setSpan(new ForegroundColorSpan(topTextColor), part1StartIndex, part1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        part1StartIndex = part1.length();
        part1.append(StringLookup.decode(""));
        part1.setSpan(new AbsoluteSizeSpan(bottomTextSize), part1StartIndex, part1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        part1.setSpan(new ForegroundColorSpan(bottomTextColor), part1StartIndex, part1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder part2 = new SpannableStringBuilder();
        int part2StartIndex = part2.length();
        part2.append(str2);
        part2.setSpan(new AbsoluteSizeSpan(topTextSize), part2StartIndex, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        part2.setSpan(new ForegroundColorSpan(topTextColor), part2StartIndex, part2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        part2StartIndex = part2.length();
        part2.append(context.getResources().getString(R.string.phone_total_time_beating_content));
        part2.setSpan(new AbsoluteSizeSpan(bottomTextSize), part2StartIndex, part2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        part2.setSpan(new ForegroundColorSpan(bottomTextColor), part2StartIndex, part2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence[] texts = {part1, part2};
        // Returns null below API 16, even though both texts have already been built.
        return Build.VERSION.SDK_INT < 16 ? null : texts;
    }

    /**
     * Shared between calls. If the hour matches neither band hour, it keeps its previous value,
     * and every caller passes an hour that equals one of them.
     */
    double scoreValue;

    /**
     * Converts the minutes into the two-hour band (0 to 119) into a share of 120, scales it by d ×
     * 100, rounds it and adds tmp. For example, 4 hours 12 minutes in the 3/4 band gives 72/120 =
     * 0.6, then 0.6 × 0.39 × 100 = 23.4, which rounds to 23, for 36 + 23 = 59. An
     * IllegalAccessException returns a fixed fallback string.
     */
    private String formatScoreText(long hour, long minutes, int i, int i2, int tmp, double d) {
        String str2;

        String str3 = StringLookup.decode("");
        String now = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(str3) && TextUtils.isEmpty(now)) {
            str2 = null;

        } else {

            if (hour == i) {
                scoreValue = (double) minutes;
            } else if (hour == i2) {
                scoreValue = 60.0 + minutes;
            }

            double range = 120;
            double multiplier = 100;
            try {
                double rangeValue = (double) MathUtils3.divideScaled(scoreValue, range, 2);
                rangeValue = MathUtils3.multiply(rangeValue, d);
                rangeValue = MathUtils3.multiply(rangeValue, multiplier);
                // + groups left to right, so tmp and the rounded value are added as integers
                // before the suffix is appended.
                str2 = tmp + (int) Math.rint(rangeValue) + StringLookup.decode("");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                str2 = StringLookup.decode("");
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return str2;
    }

    @Override
    protected View getHostView() {
        // Stays null until setupContentView has run successfully.
        return rootView;
    }

    /**
     * True when the configured integer is at least 1. initPage uses it to choose scaling and the
     * close button.
     */
    private boolean hasUsageAccess() {
        boolean hasAccess = ConfigReader.getValue(0, StringLookup.decode(""),
                StringLookup.decode(""), 1) >= 1;
        return hasAccess;
    }

    // Configured limit in hours converted to milliseconds, or -1 when the locator is not ready
    private double getRemainingHours() {
        final ServiceLocator3 locator = ServiceLocator3.getInstance();
        if (locator.getState() != ServiceLocator3.State2.PRODUCTION) {
            return -1;
        }

        // A value of 2.0 gives 7,200,000 ms. The -1.0 fallback gives -3,600,000, which the touch
        // listener treats as no limit.
        double remainingHours = ConfigReader.getValue(0, StringLookup.decode(""),
                StringLookup.decode(""), -1.0) * 60 * 60 * 1000;
        return remainingHours;

    }

    @Override
    protected boolean supportsPadding() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Lets the launcher close the page: a finish request dismisses the dialog and calls showPage
     * with actionDismiss, which also checks the pager position.
     */
    class DismissOnResultListener implements BackPressHandler.TouchCallback {

        private DismissOnResultListener() {
        }

        @Override
        public boolean onFinishRequested(String reason) {

            finishInsertPage(0);
            showPage(actionDismiss);

            return false;
        }
    }
}
