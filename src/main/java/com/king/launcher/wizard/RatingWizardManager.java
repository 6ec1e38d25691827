/*
 * Decides whether a rating prompt may appear, asks DialogStyleManager to show it, and records each
 * display in PrefStore. initialize registers up to two receivers: statusReceiver for source 1 and
 * the manager itself for source 3. A receiver is skipped when that source's shown flag is already
 * stored. Both receivers call showRatingDefault, which reaches showRatingInternal. That method may
 * defer to the launcher, then runs the gate chain in showRating, requests the dialog, and stores
 * the source flag and timestamp. All lasting state (counts, flags, last-shown time, launch count)
 * lives in PrefStore, so it survives release and recreation of the singleton.
 */
package com.king.launcher.wizard;

import app.util.AppConfig4;
import app.util.AppLog2;
import app.util.ConfigKeys2;
import app.util.ConfigReader;
import app.util.DialogStyleManager;
import app.util.GuideManager;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.Logger7;
import app.util.MainExecutor;
import app.util.PerfTracer;
import app.util.RatingWizardDialog;
import app.util.PrefStore;
import app.util.StringDecoder;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.king.launcher.Workspace;
import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Besides the manager role, the instance is the broadcast receiver for the source 3 action and the
 * dismiss listener that clears pendingTask.
 */
public class RatingWizardManager extends BroadcastReceiver implements DialogInterface.OnDismissListener {

    private static final String logTag = StringDecoder.decode("");
    /**
     * Preference keys used with PrefStore; shownKeyPrefix is joined with a source number, so each
     * source keeps its own shown flag.
     */
    private static final String shownCountKey = StringDecoder.decode("");
    private static final String dismissedKey = StringDecoder.decode("");
    private static final String completedKey = StringDecoder.decode("");
    private static final String lastShownKey = StringDecoder.decode("");
    private static final String shownKeyPrefix = StringDecoder.decode("");
    private static final String launchCountKey = StringDecoder.decode("");

    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance
     * builds a fresh object with receiverRegistered false.
     */
    private static RatingWizardManager instance;
    private RatingWizardDialog pendingTask = null;
    /**
     * Tracks only the registration made by registerSelfReceiver; unregisterSelfReceiver checks it
     * so it does not unregister something never registered.
     */
    private boolean receiverRegistered = false;

    private static final String ratingKey = StringDecoder.decode("");
    private static final String extraKey = StringDecoder.decode("");
    private static final String firstAction = StringDecoder.decode("");
    private static final String secondAction = StringDecoder.decode("");
    private static final String thirdKey = StringDecoder.decode("");
    private static final String fourthKey = StringDecoder.decode("");

    private RatingWizardManager() {
    }

    /**
     * Synchronized together with release and cancelPending, so creating and dropping the instance
     * cannot interleave.
     */
    public static synchronized RatingWizardManager getInstance() {
        if (instance == null) {
            instance = new RatingWizardManager();
        }
        return instance;
    }

    /**
     * Each stage registers its receiver only while that source has no stored shown flag, so after
     * a source has shown once, later starts skip its receiver.
     */
    public static void initialize() {
        startFirstStage();
        startDelayedRegistration();
    }

    private static void startFirstStage() {
        if (!isShownFor(1)) {
            getInstance().registerActionReceiver();
        }
    }

    /**
     * The null check uses the application context but registration uses the LauncherCore context;
     * a thrown exception is swallowed, leaving the receiver unregistered with no retry.
     */
    private void registerActionReceiver() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(firstAction);
                filter.addAction(secondAction);
                LauncherCore.getInstance().getContext().registerReceiver(statusReceiver, filter);
            } catch (Exception e) {
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Swallowing the exception means calling this when nothing is registered, as release may do,
     * does not throw.
     */
    private void unregisterActionReceiver() {
        try {
            LauncherCore.getInstance().getContext().unregisterReceiver(statusReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Handles the two actions added in registerActionReceiver and tries source 1 with layout 0
     * when the broadcast qualifies.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Returning before PerfTracer.begin keeps begin and end paired; every later path
            // reaches the end call.
            if (AppConfig4.getInstance().isBlocked()) {
                return;
            }
            PerfTracer.begin(this, StringDecoder.decode(""));
            String action = intent.getAction();
            // Qualifies on one action whose int extra is zero or absent (getIntExtra defaults to
            // 0), or on the other action while CleanMemoryShortcutInfo reports a pending clean.
            boolean isStatus = (StringDecoder.decode("").equals(action)
                    && intent.getIntExtra(StringDecoder.decode(""), 0) == 0)
                    || (StringDecoder.decode("").equals(action)
                    && CleanMemoryShortcutInfo.isCleanPending(LauncherCore.getInstance().getContext()));
            boolean extraFound = isStatus && intent.hasExtra(StringDecoder.decode(""));
            if (isStatus && extraFound) {
                // Requires the launch count to reach 3, the most incrementLaunchCount ever stores.
                if (getLaunchCount() >= 3) {
                    int appCount = intent.getIntExtra(StringDecoder.decode(""), 0);
                    // The count is read with default 0, so a missing or non-int value never
                    // passes; 151 passes, 150 does not.
                    if (appCount > 150) {
                        // 显示评分弹窗
                        if (showRatingDefault(LauncherCore.getInstance().getCallback(), 1, 0)) {
                            // The receiver stays registered after a failed attempt, so later
                            // broadcasts keep retrying until a prompt is actually requested.
                            unregisterActionReceiver(); // 成功显示后取消注册
                        }
                    }
                }
            }
            PerfTracer.end();
        }
    };

    /**
     * Proceeds unless an app context exists with a null package name, and also needs the launch
     * count at 3 or more.
     */
    public boolean showForMemory(long availMemory) {
        Context context = BaseApplication.getAppContext();
        boolean result = false;
        if ((context == null || context.getPackageName() != null) && getLaunchCount() >= 3) {
            // Integer division truncates: 209715200 bytes gives 200 MB and passes; 158334976 bytes
            // gives 151; anything under 151 MB fails the check below.
            int availMb = (int) (availMemory / (1024L * 1024L)); // 转换为MB
            if (availMb > 150) {
                // showRating only evaluates the gates and displays nothing, so the returned value
                // reports eligibility.
                result = showRating(LauncherCore.getInstance().getCallback(), 1);  // 显示评分
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Runs an ordered chain of gates and returns whether a prompt is allowed; the first failing
     * gate logs and ends the chain. Sources must lie in 1..22.
     */
    public boolean showRating(Context context, int source) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean shown = false;

        if (context == null || source < 1 || source > 22) {
            Logger7.track(logTag, StringDecoder.decode("") + source);
        } else if (context instanceof android.app.Activity &&
                GuideManager.getInstance(((Activity) context).getApplication()).isHomeForeground()) {
            Logger7.track(logTag, StringDecoder.decode("") + source);
        } else {
            Launcher callback = LauncherCore.getInstance().getCallback();
            // 工作区动画中或有打开的文件夹时不显示
            boolean busy = false;
            // With no launcher callback, the busy check is skipped entirely.
            if (callback != null) {
                Workspace workspace = callback.getWorkspace();
                if (workspace != null && workspace.isAnimating()) {
                    Logger7.track(logTag, StringDecoder.decode("") + source);
                    busy = true;
                } else if (callback.getWorkspace().getOpenFolder() != null) {
                    Logger7.track(logTag, StringDecoder.decode("") + source);
                    busy = true;
                }
            }
            if (busy) {
                shown = false;
            } else if (!isSourceAllowed(source)) {
                Logger7.track(logTag, StringDecoder.decode("") + source);
            } else if (!isLaunchable(context)) {
                Logger7.track(logTag, StringDecoder.decode("") + source);
            } else if (!isSupportedType(source)) {
                shown = true;
            } else if (!((ConfigReader.read(9, StringDecoder.decode(""), StringDecoder.decode(""), 0)) == 0)) {
                Logger7.track(logTag, StringDecoder.decode("") + source);
            } else if (isDismissed()) {
                Logger7.track(logTag, StringDecoder.decode("") + source);
            } else {
                int count = getShownCount();
                Logger7.track(logTag, StringDecoder.decode("") + count + StringDecoder.decode("") + source);

                // A source that has already shown is refused for good, whatever the interval
                // schedule says.
                if (isShownFor(source)) {
                    Logger7.track(logTag, StringDecoder.decode("") + source);
                } else if (count <= 0) {
                    shown = true;
                } else {
                    // Negative results (-1 never stored, -2 clock moved backwards) are below any
                    // positive interval, so they block the prompt.
                    int daysSinceLast = getDaysSinceLastShown();
                    String intervalsStr = ConfigReader.read(ConfigKeys2.configKey, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    if (TextUtils.isEmpty(intervalsStr)) {
                        intervalsStr = StringDecoder.decode("");
                    }
                    // The configured schedule is a delimited list of day counts; fallback defaults
                    // apply when it is empty or splits into nothing.
                    String[] parts = intervalsStr.split(StringDecoder.decode(""));
                    if (parts == null || parts.length == 0) {
                        parts = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
                    }
                    int[] intervals = new int[parts.length];
                    try {
                        for (int i = 0; i < parts.length; i++) {
                            intervals[i] = Integer.parseInt(parts[i]);
                        }
                    } catch (NumberFormatException nfe) {
                        // One unparsable entry replaces the whole schedule with 1, 3 and 7 days.
                        intervals = new int[]{1,3,7};
                    }

                    // The count picks the interval: with {1,3,7} and count 2, idx is 1 and the
                    // interval is 3 days, so daysSinceLast 4 allows a prompt and 2 does not.
                    if (count > 0 && count <= intervals.length) {
                        int idx = count - 1;
                        // 当前间隔 <= 0 时寻找下一个正的间隔
                        while (idx < intervals.length && intervals[idx] <= 0) {
                            idx++;
                        }
                        if (idx < intervals.length) {
                            Logger7.track(logTag, StringDecoder.decode("") + (daysSinceLast >= intervals[idx]) + StringDecoder.decode("") + daysSinceLast + StringDecoder.decode("") + idx + StringDecoder.decode("") + Arrays.toString(intervals) + StringDecoder.decode("") + source);
                            if (daysSinceLast >= intervals[idx]) {
                                shown = true;
                            }
                        } else {
                            // 所有后续间隔均不为正，不显示
                            Logger7.track(logTag, StringDecoder.decode(""));
                            shown = false;
                        }
                    } else if (count <= intervals.length) {
                        shown = true;
                    } else {
                        shown = false;
                    }
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return shown;
    }

    /**
     * Same pattern as startFirstStage, keyed on source 3 and registering the manager itself.
     */
    private static void startDelayedRegistration() {
        if (!isShownFor(3)) {
            getInstance().registerSelfReceiver();
        }
    }

    private void registerSelfReceiver() {
        int x = 0;
        for (int i = 0; i <= 5; i++) {
            if (x / 2 == 0) {
                x--;
            } else {
                x++;
            }
        }
        try {
            // receiverRegistered becomes true only if registerReceiver returns without throwing.
            LauncherCore.getInstance().getContext().registerReceiver(this, new IntentFilter(StringDecoder.decode("")));
            receiverRegistered = true;
        } catch (Exception e) {
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * The flag is cleared even when the context is null or unregistering throws, so later calls do
     * not try again.
     */
    private void unregisterSelfReceiver() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
        } else {
            AppLog2.infoDefault(ctx.getPackageName());
        }

        if (receiverRegistered) {
            Context context = LauncherCore.getInstance().getContext();
            if (context != null) {
                try {
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                }
            }
            receiverRegistered = false;
        }
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx == null || appCtx.getPackageName() != null) {
        }
    }

    /**
     * Order matters: the pending dialog is cancelled while instance is still set, then both
     * receivers go, then the singleton is dropped.
     */
    public static synchronized void release() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        cancelPending();
        if (instance != null) {
            instance.unregisterActionReceiver();
            instance.unregisterSelfReceiver();
            instance = null;
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
        }
    }

    /**
     * pendingTask is not cleared here; onDismiss is the only place that resets it.
     */
    public static synchronized void cancelPending() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (instance != null && instance.pendingTask != null) {
            try {
                instance.pendingTask.cancel();
            } catch (Exception e) {
            }
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
        } else {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    /**
     * Requires a non-null context; showRating has already rejected null before calling this.
     */
    public boolean isLaunchable(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decode("")) != null;
    }

    /**
     * Takes the same path as showRatingDefault; null is passed on instead of the given callback.
     */
    public boolean showRatingWithCallback(Context context, int source, int layoutType, RatingCallback callback) {
        return showRatingInternal(context, source, layoutType, null);
    }

    public interface RatingCallback {
    }

    public boolean showRatingDefault(Context context, int source, int layoutType) {
        return showRatingInternal(context, source, layoutType, null);
    }

    /**
     * Dismisses the style 1, id 1006 entry, the same id showRatingInternal uses for the rating
     * dialog.
     */
    public void showNotification() {
        DialogStyleManager.getInstance(LauncherApplication.getInstance()).dismiss(1, 1006);
    }

    public void showToastHint(Context context) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        // The toast is built and shown on the main thread one second after the call.
        MainExecutor.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                ToastHelper toastHelper = new ToastHelper(LauncherCore.getInstance().getContext());
                toastHelper.setGravity(119,
                        0, 0);
                toastHelper.setDuration(1);
                toastHelper.prepare();
                toastHelper.show();
            }
        }, 1000L);
        ArrayList<String> list = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (list == null || list.isEmpty()) {
            return;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forgets the pending dialog and tells the launcher host to drop its own pending
        // reference, when a host exists.
        pendingTask = null;
        Launcher host = LauncherCore.getInstance().getCallback();
        if (host != null) {
            host.clearPendingDialog();
        }
    }

    /**
     * Types 6 and 7 are excluded from every stored record (shown flag, count, timestamp) and skip
     * most gates in showRating.
     */
    private boolean isSupportedType(int type) {
        return type != 6 && type != 7;
    }

    /**
     * Returns true only when a dialog was requested right away; false when deferred or refused.
     */
    private boolean showRatingInternal(Context context, int source, int layoutType, RatingCallback callback) {
        int x = 0;
        for (int i = 0; i <= 4; i++) {
            if (x / 2 == 0) {
                x--;
            } else {
                x++;
            }
        }
        Logger7.track(logTag, StringDecoder.decode("") + source);

        // This check only logs; the display path continues either way.
        if (AppConfig4.getInstance().isBlocked()) {
            Logger7.track(logTag, StringDecoder.decode(""));
        }

        boolean shown = true;
        // With a ready Launcher on API 27 or later, the call is reposted through postWhenReady and
        // re-enters this method; false is returned because nothing is shown now.
        if (context instanceof Launcher && ((Launcher) context).isReady()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ((Launcher) context).postWhenReady(new Runnable() {
                @Override
                public void run() {
                    showRatingInternal(context, source, layoutType, callback);
                }
            });
            shown = false;
        } else {
            boolean allowed = showRating(context, source);
            if (!allowed) {
                Logger7.track(logTag, StringDecoder.decode("") + source);
                shown = false;
            } else {
                // Cancels any earlier dialog before requesting a new one.
                if (pendingTask != null) {
                    pendingTask.cancel();
                }
                boolean canShow;
                // Sources 1-5 and 7-9 need a Launcher context; every other source in range (6 and
                // 10-22) accepts any context.
                switch (source) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                        canShow = context instanceof Launcher;
                        break;
                    default:
                        canShow = true;
                        break;
                }
                if (!canShow) {
                    Logger7.track(logTag, StringDecoder.decode("") + !canShow);
                    shown = false;
                } else {
                    // Layout 1 requests the dialog through ThreadManager, layout 0 immediately;
                    // any other value requests nothing yet still records the source below.
                    if (layoutType == 1) {
                        ThreadManager.post(0, new Runnable() {
                            @Override
                            public void run() {
                                Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + source);
                                DialogStyleManager.getInstance(LauncherApplication.getInstance()).show(1, 1006,
                                        createDefaultCallable(context, source, callback));
                            }
                        });
                    } else if (layoutType == 0) {
                        Logger7.track(logTag, StringDecoder.decode("") + source);
                        DialogStyleManager.getInstance(LauncherApplication.getInstance()).show(1006, createDefaultCallable(context, source, callback));
                    }
                    // Stores the per-source flag and timestamp read by the next showRating call;
                    // the shown count is not changed here, only incrementShownCount raises it.
                    markShown(source);
                    setLastShownTime(source, System.currentTimeMillis());
                }
            }
        }
        HashSet<String> blackListSet = new HashSet<>();
        blackListSet.add(StringDecoder.decode(""));
        blackListSet.add(StringDecoder.decode(""));
        blackListSet.add(StringDecoder.decode(""));
        if (blackListSet.isEmpty()) {
            return false;
        }
        blackListSet.add(StringDecoder.decode(""));
        return shown;
    }


    /**
     * Sources 1-4 each read their own preference, defaulting to true; source 9 reads a config flag
     * defaulting to false; 7 and all others stay true.
     */
    private boolean isSourceAllowed(int source) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean clearPref = true;
        switch (source) {
            case 1:
                clearPref = PrefStore.getInstance().getBoolean(StringDecoder.decode(""), true);
                break;
            case 2:
                clearPref = PrefStore.getInstance().getBoolean(StringDecoder.decode(""), true);
                break;
            case 3:
                clearPref = PrefStore.getInstance().getBoolean(StringDecoder.decode(""), true);
                break;
            case 4:
                clearPref = PrefStore.getInstance().getBoolean(StringDecoder.decode(""), true);
                break;
            case 7:
                break;
            case 9:
                clearPref = isPrefEnabled();
                break;
        }
        ArrayList<String> blackList = new ArrayList<>(7);
        blackList.add(StringDecoder.decode(""));
        blackList.add(StringDecoder.decode(""));
        blackList.add(StringDecoder.decode(""));
        try {
            if (blackList == null || blackList.isEmpty()) {
                clearPref = false;
            }
            int len = blackList.size();
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault("" + blackList.get(i));
            }
            return clearPref;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isPrefEnabled() {
        return ConfigReader.read(ConfigKeys2.configKey, StringDecoder.decode(""), StringDecoder.decode(""), false);
    }

    /**
     * Unsupported types (6 and 7) leave the count unchanged.
     */
    public void incrementShownCount(int source) {
        if (isSupportedType(source)) {
            setShownCount(source, getShownCount() + 1);
        }
    }

    public int getShownCount() {
        int count = PrefStore.getInstance().getInt(shownCountKey, 0);
        return count;
    }

    private void setShownCount(int source, int count) {
        if (isSupportedType(source)) {
            PrefStore.getInstance().putInt(shownCountKey, count);
        }
    }

    private boolean isDismissed() {
        return PrefStore.getInstance().getBoolean(dismissedKey, false);
    }

    public void markDismissed() {
        PrefStore.getInstance().putBoolean(dismissedKey, true);
    }

    /**
     * Completion also sets the dismissed flag, so isDismissed alone is enough to block further
     * prompts.
     */
    public void markCompleted() {
        markDismissed();
        PrefStore.getInstance().putBoolean(completedKey, true);
    }

    public boolean isCompleted() {
        return PrefStore.getInstance().getBoolean(completedKey, false);
    }

    /**
     * The key is the prefix followed by the source number, read with default false; initialize
     * uses it for sources 1 and 3.
     */
    public static boolean isShownFor(int source) {
        return PrefStore.getInstance().getBoolean(shownKeyPrefix + source, false);
    }

    private void markShown(int source) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (isSupportedType(source)) {
                PrefStore.getInstance().putBoolean(shownKeyPrefix + source, true);
                // Once source 3 is recorded, its broadcast registration is removed, matching
                // startDelayedRegistration skipping it on later starts.
                if (source == 3) {
                    unregisterSelfReceiver();
                }
            }
        }
        HashSet<String> blackListSet = new HashSet<>();
        blackListSet.add(StringDecoder.decode(""));
        blackListSet.add(StringDecoder.decode(""));
        blackListSet.add(StringDecoder.decode(""));
        if (blackListSet.isEmpty()) {
            return;
        }
        blackListSet.add(StringDecoder.decode(""));
    }

    /**
     * 0 means nothing stored; getDaysSinceLastShown maps that to -1.
     */
    private long getLastShownTime() {
        return PrefStore.getInstance().getLong(lastShownKey, 0L);
    }

    private void setLastShownTime(int source, long time) {
        if (isSupportedType(source)) {
            PrefStore.getInstance().putLong(lastShownKey, time);
        }
    }

    private void setLaunchCount(int count) {
        PrefStore.getInstance().putInt(launchCountKey, count);
    }

    private int getLaunchCount() {
        return PrefStore.getInstance().getInt(launchCountKey, 0);
    }


    /**
     * Returns whole elapsed days rounded down, -1 if never shown, -2 if the stored time is in the
     * future, and 0 whenever the application context is null.
     */
    private int getDaysSinceLastShown() {
        Context context = BaseApplication.getAppContext();
        int days;
        if (context != null && context.getPackageName() == null) {
            days = 0;
        } else {
            long now = System.currentTimeMillis();
            long lastShown = getLastShownTime();
            if (lastShown == 0) {
                days = -1;
            } else {
                long diffMillis = now - lastShown;
                if (diffMillis < 0) {
                    days = -2;
                } else {
                    // 129600000 ms (36 hours) divided by 86400000 is 1.5, floored to 1 day.
                    days = (int) Math.floor(diffMillis * 1.0 / (24 * 60 * 60 * 1000L));
                }
            }
        }
        context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return 0;
        }
        return days;
    }


    /**
     * Counts 0 to 1 to 2 to 3 and then stops, so the value stays at the threshold the memory paths
     * check.
     */
    public void incrementLaunchCount() {
        int count = getLaunchCount();
        if (count <= 2) {
            setLaunchCount(count + 1);
        }
    }


    /**
     * Handles the action registered in registerSelfReceiver; it tries source 3 with layout 0
     * unless blocked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppConfig4.getInstance().isBlocked()) {
            return;
        }
        showRatingDefault(LauncherCore.getInstance().getCallback(), 3, 0);
    }

    /**
     * The returned task always yields false; the context, source and callback are captured but
     * unused.
     */
    private Callable<Boolean> createDefaultCallable(Context context, int source, RatingCallback callback) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return false;
            }
        };
    }

}
