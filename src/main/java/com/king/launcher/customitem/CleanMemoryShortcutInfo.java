/*
 * Puts a desktop icon on the launcher that shows memory usage as a coloured percentage and runs a
 * memory clean when triggered. inflateView picks one of three clean views from the theme state,
 * then MemoryMonitor feeds level changes through onLevelChanged into updateLevel.
 * tryCleanMemoryWithOptions chooses how a clean runs: an external cleaner, BoostActivity on
 * low-end devices, an in-place animation with a BoostOperation, or CleanAnimationActivity. Results
 * come back either through a one-shot CleanResultReceiver broadcast or through the BoostIcon2View
 * listener's onAction. The static cleaning flag is shared by every instance; it blocks a second
 * clean and freezes percentage updates until a result clears it.
 */
package com.king.launcher.customitem;

import app.util.LauncherCore;
import app.util.AppUtils;
import app.util.DeviceChecker2;
import app.util.BackupScheduler;
import app.util.BitmapUtils;
import app.util.BoostActivity;
import app.util.BoostIconRenderer;
import app.util.BoostOperation;
import app.util.BoostProgressListener;
import app.util.CleanAnimationActivity;
import app.util.CleanIconView;
import app.util.CleanResultActivity;
import app.util.NotificationHub;
import app.util.CleanupTimestamps;
import app.util.CustomShortcutInfo;
import app.util.DebugLog;
import app.util.EventReporter4;
import app.util.GuidePrefs;
import app.util.IconCache;
import app.util.IconSizeHelper;
import com.king.launcher.Launcher;
import app.util.AppLog2;
import app.util.MainThread;
import app.util.MemoryMath;
import app.util.MemoryMonitor;
import app.util.NetworkStateMonitor;
import app.util.NotificationCenter;
import app.util.ProcessActivity;
import app.util.RatingDialogManager;
import app.util.SizeFormatter;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.google.android.collect.Maps;
import com.king.launcher.BubbleTextView;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.king.launcher.wizard.RatingWizardManager;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also registers as a MemoryMonitor.KeyedCallback, so getKey and getKey2 identify it to the
 * monitor and onLevelChanged receives new levels.
 */
public class CleanMemoryShortcutInfo extends CustomShortcutInfo implements MemoryMonitor.KeyedCallback {

    private static final String ACTION_SHOW_RATING = StringDecoder.decode("");
    public static final String ACTION_CLEAN_RESULT = StringDecoder.decode("");
    public static final String EXTRA_CLEANED_MB = StringDecoder.decode("");
    private static final String EXTRA_PERCENT = StringDecoder.decode("");
    private static final String EXTRA_RATING_TYPE = StringDecoder.decode("");
    public static final String SECONDARY_KEY = StringDecoder.decode("");

    private Context appContext;

    /**
     * Maps an ARGB colour to a half-open percent range [first, second); the three ranges meet at
     * 80 and 90 without overlapping.
     */
    private static final Map<Integer, Pair<Integer, Integer>> LEVEL_COLORS = Maps.newHashMap();
    private static final Map<Integer, Pair<Integer, Integer>> PERCENT_COLORS;

    static {
        LEVEL_COLORS.put(0xFF1CBB00, Pair.create(-1, 80));
        LEVEL_COLORS.put(0xFFFF9000, Pair.create(80, 90));
        // The upper bound is 101 so that exactly 100 still satisfies percent < second and gets
        // this colour.
        LEVEL_COLORS.put(0xFFFF1919, Pair.create(90, 101));// 100% included

        PERCENT_COLORS = Maps.newHashMap();

        // These are the ranges colorForPercent searches; their order inside the HashMap does not
        // matter because at most one range can match.
        PERCENT_COLORS.put(0xFF1CBB00, Pair.create(-1, 80));
        PERCENT_COLORS.put(0xFFFF9000, Pair.create(80, 90));
        PERCENT_COLORS.put(0xFFFF1919, Pair.create(90, 101));// 100% included

    }

    /**
     * Callback passed to the in-place clean; runPendingCallback posts it once the result or
     * notification has been shown.
     */
    private Runnable pendingCallback;

    /**
     * Bytes freed by the last boost, set from BoostOperation progress or to 0 when no boost ran;
     * onAction and waitForBoost treat a value of 0 or more as a result ready to show.
     */
    private long cleanedBytes;
    /**
     * Snapshot taken when an animated clean starts; CleanResultReceiver uses it together with
     * usedMemory to derive the level after cleaning.
     */
    private long totalMemory;
    /**
     * Used amount at clean start, computed as level percent of totalMemory, so it is in the same
     * unit as totalMemory.
     */
    private long usedMemory;

    /**
     * Static, so one running clean blocks cleans from every instance; set when an animated clean
     * starts and cleared by the receiver, launchCleanResult or showCleanNotification.
     */
    private static boolean cleaning = false;

    /** Whether a clean of the icon runs or waits for its result. */
    public static boolean isCleanPending(Context context) {
        // The context argument is ignored; the answer comes only from the shared static flag.
        return cleaning;
    }

    private CleanIconView cleanView;

    private String label = "";

    /**
     * Holds MemoryMonitor.isStateStale() from the last startBoost; when false, no BoostOperation
     * runs.
     */
    private boolean boostAvailable = true;
    /**
     * True while the BoostOperation reports it has started and no progress has arrived yet;
     * waitForBoost polls it.
     */
    private boolean boosting;
    /**
     * Whether the user should see a result; on the in-place path it is narrowed to
     * NotificationCenter.isEnabled().
     */
    private boolean resultRequested;
    /**
     * Set elsewhere; onAction schedules a backup once when it is set, and a refused clean or quiet
     * mode clears it.
     */
    private boolean pendingBackup;
    /**
     * Milliseconds waitForBoost has polled so far; reset to 0 at the start and end of each wait.
     */
    private long waitedMillis;

    private int[] location;
    GLFrameLayout rootLayout;
  
    public CleanMemoryShortcutInfo() {
        super();
        itemType = 4;
    }
    
    /**
     * Returns the colour whose range contains percent. Example: 85 lies in [80, 90), so it returns
     * 0xFFFF9000. Any value below -1 or at 101 and above matches nothing and returns -1.
     */
    public static int colorForPercent(float percent) {

        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        

        int result = -1;
        // Scans the map and stops at the first matching range; because the ranges do not overlap,
        // the scan order cannot change the result.
        for (Map.Entry<Integer, Pair<Integer, Integer>> entry : PERCENT_COLORS.entrySet()) {
            Pair<Integer, Integer> range = entry.getValue();
            if (percent >= range.first && percent < range.second) {
                result = entry.getKey();
                // Under 80 percent, the normal colour is replaced by 0xFF47A8FC only when memory
                // is low and isCleanerActive reports true for the core context.
                if (percent < 80 && MemoryMonitor.isLowMemory()
                        && isCleanerActive(LauncherCore.getInstance().getContext())) {
                    result = 0xFF47A8FC;
                }
                break;

            }

        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));

        return result;
    }

    @Override
    public void onAttach(Context context) {

        AppLog2.warn(StringDecoder.decode(""), StringDecoder
                .decode("") + System.currentTimeMillis());

        // Starts ProcessActivity with mode 2 each time the item is attached.
        ProcessActivity.Companion.start(context, 2);

        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }


    /**
     * Convenience entry point: shows the result, allows the home rating dialog, and does not force
     * the animated path past the low-end check.
     */
    public boolean tryCleanMemory(Context context, boolean animate, Runnable callback) {

        return tryCleanMemoryWithOptions(context, animate, callback, true, true,
                false);
    }

    /**
     * Returns true when a clean was started here. It returns false when a clean is already
     * running, when notifications are quiet, or when the work was handed to an external cleaner.
     * force skips the low-end BoostActivity route.
     */
    public boolean tryCleanMemoryWithOptions(Context context, boolean animate,
                                             Runnable callback, boolean showResult, boolean toHomeRatingDialog, boolean force) {

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }
        // Refusing here keeps two cleans from overlapping; pendingBackup is dropped so a later
        // onAction does not schedule a backup for a clean that never ran.
        if (cleaning || NotificationCenter.getInstance().isQuiet()) {
            pendingBackup = false;
            return false;
        }
        // The clean time is recorded before a path is chosen, so it is stored even when an
        // external cleaner takes over.
        CleanupTimestamps.getInstance().setLastCleanTime(System.currentTimeMillis());

        boolean keepRunning = false;
        keepRunning = MemoryMonitor.isLowMemory();
        Launcher host = LauncherCore.getInstance().getCallback();
        // The launcher is suspended before any clean activity or animation starts; host may be
        // null while the launcher is not running.
        if (host != null && !host.isDestroyed()) {
            host.setSuspended(true);
        }
        boolean started = true;
        // Low memory with an installed cleaner hands the clean to that app instead of cleaning
        // here, and this method then reports false.
        if (keepRunning && isCleanerInstalled(context)) {
            if (animate) {
                boolean wifi = isCleanerActive(appContext);
                if (wifi) {
                    totalMemory = MemoryMonitor.getInstance()
                            .getTotalMem();
                    // Example: level 60 and totalMemory 4,000,000 give (60 / 100) × 4,000,000 =
                    // 2,400,000. The value is cast to int, so totals past the int range would not
                    // fit.
                    usedMemory = (int) ((MemoryMonitor.getInstance().getLevel() * 1.0f / 100) * totalMemory);
                    // A receiver without a callback is registered so that the result broadcast
                    // still clears cleaning and updates the percentage.
                    registerResultReceiver((Runnable) null);
                    launchCleanerApp(host, true);
                    final Workspace workspace = host
                            .getWorkspace();
                    // Workspace touches are blocked for 1000 ms while the external cleaner's
                    // activity opens, then restored on ThreadManager thread 0.
                    workspace.setInteractive(false);
                    ThreadManager.postDelayed(0,
                            new Runnable() {

                                @Override
                                public void run() {
                                    workspace.setInteractive(true);
                                }
                            }, 1000);
                } else if (host != null) {
                    launchCleanerApp(host, false);
                }

            }
            started = false;
        } else {
            resultRequested = showResult;
            // Low-end devices get the BoostActivity screen unless force is set; the receiver is
            // registered first so the result broadcast cannot arrive before anyone listens.
            if (DeviceChecker2.isLowEndDevice() && !force) {

                registerResultReceiver(callback);

                boolean retained = MemoryMonitor.getInstance()
                        .isStateStale();
                Intent intent = new Intent(appContext,
                        BoostActivity.class);
                intent.putExtra(StringDecoder.decode(""), 0f);
                intent.putExtra(StringDecoder.decode(""), 0f);
                intent.putExtra(StringDecoder.decode(""), retained);
                intent.putExtra(StringDecoder.decode(""), resultRequested);
                int level = MemoryMonitor.getInstance()
                        .getLevel();
                intent.putExtra(StringDecoder.decode(""), level);

                boolean shownB = RatingWizardManager.isShownFor(1);
                // Passes the inverse of the type-1 rating flag, so the activity is told whether
                // that rating prompt has not been shown yet.
                intent.putExtra(StringDecoder.decode(""), !shownB);

                intent.putExtra(StringDecoder.decode(""),
                        toHomeRatingDialog);
                
                host.startActivity(intent);
                logCleanStart();
            } else if (cleanView instanceof BoostIcon2View) {

                // Only this path and startCleanActivity set the flag; the low-end branch leaves it
                // unchanged.
                cleaning = true;

                int[] screenPos = new int[2];

                totalMemory = MemoryMonitor.getInstance()
                        .getTotalMem();
                
                usedMemory = (int) ((MemoryMonitor.getInstance().getLevel() * 1.0f / 100) * totalMemory);
                // The animation origin is the centre of the icon's parent on screen. Example: a
                // parent at (100, 400) sized 120×140 gives (160, 470).
                GLView parent = (GLView) iconView.getParent();
                parent.getLocationOnScreen(screenPos);
                int centerX = screenPos[0] + parent.getWidth() / 2;
                int centerY = screenPos[1] + parent.getHeight() / 2;
                cleanView.startCleanAnimation(centerX, centerY);
                AppUtils.markCover(appContext,
                        StringDecoder.decode(""));
                pendingCallback = callback;
                boolean needB = resultRequested;
                // A result is only kept when the caller asked for one and the notification centre
                // is enabled; in that case the rating dialog is prepared before boosting starts.
                if (needB) {
                    resultRequested = NotificationCenter.getInstance()
                            .isEnabled();
                    if (resultRequested) {
                        RatingDialogManager.getInstance()
                                .prepare();
                    } 
                }

                // startBoost runs after the animation starts; its progress later fills
                // cleanedBytes for onAction.
                startBoost();
                logCleanStart();
            } else {
                // Neither a low-end device nor a BoostIcon2View applies: the full-screen animation
                // activity is started and its result comes back through the receiver.
                startCleanActivity(showResult, toHomeRatingDialog);
                registerResultReceiver(callback);
            }

        }
        if (animate) {
            // The rating wizard's launch count goes up on every animated request, whichever path
            // was taken.
            RatingWizardManager.getInstance().incrementLaunchCount();
        }
        Set<String> fromCleaner = new HashSet<String>(5);
        fromCleaner.add(StringDecoder.decode(""));
        fromCleaner.add(StringDecoder.decode(""));
        if (fromCleaner.isEmpty()) {
            return false;
        }
        fromCleaner.add(StringDecoder.decode(""));
        return started;
    }

    /**
     * Starts CleanAnimationActivity only when no clean is running and notifications are not quiet,
     * marking the clean as running first so repeated taps are refused.
     */
    private void startCleanActivity(boolean showResult, boolean toHomeRatingDialog) {

        boolean traced = false;
        try {
            List<String> all = new ArrayList<String>(5);
            all.add(StringDecoder.decode(""));
            all.add(StringDecoder.decode(""));
            all.add(StringDecoder.decode(""));
            for (String name : all) {
                AppLog2.trace("" + name);
            }
            traced = !all.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (traced && !cleaning && !NotificationCenter.getInstance().isQuiet()) {
            logCleanStart();
            cleaning = true;
            location = new int[2];
            cleanView.getLocationOnScreen(location);

            // Screen bounds of the clean view as {left, top, right, bottom}. getLocationOnScreen
            // fills only the first two, so width and height are added for the other two.
            int[] ra = new int[4];

            ra[0] = location[0];
            ra[1] = location[1];
            ra[2] = location[0] + cleanView.getWidth();
            ra[3] = location[1]
                    + cleanView.getHeight();
            int levelNow = MemoryMonitor.getInstance()
                    .getLevel();
            boolean shown = MemoryMonitor.getInstance()
                    .isStateStale();
            // The activity is told to delay showing itself whenever the theme supplies a
            // background bitmap.
            boolean delayShow = ThemeManager.getInstance()
                    .getBackgroundBitmap() != null;
            String coverName = StringDecoder.decode("");
            AppUtils.markCover(appContext, coverName);
            Launcher host = LauncherCore.getInstance().getCallback();
            if (host != null) {
                Intent intent = new Intent(host,
                        CleanAnimationActivity.class);
                intent.putExtra(StringDecoder.decode(""), ra);
                intent.putExtra(StringDecoder.decode(""),
                        delayShow);
                intent.putExtra(StringDecoder.decode(""), levelNow);
                intent.putExtra(StringDecoder.decode(""), shown);
                boolean shownB = RatingWizardManager.isShownFor(1);
                intent.putExtra(StringDecoder.decode(""), !shownB);
                intent.putExtra(StringDecoder.decode(""), showResult);
                intent.putExtra(StringDecoder.decode(""),
                        toHomeRatingDialog);
                host.startActivity(intent);
            }
        }
        int bk = 0;

        for (int i = 0; i <= 4; i++) {

            if ((bk / 2) == 0) {
                bk--;

            } else {
                bk++;
            }
        }
    }
    
    /**
     * Reports a clean-start event carrying the current memory level and a network code: 2 when
     * disconnected, 1 when connected.
     */
    private void logCleanStart() {

        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        EventReporter4.getInstance().logEvent(false,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                ""
                        + MemoryMonitor.getInstance()
                        .getLevel(),
                StringDecoder.decode(""),
                String.valueOf(
                        !NetworkStateMonitor.getInstance()
                                .isConnected() ? 2 : 1));
        try {
            List<String> names = new ArrayList<String>(5);
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            if (names.isEmpty()) {
                return;
            }
            for (int i = 0; i < names.size(); i++) {

                AppLog2.trace("" + names.get(i));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the icon from R.layout.clean_icon and keeps exactly one of three clean views visible.
     * A usable theme with a theme bitmap uses clean_theme_view. A usable theme without one uses
     * clean_view, scaled and given the theme background. No theme, or a locked theme, uses
     * clean_view2. It returns null when BaseApplication has no context, even after all views are
     * set up.
     */
    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup root) {

        GLView result = null;
        String act = StringDecoder.decode("");
        int l = act.length();

        StringBuilder builder = new StringBuilder(act
                + StringDecoder.decode(""));
        for (int i = l - 1; i >= 0; i--) {
            builder.append(act.charAt(i));
        }

        //we always create a clean icon
        appContext = context.getApplicationContext();
        boolean low = MemoryMonitor.isLowMemory();
        rootLayout = (GLFrameLayout) LayoutInflater.from(context).inflate(
                R.layout.clean_icon, root, false);
        iconView = (BubbleTextView) rootLayout
                .findViewById(R.id.bubble_textview);
        boolean themeEnabled = ThemeManager.getInstance()
                .isThemeEnabled();
        boolean themeLocked = ThemeManager.getInstance()
                .isThemeLocked();
        if (themeEnabled && !themeLocked) {
            Bitmap themeImage = ThemeManager.getInstance().getThemeBitmap(1);
            Bitmap themeBg = ThemeManager.getInstance()
                    .getBackgroundBitmap();

            if (themeImage != null) {
                rootLayout.findViewById(R.id.clean_view2).setVisibility(
                        View.GONE);
                rootLayout.findViewById(R.id.clean_view).setVisibility(
                        View.GONE);
                // This path and the clean_view2 path cast to BoostIcon2View and attach
                // boostListener; only those views can drive the in-place clean in
                // tryCleanMemoryWithOptions.
                cleanView = (CleanIconView) rootLayout
                        .findViewById(R.id.clean_theme_view);
                ((BoostIcon2View) cleanView)
                        .setListener(boostListener);
            } else {

                rootLayout.findViewById(R.id.clean_view2).setVisibility(
                        View.GONE);

                rootLayout.findViewById(R.id.clean_theme_view)
                        .setVisibility(View.GONE);
                cleanView = (CleanIconView) rootLayout
                        .findViewById(R.id.clean_view);
                float scale = ThemeManager.getInstance()
                        .getScale();
                if (themeBg != null) {
                    cleanView.setBackground(new BitmapDrawable(themeBg));
                }
                cleanView.setScale(scale);

            }
        } else {
            cleanView = (CleanIconView) rootLayout
                    .findViewById(R.id.clean_view2);
            rootLayout.findViewById(R.id.clean_view).setVisibility(
                    View.GONE);
            rootLayout.findViewById(R.id.clean_theme_view).setVisibility(
                    View.GONE);

            ((BoostIcon2View) cleanView)
                    .setListener(boostListener);

        }
        // Made visible before applyItem, then visibility is recomputed below from low memory and
        // the cleaner state.
        cleanView.setVisibility(View.VISIBLE);
        iconView.applyItem(this, iconCache);
        // Hidden only when memory is low, a cleaner is installed and it is not active; in that
        // case loadIcon shows the plain launcher icon instead.
        cleanView.setVisibility((!low || !isCleanerInstalled(context) || isCleanerActive(appContext)) ? View.VISIBLE : View.GONE);
        cleanView
                .setActive(low && isCleanerInstalled(context) && isCleanerActive(appContext));
        // Paints the current percentage right away instead of waiting for the next onLevelChanged.
        refreshMemoryUsage();
        GLFrameLayout.LayoutParams lp = (GLFrameLayout.LayoutParams) cleanView.getLayoutParams();

        // Width and height are both set to the launcher's icon size, so the clean view is square
        // and matches other icons.
        lp.width = lp.height = IconSizeHelper.getInstance()
                .getIconSize();

        cleanView.setLayoutParams(lp);
        // The tag lets code that only has the view find this item again.
        rootLayout.setTag(this);

        if((BaseApplication.getAppContext()==null)) {
            return null;
        }
        result = rootLayout;
        return result;
    }

    /**
     * Colours and sets the percentage on the clean view; does nothing before inflateView has
     * created it.
     */
    private void updateLevel(int level) {
        if (cleanView != null) {
            cleanView.setPercent(level, colorForPercent(level));
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();

        if (cleanView != null) {
            cleanView.refresh();
        }
    }

    /**
     * MemoryMonitor may call this off the main thread, so the view update is routed through
     * MainThread.runOrPost. It is dropped while cleaning, so the clean's own result is not
     * overwritten by an interim level.
     */
    @Override
    public void onLevelChanged(final int level) {
        if((BaseApplication.getAppContext()==null)) {
            return ;
        }

        MainThread.runOrPost(new Runnable() {

            @Override
            public void run() {
                if (!cleaning) {
                    updateLevel(level);
                }
            }
        });
        Context cx = BaseApplication.getAppContext();
        if
            ((cx!=null) && (cx.getPackageName()==null)) {
        }
    }

    /**
     * Returns null when BaseApplication has no context or when decoding the resource throws. width
     * is not used; the renderer gets height / 100f, so a height of 144 gives 1.44.
     */
    public static Bitmap createIconBitmap(Context context, int color,
                                          int width, int height, boolean premultiplied, boolean big) {
        Bitmap result = null;
        Context applicationContext = BaseApplication.getAppContext() ;
        if (applicationContext!=null) {
            boolean low = MemoryMonitor.isLowMemory();
            boolean install = isCleanerActive(context);
            // Low memory with an installed but inactive cleaner uses the launcher's own icon
            // instead of the rendered boost icon.
            if (low && isCleanerInstalled(context) && !install) {
                if (context != null) {
                    try {
                        Resources res = context.getResources();
                        result = BitmapFactory.decodeResource(res,
                                R.drawable.ic_launcher);

                    } catch (Exception ex) {
                    }
                }

            } else {
                result = BoostIconRenderer.render(color,
                        height / 100f, premultiplied, big);
            }

        }


        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return result;
    }

    @Override
    public BubbleTextView getView() {
        return iconView;
    }

    /**
     * Shows the launcher icon over the theme background when memory is low and the cleaner is
     * installed but inactive; otherwise it shows the clean view over the superclass icon. loaded
     * falls back to the superclass icon if decoding or composing throws.
     */
    @Override
    public Bitmap loadIcon(IconCache iconCache) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Bitmap bitmap = null;
        boolean loaded = false;
        if (MemoryMonitor.isLowMemory()) {
            if (appContext != null && isCleanerInstalled(appContext) && !isCleanerActive(appContext)) {
                Resources res = appContext.getResources();
                try {
                    if (cleanView != null) {
                        cleanView.setVisibility(View.GONE);
                    }
                    bitmap = BitmapFactory.decodeResource(res,R.drawable.ic_launcher);
                    Bitmap tempBg = ThemeManager.getInstance().getBackgroundBitmap();
                    if (tempBg != null) {
                        Bitmap oldBitmap = bitmap;
                        // Once composed, the decoded icon and the theme background are recycled;
                        // the theme background is recycled after this call.
                        bitmap = BitmapUtils.compose(bitmap, tempBg, null);

                        oldBitmap.recycle();
                        tempBg.recycle();
                    }
                    loaded = true;
                } catch (Exception ex) {
                	  ex.printStackTrace();
                }
            }

        }
        if (!loaded) {
            if (cleanView != null) {
                cleanView.setVisibility(View.VISIBLE);
            }
            bitmap = super.loadIcon(iconCache);
        }
        
        if(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return bitmap;
    }

    /**
     * Needs inflateView to have run first: iconView, cleanView and appContext are all used without
     * checks. Re-applies the item and recomputes the clean view's active state.
     */
    public void bindIcon(IconCache iconCache) {
        iconView.applyItemWithRefresh(this, iconCache,
                true);
        boolean lower = MemoryMonitor.isLowMemory();
        cleanView.setActive(lower && isCleanerInstalled(appContext)
                && isCleanerActive(appContext));
    }

    private String findCleanerPackage(Context context) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Set<String> flightCleaners = new HashSet<String>();
        flightCleaners.add(StringDecoder.decode(""));
        flightCleaners.add(StringDecoder.decode(""));
        flightCleaners.add(StringDecoder.decode(""));

        if (flightCleaners.isEmpty()) {
            return null;
        }
        flightCleaners.add(StringDecoder.decode(""));
        return "";
    }

    public static boolean isCleanerInstalled(Context context) {
       

        try {
            List<String> all = new ArrayList<String>(5);
            all.add(StringDecoder.decode(""));
            all.add(StringDecoder.decode(""));
            all.add(StringDecoder.decode(""));
            for (String pkg : all) {
                AppLog2.trace("" + pkg);
            }
           
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean result = false;
        Context applicationContext = BaseApplication.getAppContext() ;
        if (applicationContext!=null) {

            if(applicationContext.getPackageName()==null) {
                return result;
            }

        }
        return result;
    }

    public static boolean isCleanerActive(Context context) {
        Set<String> killFlights = new HashSet<String>(2);
        killFlights.add(StringDecoder.decode(""));
        killFlights.add(StringDecoder.decode(""));
        if (!killFlights.isEmpty()) {
            killFlights.add(StringDecoder.decode(""));
        }
        BaseApplication.getAppContext();
        return false;
    }

    /**
     * Starts the external cleaner's activity with this package name, a trial or normal mode value,
     * and the icon's screen bounds. It returns true only when an activity was started.
     */
    private boolean launchCleanerApp(Context context, boolean trial) {
        boolean result = false;
        Set<String> killFlights = new HashSet<String>();
        killFlights.add(StringDecoder.decode(""));
        killFlights.add(StringDecoder.decode(""));
        killFlights.add(StringDecoder.decode(""));
        if (!killFlights.isEmpty()) {
            killFlights.add(StringDecoder.decode(""));

            if (MemoryMonitor.isLowMemory() && context != null && iconView != null
                    && isCleanerInstalled(context)) {
                // Bounds are {left, top, right, bottom} of the icon's parent; the last two are
                // added because getLocationOnScreen writes only two values.
                int[] bounds = new int[4];
                GLView viewGroup = (GLView) iconView.getParent();
                viewGroup.getLocationOnScreen(bounds);
                bounds[2] = bounds[0] + viewGroup.getWidth();
                bounds[3] = bounds[1] + viewGroup.getHeight();
                String mm = findCleanerPackage(context);

                if (!TextUtils.isEmpty(mm)) {
                    ComponentName cn = new ComponentName(mm, StringDecoder.decode(""));

                    Intent intent = new Intent();
                    intent.setComponent(cn);
                    intent.putExtra(StringDecoder.decode(""), context.getPackageName());
                    intent.putExtra(StringDecoder.decode(""), trial ? StringDecoder.decode("") : StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), bounds);
                    context.startActivity(intent);

                    result = true;
                }
            }
        }
        Set<String> fromFlights = new HashSet<String>(6);
        fromFlights.add(StringDecoder.decode(""));
        fromFlights.add(StringDecoder.decode(""));
        if(fromFlights.isEmpty()) {
            return false;
        } 
       
        fromFlights.add(StringDecoder.decode(""));
        return result;
    }

    /**
     * Transparent, so the clean view draws the whole icon background itself.
     */
    @Override
    public Drawable getBackgroundDrawable(Context context, IconCache iconCache) {
        Resources res = context.getResources();
        return res.getDrawable(android.R.color.transparent);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.widget_memory);
    }

    @Override
    public String getIconName() {
        if (MemoryMonitor.isLowMemory()
                && isCleanerInstalled(appContext)) {
            return StringDecoder.decode(isCleanerActive(appContext) ? ""
                    : "");
        }
        return StringDecoder.decode("");
    }

    /**
     * Called by the BoostIcon2View when its clean animation reaches its action. It either
     * schedules a pending backup or broadcasts the result and rating, then shows a result screen
     * or a notification.
     */
    private BoostIcon2View.Listener boostListener = new BoostIcon2View.Listener() {

        @Override
        public void onAction() {

            EventReporter4.report(6, 0);
            if (NotificationHub.InstanceHolder.instance.isCleanEnabled()) {
                if (pendingBackup) {
                    BackupScheduler.getInstance().scheduleBackup(LauncherCore
                            .getInstance().getCallback(), 1, 0);
                    pendingBackup = false;
                }
            } else {
                sendCleanResultBroadcast();
                sendRatingBroadcast();
            }

            boolean shouldShowNotification = GuidePrefs
                    .shouldShowGuide();
            // While the guide flag is set, a result of 0 or more bytes opens CleanResultActivity.
            // A negative result waits for a running boost, or falls back to the notification.
            if (shouldShowNotification) {
                if (cleanedBytes >= 0) {
                    launchCleanResult();
                } else {
                    if (boosting) {
                        waitForBoost();
                    } else {
                        showCleanNotification();
                    }
                }
            } else {
                showCleanNotification();
            }

            // Cleared after the first action, so later cleans always use the notification route.
            GuidePrefs.setPrefFlag(false);

        }
    };

    /**
     * Each call registers a new receiver on the core context for ACTION_CLEAN_RESULT; the receiver
     * unregisters itself on its first broadcast. Registration failures are ignored, and then
     * cleaning is cleared only by the other result paths.
     */
    private void registerResultReceiver(Runnable callback) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));

        CleanResultReceiver receiver = new CleanResultReceiver(callback);
        try {
            LauncherCore
                    .getInstance()
                    .getContext()
                    .registerReceiver(receiver,
                            new IntentFilter(ACTION_CLEAN_RESULT));
        } catch (Exception ex) {

        }

        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));

    }

    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getKey2() {
        return SECONDARY_KEY;
    }

    /**
     * One-shot receiver holding the caller's callback for the activity-based clean paths.
     */
    class CleanResultReceiver extends BroadcastReceiver {
        private Runnable callback;

        public CleanResultReceiver(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before handling, so even a non-matching broadcast ends this receiver.
            // Failures are only logged when debug logging is on.
            try {
                LauncherCore
                        .getInstance()
                        .getContext().unregisterReceiver(this);
            } catch (Exception ex) {
                if (DebugLog.isEnabled()) {
                    DebugLog
                            .log(
                                    StringDecoder
                                            .decode(""),
                                    StringDecoder
                                            .decode("")
                            + ex);
                }
            }
            if (intent == null) {
                return;
            }
            // The flag is cleared for any non-null intent, before the action is checked, so a
            // mismatched broadcast still unblocks new cleans.
            cleaning = false;
            String act = intent.getAction();
            if (StringDecoder.decode("").equals(act)
                    && intent.hasExtra(StringDecoder.decode(""))) {
                int extraMb = intent.getIntExtra(StringDecoder.decode(""), 0);
                // Uses the level extra when present. Otherwise it works from the snapshot in
                // KB-sized steps: usedMemory 3,145,728, totalMemory 4,194,304 and extraMb 512 give
                // (3072 − 512) × 100 / 4096 = 62 in integer math. totalMemory must be at least
                // 1024 or the divisor is 0.
                int levleAfter = intent.hasExtra(StringDecoder.decode("")) ? intent.getIntExtra(StringDecoder.decode(""), 0):(int) ((usedMemory / 1024 - extraMb)
                        * 100 / (totalMemory / 1024));

                // The monitor's level is only overwritten when something was freed; the icon is
                // updated either way.
                if (extraMb > 0) {
                    MemoryMonitor.getInstance().setLevel(
                            levleAfter);
                }
                updateLevel(levleAfter);
                EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),
                        StringDecoder.decode(""),""+levleAfter,StringDecoder.decode(""),
                        extraMb > 0 ? String.valueOf(extraMb):StringDecoder.decode(""));
              
                final boolean runCallback = callback != null;
                // With a callback, it runs after 2100 ms; without one, the workspace is re-enabled
                // at once. The 1000 ms lock from the external-cleaner path is released here as
                // well.
                ThreadManager.postDelayed(0,
                        new Runnable() {

                            @Override
                            public void run() {
                                if (runCallback) {
                                    callback.run();
                                }

                                Launcher host = LauncherCore
                                        .getInstance().getCallback();
                                if (host != null) {
                                    final Workspace workspace = host
                                            .getWorkspace();
                                    if (workspace != null) {
                                        workspace.setInteractive(true);
                                    }
                                }
                            }
                        }, runCallback ? 2100 : 0);
            }

        }
    }

    /**
     * Expects a GLFrameLayout with at least four children. Child 0 gets all four paddings, and
     * children 1 to 3 get topMargin as their top margin, so the overlays line up with the padded
     * icon.
     */
    public static void applyPadding(GLView inflatedView,
                                    int paddingLeft, int topMargin, int paddingRight,
                                    int paddingBottom) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (inflatedView instanceof GLFrameLayout) {
            GLFrameLayout view = (GLFrameLayout) inflatedView;
            view.getChildAt(0).setPadding(paddingLeft, topMargin, paddingRight,
                    paddingBottom);

            GLFrameLayout.LayoutParams flp1 = (GLFrameLayout.LayoutParams) view.getChildAt(1).getLayoutParams();
            flp1.topMargin = topMargin;
            view.getChildAt(1).setLayoutParams(flp1);

            GLFrameLayout.LayoutParams flp2 = (GLFrameLayout.LayoutParams) view.getChildAt(2).getLayoutParams();
            flp2.topMargin = topMargin;
            view.getChildAt(2).setLayoutParams(flp2);

            GLFrameLayout.LayoutParams flp3 = (GLFrameLayout.LayoutParams) view.getChildAt(3).getLayoutParams();
            flp3.topMargin = topMargin;
            view.getChildAt(3).setLayoutParams(flp3);
        }
        try {
            List<String> fromTrash = new ArrayList<String>(3);
            fromTrash.add(StringDecoder.decode(""));
            fromTrash.add(StringDecoder.decode(""));
            fromTrash.add(StringDecoder.decode(""));
            if(fromTrash.isEmpty()) {
                return;
            } 
            for (String name : fromTrash) {
                AppLog2.trace("" + name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public boolean isBoostIconView() {
        return cleanView instanceof BoostIcon2View;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    /**
     * A boost runs only when the monitor says its state is stale. Otherwise cleanedBytes is set to
     * 0 and the monitor is touched, so the result shows zero freed without doing the work again.
     */
    private void startBoost() {

        boostAvailable = MemoryMonitor.getInstance()
                .isStateStale();
        if (!boostAvailable) {
            cleanedBytes = 0;
            MemoryMonitor.getInstance().touch();
        } else {
            BoostOperation boostOperation = new BoostOperation();
            boostOperation.setProgressListener(new BoostProgressListener() {

                @Override
                public void onProgress(int lef, long sdf) {
                    // The first progress report ends the boost as far as waitForBoost is concerned
                    // and records the freed bytes.
                    boosting = false;
                    cleanedBytes = sdf;
                    double process = refreshMemoryUsage();
                    // Bytes to whole MiB by integer division, e.g. 157,286,400 / 1,048,576 = 150;
                    // anything under 1 MiB reports the alternate value instead of 0.
                    int mb = (int) (cleanedBytes / 1048576);
                    EventReporter4.getInstance().logEvent(false,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            "" + (int)(process), StringDecoder.decode(""),
                            mb > 0 ? String.valueOf(mb)
                                    : StringDecoder.decode(""));
                    

                }

                @Override
                public void onItemsCleaned(List<Object> items) {

                }
            });
            // boosting takes the operation's start result, so if the start is refused,
            // waitForBoost stops polling on its first check.
            boosting = boostOperation.start(boostAvailable);
        }

        Set<String> backFromCleaner = new HashSet<String>();
        backFromCleaner.add(StringDecoder.decode(""));
        backFromCleaner.add(StringDecoder.decode(""));
        backFromCleaner.add(StringDecoder.decode(""));
        if(backFromCleaner.isEmpty()) {
            return;
        } 
        backFromCleaner.add(StringDecoder.decode(""));

    }

    /**
     * Posts the callback to ThreadManager thread 0 instead of running it inline, so it runs after
     * the current result handling returns.
     */
    private void runPendingCallback() {
        if (pendingCallback != null) {
            ThreadManager.post(
                    0,
                    pendingCallback);
        }
    }

    /**
     * Clears cleaning before opening the result screen, so percentage updates resume at once.
     */
    private void launchCleanResult() {
        cleaning = false;
        CleanResultActivity
                .launch(LauncherApplication.getInstance(),
                        cleanedBytes);

        runPendingCallback();
    }

    /**
     * Polls every 200 ms until boosting is false, then shows the result screen or the
     * notification. The first check is at 200 ms and it re-posts while under 2000 ms waited, so
     * there are at most 11 checks, ending near 2200 ms. If boosting is still true then, this loop
     * shows nothing.
     */
    private void waitForBoost() {
        waitedMillis = 0;
        Runnable mLatestReadyCallback = new Runnable() {

            @Override
            public void run() {
                if (!boosting) {
                    waitedMillis = 0;
                    if (cleanedBytes >= 0) {
                        launchCleanResult();
                    } else {
                        showCleanNotification();
                    }
                } else {
                    if (waitedMillis < 2000) {
                        waitedMillis += 200;
                        ThreadManager.postDelayed(0,
                                this, 200);

                    }
                }

            }
        };

        ThreadManager.postDelayed(0,
                mLatestReadyCallback, 200);
       
        int bk = 7;
        List<String>teste = new ArrayList<String>(bk) ;
        
        for (int i = 0; i < bk; i++) {

            if (i % 2 == 0) {
                
                teste.add(StringDecoder.decode("")+i);
            } 
        }
        teste.isEmpty();
    }

    /**
     * Clears cleaning, then posts either the freed-size message or the nothing-cleaned message.
     * When notifications are quiet, it posts nothing and does not run the pending callback.
     */
    private void showCleanNotification() {
        int fck = 3;
        Set<String> xxss = new HashSet<String>(fck);
        xxss.add(StringDecoder.decode(""));
        xxss.add(StringDecoder.decode(""));
        if (!xxss.isEmpty()) {
            xxss.add(StringDecoder.decode(""));

            cleaning = false;

            if (NotificationCenter.getInstance().isQuiet()) {
                pendingBackup = false;
            } else {
                CharSequence add = "";
                boolean shouldShowDialog = false;
                boolean killFlights = cleanedBytes > 0;
                if (killFlights) {
                    // SizeFormatter returns a number and unit pair; the number is formatted for
                    // the locale and the unit is appended before the text goes into the HTML
                    // string resource.
                    Pair result = SizeFormatter.format(
                            cleanedBytes, 1, true);
                    String mMsg = appContext.getString(R.string.sy_onetap_clean_result_text,
                            (NumberFormat.getInstance().format(result.first))
                                    + (String) result.second);
                    add = android.text.Html.fromHtml(mMsg);
                } else {

                    add = android.text.Html.fromHtml(appContext
                            .getString(R.string.sy_onetap_no_clean_text));
                }
                // Parsed as (showForMemory || !resultRequested) ? false : true, so the dialog flag
                // is true only when the rating manager declines for this amount and a result was
                // requested.
                shouldShowDialog = RatingWizardManager.getInstance()
                        .showForMemory(cleanedBytes)
                        || !resultRequested ? false : true;

                NotificationCenter.getInstance().postNotification(add.toString(),
                        shouldShowDialog,
                        NotificationCenter.NotificationType.DEFAULT);

                // When nothing was freed, the guide flag is cleared, so the next action skips the
                // result screen.
                if (!killFlights) {
                    GuidePrefs.setPrefFlag(false);
                }

                runPendingCallback();
            }
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder
                .decode("") + System.currentTimeMillis());
    }

    /**
     * Sends the same action registerResultReceiver listens for, limited to this package, with
     * freed MiB (integer division) and the percentage MemoryMath expects after cleaning.
     */
    private void sendCleanResultBroadcast() {
        int percent = MemoryMath.percentAfterClean(
                MemoryMonitor.getInstance()
                        .getLevel(), cleanedBytes);
        Intent intent = new Intent(
                ACTION_CLEAN_RESULT);
        intent.setPackage(BaseApplication.getAppContext().getPackageName());
        intent.putExtra(EXTRA_CLEANED_MB, (int) (cleanedBytes / 1048576));
        intent.putExtra(EXTRA_PERCENT, percent);
        appContext.sendBroadcast(intent);

        Context fromOneTap = BaseApplication.getAppContext() ;
        if (fromOneTap!=null) {

            AppLog2.trace(fromOneTap.getPackageName());

        }
        
    }

    /**
     * Asks for the rating prompt only while the type-1 rating has not been shown, passing rating
     * type 0 and the freed MiB.
     */
    private void sendRatingBroadcast() {
        Context hh = BaseApplication.getAppContext();
        if (hh!=null) {

            AppLog2.trace(hh.getPackageName());

        }

        if (!RatingWizardManager.isShownFor(1)) {
            Intent intent = new Intent(
                    ACTION_SHOW_RATING);
            intent.setPackage(BaseApplication.getAppContext().getPackageName());
            intent.putExtra(EXTRA_RATING_TYPE, 0);
            intent.putExtra(EXTRA_CLEANED_MB, (int) (cleanedBytes / 1048576));
            appContext.sendBroadcast(intent);
        }


        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return ;
        }
        
    }

    @Override
    public void onDetach() {
    }

    /**
     * Recomputes usage from the monitor. The icon gets the value truncated to int (e.g. 67.9 shows
     * as 67), while the caller gets the unrounded figure.
     */
    public double refreshMemoryUsage() {

        double used = MemoryMonitor.getInstance().calcMemoryPercent();
      
        updateLevel((int) used);

        return used;
    }

    /**
     * owner must be assigned before this receiver gets a broadcast. Unlike CleanResultReceiver, it
     * writes the level into MemoryMonitor even when no MiB were freed, and it ignores broadcasts
     * until the owner's clean view exists.
     */
    public class CleanMemoryBoosterLauncherReceiver extends BroadcastReceiver {

        CleanMemoryShortcutInfo owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (StringDecoder.decode("")
                    .equals(act)
                    && owner.cleanView != null) {
                int levelAfter = intent.getIntExtra(StringDecoder
                        .decode(""), 0);
                int extraMb = intent.getIntExtra(StringDecoder
                        .decode(""), 0);
                // The icon is updated directly here without checking cleaning, so this level shows
                // even during a clean.
                owner.updateLevel(levelAfter);
                MemoryMonitor.getInstance().setLevel(
                        levelAfter);
                EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),
                        StringDecoder.decode(""),""+levelAfter,StringDecoder.decode(""),
                        extraMb > 0 ? String.valueOf(extraMb):StringDecoder.decode(""));

            }

        }
    }
    
    

}
