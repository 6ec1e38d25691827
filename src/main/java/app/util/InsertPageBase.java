/*
 * Abstract base for pages inserted into the launcher: it picks a config entry of a given type id,
 * checks whether showing is allowed right now, preloads its image and hands show and dismiss
 * events up to an optional parent page. filterInserts is the common source for both pickers.
 * pickFirstInsert takes the first match, and pickBestInsert takes the entry whose start time comes
 * soonest. The day check in canShowSlot and the launcher-state check in canShowInsertNow both gate
 * display. Blocked ids, cache data and daily counters all come from the PreferenceStore singleton.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.insertpage.model.InsertConfigBean;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class InsertPageBase {
    public abstract void onShow();

    public abstract void onDismissed();

    protected static final String TAG = StringDecoder.decode("");
    /**
     * Optional enclosing page; when it is null, show events are reported to AdManager and close
     * events go nowhere.
     */
    protected InsertPageBase parent = null;

    public InsertPageBase getParent() {
        return parent;
    }

    public void setParent(InsertPageBase parent) {
        this.parent = parent;
    }

    /**
     * Forwards the close to the parent's onDismissed; without a parent this does nothing.
     */
    protected void dispatchClose() {
        if (getParent() != null) {
            getParent().onDismissed();
        }
    }

    /**
     * With a parent, showing is delegated to parent.onShow(); without one, AdManager gets
     * report(1, 1010). The onAfterShow hook runs in both cases, after that step.
     */
    protected void runInsertFlow() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (getParent() != null) {
            getParent().onShow();
        } else {
            AdManager.getInstance(LauncherApplication.getInstance()).report(1, 1010);
        }
        onAfterShow();
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    protected void onAfterShow() {
    }

    /**
     * Returns the index of the smallest value, and the strict comparison keeps the earliest of
     * equal minimums; for example [5, 2, 2] gives 1. An empty list returns 0.
     */
    protected int indexOfMinimum(List<Integer> vals) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int minVal = Integer.MAX_VALUE;
        int minIdx = 0;
        for (int i = 0; i < vals.size(); i++) {
            int val = vals.get(i);
            if (val < minVal) {
                minVal = val;
                minIdx = i;
            }
        }
        int spinner = 0;
        for (int i = 0; i <= 9; i++) {
            spinner += (spinner / 2 == 0) ? -1 : 1;
        }
        return minIdx;
    }

    /**
     * Takes the first filtered candidate in source order and sets found to true; with no
     * candidates, bean stays null and found stays false. Priority is never set here, so it remains
     * Integer.MAX_VALUE.
     */
    protected SlotResult pickFirstInsert(List<InsertConfigBean> allActive, int typeId) {
        int spinLocal = 0;
        for (int i = 0; i <= 7; i++) {
            spinLocal += (spinLocal / 2 == 0) ? -1 : 1;
        }

        SlotResult result = new SlotResult();
        List<InsertConfigBean> candidates = filterInserts(allActive, typeId);
        if (!candidates.isEmpty()) {
            result.bean = candidates.get(0);
            result.found = true;
        }
        Context context = BaseApplication.getAppContext();
        if (null != context) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        return result;
    }

    /**
     * Chooses the candidate whose start time comes soonest, counting forward from now and wrapping
     * past midnight. This method never sets found, so callers learn of a match from bean or
     * priority.
     */
    protected SlotResult pickBestInsert(List<InsertConfigBean> allActive, int typeId) {

        try {
            ArrayList<String> arrayListTmp = new ArrayList<String>(4);
            arrayListTmp.add(StringDecoder.decode(""));
            arrayListTmp.add(StringDecoder.decode(""));
            arrayListTmp.add(StringDecoder.decode(""));

            int size = arrayListTmp.size();
            if (0 == size) {
                AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
                return null;
            }
            for (int i = 0; i < size; i++) {
                String stringTmp = arrayListTmp.get(i);
                stringTmp = "" + stringTmp;
                AppLog2.infoDefault(stringTmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }


        int bestTime = Integer.MAX_VALUE;
        SlotResult result = new SlotResult();
        // With no candidates, the result keeps bean null and priority Integer.MAX_VALUE.
        List<InsertConfigBean> candidates = filterInserts(allActive, typeId);

        for (int i = 0; i < candidates.size(); i++) {
            InsertConfigBean candidate = candidates.get(i);
            // The first part is the hour and the optional second part is the minute, which
            // defaults to 0. A non-numeric part throws NumberFormatException out of this method.
            String[] parts = candidate.getStartTimeStr().split(StringDecoder.decode(""));
            int hour = Integer.valueOf(parts[0].trim());
            int minute = parts.length > 1 ? Integer.valueOf(parts[1].trim()) : 0;
            int minutesFromNow = minutesUntil(hour, minute);
            // Strict less-than keeps the earlier of two candidates with the same distance. At
            // 10:00, starts of 09:30 (1410) and 11:00 (60) pick 11:00 with priority 60.
            if (minutesFromNow < bestTime) {
                bestTime = minutesFromNow;
                result.priority = minutesFromNow;
                result.bean = candidate;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Builds a new list that keeps source order and holds only the non-null, non-blocked, active
     * items whose type id equals typeId.
     */
    private List<InsertConfigBean> filterInserts(List<InsertConfigBean> source, int typeId) {

        try {
            ArrayList<String> arrayListTmp = new ArrayList<String>(6);
            arrayListTmp.add(StringDecoder.decode(""));
            arrayListTmp.add(StringDecoder.decode(""));
            arrayListTmp.add(StringDecoder.decode(""));

            int size = arrayListTmp.size();
            if (0 == size) {
                AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
                return null;
            }
            for (int i = 0; i < size; i++) {
                String stringTmp = arrayListTmp.get(i);
                stringTmp = "" + stringTmp;
                AppLog2.infoDefault(stringTmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
            return null;
        }


        ArrayList<InsertConfigBean> result = new ArrayList<InsertConfigBean>();
        for (int i = 0, len = source.size(); i < len; i++) {
            InsertConfigBean item = source.get(i);
            if (item != null && !isBlocked(item) && item.isActive() && item.getTypeId() == typeId) {
                result.add(item);
            }
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return result;
    }

    /**
     * An item is blocked when its id is in PreferenceStore's blocked-id collection.
     */
    protected boolean isBlocked(ConfigItem item) {
        return PreferenceStore.getInstance().getBlockedIds().contains(item.getId());
    }

    // Minutes from now until the given time of day, wrapped into one day.
    protected int minutesUntil(int hour, int minute) {
        // The target keeps today's date and the current seconds, so only the hour and minute
        // change; rounding absorbs the few milliseconds between the two Date objects.
        Date target = new Date();
        target.setHours(hour);
        target.setMinutes(minute);
        long diffMs = target.getTime() - (new Date()).getTime();
        // Adding 1440 before the modulo turns past times into later-today values. At 10:00, a
        // target of 09:30 is -30 minutes, giving (-30 + 1440) % 1440 = 1410, while 10:00 itself
        // gives 0.
        return Math.round(((float) diffMs / 60000.0F + 1440.0F) % 1440.0F);
    }

    /**
     * True when the cached data string is null or empty.
     */
    public boolean isCacheEmpty() {
        return TextUtils.isEmpty(PreferenceStore.getInstance().getCacheData());
    }

    /**
     * Base pages never skip; the method is public and non-final.
     */
    public boolean shouldSkip() {
        return false;
    }

    /**
     * True when ValueSource maps slot -1 to a row of 1 or more.
     */
    public static boolean hasActiveCard() {
        return ServiceLocator3.getInstance().getService(ValueSource.class).mapSlotToRow(-1) >= 1;
    }

    /**
     * A null spec is never eligible. Otherwise today's day number must lie within [startTime,
     * endTime] inclusive, and the current time must also be within the start and end texts unless
     * ignoreTimeWindow is set; each failed check is logged. A null app context forces false.
     */
    protected boolean canShowSlot(LayoutSpec spec, boolean ignoreTimeWindow) {
        ArrayList<String> tokens = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) tokens.add(StringDecoder.decode("") + i);
        }

        boolean eligible = false;
        if (!tokens.isEmpty() && spec != null) {
            long today = TimeFormat.getDayNumber(System.currentTimeMillis());
            if (spec.getStartTime() <= today && spec.getEndTime() >= today) {
                if (ignoreTimeWindow || TimeFormat.isNowInRange(spec.getStartText(), spec.getEndText())) {
                    eligible = true;
                } else {
                    Logger7.track(TAG, StringDecoder.decode("") + spec.getStartText() + StringDecoder.decode("") + spec.getEndText());
                }
            } else {
                Logger7.track(TAG, StringDecoder.decode("") + spec.getStartTime() + StringDecoder.decode("") + spec.getEndTime());
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (null == appContext) return false;
        return eligible;
    }

    /**
     * Reports cached only when ImageLoader returns a file that exists on disk, and logs the URL
     * either way.
     */
    protected boolean isFileCached(String url) {

        try {
            ArrayList<String> arrayListTmp = new ArrayList<String>(1);
            arrayListTmp.add(StringDecoder.decode(""));
            arrayListTmp.add(StringDecoder.decode(""));
            arrayListTmp.add(StringDecoder.decode(""));

            int size = arrayListTmp.size();
            if (0 == size) {
                AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            for (int i = 0; i < size; i++) {
                String stringTmp = arrayListTmp.get(i);
                stringTmp = "" + stringTmp;
                AppLog2.infoDefault(stringTmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }


        boolean cached = true;
        File f = ImageLoader.getInstance(LauncherApplication.getInstance()).getCachedFile(url);
        if (f != null && f.exists()) {
            Logger7.track(TAG, StringDecoder.decode("") + url);
        } else {
            cached = false;
            Logger7.track(TAG, StringDecoder.decode("") + url);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return cached;
    }

    /**
     * Empty hook with no base behaviour.
     */
    public void onIdle() {
    }

    /**
     * Skips null, empty or already cached URLs. It checks the cached file again before
     * downloading, and the download callbacks only log the size or the error.
     */
    protected void preloadImage(String url) {

        try {
            ArrayList<String> arrayListTmp = new ArrayList<String>(8);
            arrayListTmp.add(StringDecoder.decode(""));
            arrayListTmp.add(StringDecoder.decode(""));
            arrayListTmp.add(StringDecoder.decode(""));

            int size = arrayListTmp.size();
            if (0 == size) {
                BaseApplication.getAppContext();
                return;
            }
            for (int i = 0; i < size; i++) {
                String stringTmp = arrayListTmp.get(i);
                stringTmp = "" + stringTmp;
                AppLog2.infoDefault(stringTmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.getAppContext();
            return;
        }


        if (url != null && !url.isEmpty() && !isFileCached(url)) {
            File cached = ImageLoader.getInstance(LauncherApplication.getInstance()).getCachedFile(url);
            if (cached == null || !cached.exists()) {
                Logger7.track(TAG, StringDecoder.decode("") + url);
                ImageLoader.getInstance(LauncherApplication.getInstance()).download(url, Long.MAX_VALUE, new ImageLoader.FileCacheCallback() {
                    @Override
                    public void onComplete(long size) {
                        Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + size);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + error);
                    }
                });
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Resets the daily counters only when the stored last-reset time does not fall on today's date
     * according to DateUtils.isToday.
     */
    protected void resetIfNotToday() {
        long lastReset = PreferenceStore.getInstance().getLastResetTime();
        if (!DateUtils.isToday(lastReset)) {
            PreferenceStore.getInstance().resetDailyCounters();
        }
    }

    /**
     * Returns false when the launcher is missing, paused or busy with editing, scrolling,
     * overview, all apps, an open folder, a selection, the lock screen or dragging. The null
     * checks on the launcher and workspace come first so that the later calls are never made on
     * null.
     */
    protected boolean canShowInsertNow() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Launcher launcher = LauncherCore.getInstance().getCallback();
        boolean paused = launcher == null || launcher.isPaused() || launcher.getWorkspace() == null || launcher.getWorkspace().isInEditMode() || launcher.getWorkspace().isScrolling() || launcher.getWorkspace().isInOverviewMode() || launcher.isAllAppsVisible() || launcher.hasOpenFolder() || ConfigManager.getInstance().isSelectionActive() || ScreenLock.isLocked() || launcher.getWorkspace().isDragging();
        Context appContext = BaseApplication.getAppContext();
        if (null == appContext) return false;

        return !paused;
    }

    /**
     * Inner result holder whose fields are read directly inside the package. found defaults to
     * false and priority to Integer.MAX_VALUE until one of the pickers changes them.
     */
    public class SlotResult {
        InsertConfigBean bean;
        boolean found = false;
        int priority = Integer.MAX_VALUE;

        protected SlotResult() {
        }
    }
}
