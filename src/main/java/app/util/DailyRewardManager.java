/*
 * Shows a daily reward dialog over an activity, with at most a set number of dialogs per day and a
 * cooldown between them. start restores the counters from Prefs. It then either reuses the cached
 * rewardList or fetches a new one through RewardApi, and RewardFetchCallback fills the list and
 * calls refresh. refresh resets the counters on a new day, checks the daily cap, and posts
 * showRewardDialog once the cooldown has passed. tryShowDialog asks AdManager to show ad slot
 * 1036, and the ad's callback reaches showDialogFor, which picks an item and shows
 * ThemeGuideDialog. The dialog's buttons re-anchor the cooldown. All state is static and shared
 * across calls.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bumptech.glide.Glide;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.theme.ThemeDetailNormalActivity;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the daily reward dialog lifecycle and app data fetching.
 *
 * 每日奖励管理器 - 管理奖励对话框的生命周期和应用数据获取
 */
public final class DailyRewardManager {

    /**
     * Held weakly so the manager does not keep a finished activity alive; stop clears it, and
     * showRewardDialog reads it again when the posted task runs.
     */
    private static WeakReference<Activity> activityRef;
    /**
     * Every dialog attempt is posted through this main-looper handler, so cancelPendingCallbacks
     * can drop any queued showRewardDialog.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so the list survives stop and start. Only fetchRewards clears it, just before a new
     * load.
     */
    private static List<TaskRecord> rewardList = new ArrayList<>();
    private final static String logTag = StringDecoder.decode("");
    private final static String shownCountKey = StringDecoder.decode("");
    private final static String lastCheckKey = StringDecoder.decode("");
    private final static String rotateIndexKey = StringDecoder.decode("");
    /**
     * True while a RewardApi load is in flight; both RewardFetchCallback methods reset it.
     */
    private static boolean loading = false;
    /**
     * A value of -1 in these three fields means not yet read from Prefs. restoreState only loads a
     * field while it is negative, so in-memory values win after the first start. lastCheckTime is
     * in ServerClock milliseconds.
     */
    private static long lastCheckTime = -1L;
    private static int shownCount = -1;
    private static int rotateIndex = -1;

    public final static DailyRewardManager INSTANCE = new DailyRewardManager();

    private DailyRewardManager() {
        ;
    }

    /**
     * Sets the target activity, which showRewardDialog needs before a dialog can appear. With a
     * non-empty cached list checked today, it skips the network and goes straight to refresh.
     */
    public final void start(Activity activity) {

        AppLog2.verbose(StringDecoder.decode(""),

                StringDecoder.decode(""));

        // Replaces any earlier activity; dialogs from now on go only to this one.
        activityRef = new WeakReference(activity);

        // Must run before the isToday check; otherwise lastCheckTime would still be -1 on the
        // first call.
        restoreState();

        if (!rewardList.isEmpty() && DateUtils.isToday(lastCheckTime)) {

            refresh();
        } else if (isEnabled()) {

            fetchRewards();
        } else {

            trackEvent(6);

            Logger7.info(logTag, StringDecoder.decode(""));
        }

        Context context = BaseApplication.getAppContext();

        if (context != null) {

            String temp1 = context.getPackageName();

            AppLog2.infoDefault(temp1);
        }

    }

    /**
     * Drops queued dialog posts first. A post that still runs finds a null reference and reports
     * event 4 instead of showing.
     */
    public final void stop() {

        cancelPendingCallbacks();

        WeakReference activityRef = DailyRewardManager.activityRef;

        if (activityRef != null) {

            activityRef.clear();
        }

        DailyRewardManager.activityRef = null;
    }

    /**
     * Central decision step. It reports 6 when disabled, 2 on an empty list and 3 at the daily
     * cap. When the cooldown has not yet passed, nothing is scheduled here. The next attempt comes
     * from start, the fetch callback, postponeCooldown or a dialog button.
     */
    private final void refresh() {

        AppLog2.info(StringDecoder.decode(""), (new StringBuffer()).append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());

        boolean enabled = isEnabled();

        int index = 0;

        if (!enabled) {

            trackEvent(6);

            Logger7.info(logTag, StringDecoder.decode(""));

        } else if (rewardList.isEmpty()) {

            trackEvent(2);

            Logger7.info(logTag, StringDecoder.decode(""));
        } else {

            // On a new day the counters reset and the cooldown is anchored at now. With a
            // 30-minute cooldown, delta is then 0, which is not above 1,800,000, so the first
            // dialog of the day waits 30 minutes.
            if (!DateUtils.isToday(lastCheckTime)) {

                Logger7.info(logTag, StringDecoder.decode(""));

                shownCount = 0;
                rotateIndex = 0;
                lastCheckTime = currentTime();

                // Persisted so that a process restart sees today's reset rather than yesterday's
                // counts.
                saveState();

            }

            if (!hasRemainingRewards()) {

                trackEvent(3);

            } else {

                scheduleRefreshIfDue();
            }

        }

        try {

            ArrayList<String> messages = new ArrayList<>(3);

            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));

            int size = messages.size();

            if (size == 0) {

                return;
            }

            for (; index < size; index++) {

                AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(index)).toString());
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * A null token removes every callback and message on this private handler, not only
     * showRewardDialog posts.
     */
    private final void cancelPendingCallbacks() {

        mainHandler.removeCallbacksAndMessages((Object) null);
    }

    /**
     * The loading guard means a second call during a load neither clears the list nor starts
     * another request. The list is cleared first so that onLoaded appends to an empty list.
     */
    private final void fetchRewards() {

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        Logger7.info(logTag, StringDecoder.decode("") + loading);

        if (!loading) {

            loading = true;

            rewardList.clear();

            (new RewardApi()).load((RewardApi.FetchCallback) (new DailyRewardManager.RewardFetchCallback()));
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Passes each item's description and every tag to Glide's preload, so the dialog's content is
     * cached before display. Does nothing when ProviderHolder has no context.
     */
    private final void reportItems() {

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        if (ProviderHolder.INSTANCE.getContext() != null) {

            for (TaskRecord item : rewardList) {

                Logger7.info(logTag, StringDecoder.decode("") + item.getDescription());

                Glide.with(ProviderHolder.INSTANCE.getContext()).load(item.getDescription()).preload();

                List<String> tags = item.getTags();

                if (tags != null) {

                    for (String tag : tags) {

                        Logger7.info(logTag, StringDecoder.decode("") + tag);

                        Glide.with(ProviderHolder.INSTANCE.getContext()).load(tag).preload();
                    }
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * The comparison is strict. With a 10-minute cooldown (600,000 ms) and lastCheckTime at 12:00,
     * exactly 12:10 returns false and any later time posts. Cancelling before posting leaves one
     * pending dialog task at most.
     */
    private final boolean scheduleRefreshIfDue() {

        long cooldown = cooldownMillis();

        long delta = currentTime() - lastCheckTime;
        boolean used;
        if (delta > cooldown) {

            Logger7.info(logTag, StringDecoder.decode("") + (cooldown / (long) 60000) + StringDecoder.decode(""));


            cancelPendingCallbacks();

            mainHandler.post(() -> {
                showRewardDialog();
            });

            used = true;
        } else {
            used = false;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        return used;
    }

    /**
     * Runs on the main thread from the handler. The activity is re-read because it may have
     * finished between the post and the run; in that case it reports event 4.
     */
    private static final void showRewardDialog() {

        showDialog:
        {
            try {

                ArrayList<String> messages = new ArrayList<>(10);

                messages.add(StringDecoder.decode(""));
                messages.add(StringDecoder.decode(""));
                messages.add(StringDecoder.decode(""));

                int size = messages.size();

                if (size == 0) {

                    break showDialog;
                }

                for (int i = 0; i < size; i++) {

                    AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(i)).toString());
                }

            } catch (Exception e) {

                e.printStackTrace();

                break showDialog;
            }

            Activity activity = null;

            if (DailyRewardManager.activityRef != null) {

                activity = (Activity) DailyRewardManager.activityRef.get();
            }

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

                INSTANCE.tryShowDialog(activity);

            } else {
                INSTANCE.trackEvent(4);
                Logger7.info(logTag, StringDecoder.decode(""));
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkg = ctx.getPackageName();
            AppLog2.infoDefault(pkg);
        }
    }

    /**
     * True while shownCount is below maxPerDay. For example, with a max of 3 and 1 shown, it logs
     * 2 remaining and returns true. A max of 0 or less blocks all dialogs, and a missing app
     * context gives false.
     */
    private final boolean hasRemainingRewards() {

        boolean var10000;

        if (BaseApplication.getAppContext() == null) {

            AppLog2.warnDefault(StringDecoder.decode(""));

            var10000 = false;

        } else {

            int max = maxPerDay();

            if (shownCount < max) {

                Logger7.info(logTag, StringDecoder.decode("") + (max - shownCount) + StringDecoder.decode(""));

                var10000 = true;

            } else {

                Logger7.info(logTag, StringDecoder.decode(""));

                var10000 = false;
            }
        }

        try {

            ArrayList<String> messages = new ArrayList<>(5);

            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));

            int size = messages.size();

            if (size == 0) {

                return false;
            }

            for (int i = 0; i < size; i++) {

                AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(i)).toString());
            }

            return var10000;

        } catch (Exception e) {

            e.printStackTrace();

            return false;
        }
    }

    private final boolean isEnabled() {

        return ServiceLocator3.getInstance().getService(RewardSettingKey.class).getValue(-1);
    }

    /**
     * Widened to long before multiplying, so large minute values do not overflow int; 30 minutes
     * gives 1,800,000 ms.
     */
    private final long cooldownMillis() {

        int minutes = ServiceLocator3.getInstance().getService(RewardSettingKey.class).getIntValue(-1);

        Logger7.info(logTag, StringDecoder.decode("") + minutes + StringDecoder.decode(""));

        return (long) minutes * 60000L;
    }

    private final int maxPerDay() {

        int maxPerDay = ServiceLocator3.getInstance().getService(RewardSettingKey.class).getInt(-1);

        Logger7.info(logTag, StringDecoder.decode("") + maxPerDay);

        return maxPerDay;
    }

    /**
     * Writes all three values together, so a restart resumes the same daily count, rotation
     * position and cooldown anchor.
     */
    private final void saveState() {

        Prefs.INSTANCE.setInt(shownCountKey, shownCount);
        Prefs.INSTANCE.setInt(rotateIndexKey, rotateIndex);
        Prefs.INSTANCE.setLong(lastCheckKey, lastCheckTime);
    }

    /**
     * Missing prefs give 0. For lastCheckTime that is the epoch, which is not today, so a fresh
     * install takes the fetch path and refresh starts a new day.
     */
    private final void restoreState() {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= 16) {

            if (shownCount < 0) {

                shownCount = Prefs.INSTANCE.getInt(shownCountKey, 0);
            }

            if (lastCheckTime < 0L) {

                lastCheckTime = Prefs.INSTANCE.getLong(lastCheckKey, 0L);
            }

            if (rotateIndex < 0) {

                rotateIndex = Prefs.INSTANCE.getInt(rotateIndexKey, 0);
            }
        }

        BaseApplication.getAppContext();

    }

    /**
     * Round-robin over rewardList. With size 3 and rotateIndex 4 it picks position 1 and leaves
     * rotateIndex at 5. The list must be non-empty, since a size of 0 makes the modulo throw.
     * Persistence of rotateIndex happens in the caller's saveState.
     */
    private final TaskRecord pickNextItem() {

        Context context = BaseApplication.getAppContext();

        if (context != null) {

            String pkg = context.getPackageName();

            AppLog2.infoDefault(pkg);
        }

        Logger7.info(logTag, StringDecoder.decode("") + rotateIndex);

        int pos = rotateIndex++ % rewardList.size();

        TaskRecord item = rewardList.get(pos);

        String key = item.getKey();

        String fgPkg = getForegroundPackage();

        Logger7.info(logTag, StringDecoder.decode("") + fgPkg + StringDecoder.decode("") + key);

        // Skip the items that match the current package, trying each item once at most
        for (int tries = 1; tries < rewardList.size() && key != null && key.equals(fgPkg); tries++) {

            Logger7.info(logTag, StringDecoder.decode(""));

            item = rewardList.get(rotateIndex++ % rewardList.size());
            key = item.getKey();
        }



        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        return item;
    }

    /**
     * When AppSettings2 reports reachable, the name is a decoded constant. Otherwise it is
     * PreferenceStore's package name, with a decoded fallback when that is empty.
     */
    private final String getForegroundPackage() {

        int counter = 0;

        for (int step = 0; step <= 8; step++) {

            if (counter / 2 == 0) {

                counter--;
            } else {

                counter++;
            }
        }

        String fgPackage;

        if (AppSettings2.getInstance().isReachable()) {

            fgPackage = StringDecoder.decode("");

        } else {

            fgPackage = PreferenceStore.getInstance().getPackageName();

            if (TextUtils.isEmpty((CharSequence) fgPackage)) {

                fgPackage = StringDecoder.decode("");
            }
        }

        // When the marker occurs in the name, as many leading characters as the marker has are
        // dropped.
        if (fgPackage != null && StringMatcher.contains$default(fgPackage, StringDecoder.decode(""), false, 2, null)) {

            fgPackage = fgPackage.substring(StringDecoder.decode("").length());
        }

        Context context = BaseApplication.getAppContext();

        // With no app context this returns null, and then no key in pickNextItem can equal it, so
        // nothing is skipped.
        if (context == null) {

            AppLog2.warnDefault(StringDecoder.decode(""));

            fgPackage = null;
        }

        return fgPackage;
    }

    /**
     * Returns true only when AdManager reports SUCCESS for slot 1036; the dialog itself appears
     * later, through showDialogFromAd.
     */
    private final boolean tryShowDialog(Activity activity) {

        ArrayList<String> b = new ArrayList<>(7);

        for (int i = 0; i < 7; i++) {

            if (i % 2 == 0) {

                b.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }

        boolean var13;

        decide:
        {
            if (!b.isEmpty()) {

                if (!isEnabled()) {

                    trackEvent(6);

                    Logger7.info(logTag, StringDecoder.decode(""));

                    var13 = false;

                } else {

                    if (activity instanceof Launcher) {

                        Launcher launcher = (Launcher) activity;

                        // A busy launcher postpones the attempt instead of dropping it, so it is
                        // retried through refresh.
                        if (launcher.isTransitioning() || launcher.isInSetup() || launcher.isDialogOpen()) {

                            postponeCooldown();

                            var13 = false;

                            break decide;
                        }
                    }

                    AdManager.Result result = AdManager.getInstance(LauncherApplication.getInstance())
                            .showAd(1036, () -> showDialogFromAd(activity));

                    if (AdManager.Result.SUCCESS == result) {

                        var13 = true;

                    } else {

                        postponeCooldown();

                        var13 = false;
                    }
                }
            } else {

                var13 = false;
            }
        }

        try {

            ArrayList<String> messages = new ArrayList<>(7);

            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));

            int size = messages.size();

            if (size == 0) {

                return false;
            }

            for (int i = 0; i < size; i++) {

                AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(i)).toString());
            }

            return var13;

        } catch (Exception e) {

            e.printStackTrace();

            return false;
        }
    }

    private static final Boolean showDialogFromAd(Activity activity) {

        return INSTANCE.showDialogFor(activity);
    }

    /**
     * Moves the anchor one minute later and refreshes again. With a 10-minute cooldown and a
     * 15-minute gap, each busy or failed retry shrinks the gap by a minute, and posting stops once
     * the gap reaches 10. The change is not saved to Prefs here.
     */
    private final void postponeCooldown() {

        Logger7.info(logTag, StringDecoder.decode(""));

        trackEvent(5);

        lastCheckTime += (long) 60000;

        refresh();
    }

    /**
     * Called from each dialog button. It anchors the cooldown at the user's response, so the
     * following refresh sees a delta near 0 and does not post again right away.
     */
    private final void resetAndRefreshNow() {

        lastCheckTime = currentTime();

        saveState();

        refresh();
    }

    /**
     * shownCount is increased and saved before the dialog shows, so a dialog counts toward the cap
     * even if the process dies while it is open. The dismiss listener releases ad slot 1036, and
     * event 1 is reported with the item's key.
     */
    private final boolean showDialogFor(Activity activity) {
        int p2 = 0;
        ArrayList<String> b = new ArrayList<>(8);


        while (p2 < 8) {

            int index = p2++ * 2;

            if (index < 8) {

                b.add(StringDecoder.decode("")+index);
            }
        }

        boolean used;
        if (!b.isEmpty()) {

            TaskRecord item = pickNextItem();
            String key = item.getKey();

            Logger7.info(logTag, StringDecoder.decode("") + key);

            shownCount++;
            saveState();


            Context ctx = (Context) activity;
            String desc = item.getDescription();

            RewardDialogListener listener = (RewardDialogListener)(new RewardDialogCallback(activity, item, key));

            ThemeGuideDialog dialog = new ThemeGuideDialog(ctx, desc, listener);

            dialog.setOnDismissListener(di -> onDialogDismissed(di));

            PreferenceStore.getInstance().setHasSeenIntro(false);
            dialog.show();

            RewardSession.begin();

            ActivityTracker.INSTANCE.markShown();

            RewardStats.reportEvent$default(RewardStats.INSTANCE, 1, key, 0, 4, null);

            used = true;
        } else {
            used = false;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        return used;
    }

    /**
     * Reports a status code with no key: 1 fetch failed, 2 empty list, 3 daily cap, 4 no live
     * activity, 5 postponed, 6 disabled.
     */
    private final void trackEvent(int event) {

        RewardStats.INSTANCE.reportEvent(1, (String) null, event);
    }

    private static final void onDialogDismissed(DialogInterface dialog) {

        AdManager.getInstance(LauncherApplication.getInstance()).release(1036);
    }

    /**
     * ServerClock is used both for isToday and for the saved anchor, so the cooldown arithmetic
     * compares values from the same clock.
     */
    private final long currentTime() {

        return ServerClock.INSTANCE.estimateWallClock();
    }

    /**
     * Every button first re-anchors the cooldown. Confirm opens the theme detail for the item and
     * reports 2, while cancel and back show the overlay and report 3.
     */
    public static final class RewardDialogCallback implements RewardDialogListener {

        final Activity activity;
        final TaskRecord item;
        final String key;

        RewardDialogCallback(Activity activity, TaskRecord item, String key) {
            this.activity = activity;
            this.item = item;
            this.key = key;
        }

        @Override
        public void onConfirm() {

            DailyRewardManager.INSTANCE.resetAndRefreshNow();
            Logger11.flushLogs();
            AdSourceSwitch.setSourceType(1);
            ThemeDetailNormalActivity.start((Context) activity, item);
            RewardStats.reportEvent$default(RewardStats.INSTANCE, 2, key, 0, 4, null);
        }

        @Override
        public void onCancel() {

            DailyRewardManager.INSTANCE.resetAndRefreshNow();
            OverlayHelper.Companion.getInstance().showOverlay(activity, null);
            RewardStats.reportEvent$default(RewardStats.INSTANCE, 3, key, 0, 4, null);
        }

        @Override
        public void onBack() {

            DailyRewardManager.INSTANCE.resetAndRefreshNow();
            OverlayHelper.Companion.getInstance().showOverlay(activity, null);
            RewardStats.reportEvent$default(RewardStats.INSTANCE, 3, key, 0, 4, null);
        }
    }

    /**
     * onLoaded skips null items and appends to the list that fetchRewards cleared. A null result
     * leaves the list empty, so refresh reports event 2. onLoadFailed does not refresh, so no
     * dialog appears until the next start.
     */
    public static final class RewardFetchCallback implements RewardApi.FetchCallback {

        RewardFetchCallback() {
        }

        @Override
        public void onLoaded(List<? extends TaskRecord> items) {

            Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + (items != null ? items.size() : null) + StringDecoder.decode(""));

            // Cleared before refresh so that a later start can fetch again.
            DailyRewardManager.loading = false;

            if (items != null) {

                for (TaskRecord item : items) {

                    if (item != null) {

                        DailyRewardManager.rewardList.add(item);
                    }
                }
            }

            DailyRewardManager.INSTANCE.reportItems();

            DailyRewardManager.INSTANCE.refresh();
        }

        @Override
        public void onLoadFailed(int errorCode) {

            DailyRewardManager.loading = false;

            DailyRewardManager.INSTANCE.trackEvent(1);

            Logger7.debug(StringDecoder.decode(""), StringDecoder.decode("") + errorCode);
        }
    }

}
