/*
 * Reports which tracked launcher widgets and shortcuts are placed where, on a delayed and
 * throttled schedule. scheduleSync posts a task that runs after five minutes and asks
 * shouldRefresh whether six hours have passed since the stored sync time. If so, syncShortcuts
 * snapshots the launcher's item map and matches each item against widgetClassNames, either by
 * shortcut key or by widget class name. Each match's position, type and placement go to
 * reportItem. Tracked names with no match follow with fixed placement values, then one extra entry
 * from logEvent.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.king.launcher.customitem.Clock3DAppWidget;
import com.king.launcher.customitem.MessageSpiritShortcutInfo;
import com.king.launcher.search.view.GLSearchBar;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShortcutSyncHelper {

    private static final String TAG = StringLookup.decode("");
    private static final String SYNC_TAG = StringLookup.decode("");
    private static final String SYNC_KEY = StringLookup.decode("");
    private static final String ACTION_SYNC = StringLookup.decode("");
    private static final String ACTION_REFRESH = StringLookup.decode("");
    private static final String PACKAGE_KEY = StringLookup.decode("");
    private static final String CLASS_KEY = StringLookup.decode("");
    private static final String MODE_FULL = StringLookup.decode("");
    private static final String MODE_PARTIAL = StringLookup.decode("");
    private static final String PENDING_KEY = StringLookup.decode("");
    private static final String TARGET_KEY = StringLookup.decode("");
    private static final String TYPE_KEY = StringLookup.decode("");
    private static final String USER_KEY = StringLookup.decode("");
    private static final String DEFAULT_VALUE = StringLookup.decode("");

    /**
     * Eleven tracked keys and class names. An entry's index plus one becomes its reported
     * position, so reports use positions 1 to 11.
     */
    private static final String[] widgetClassNames = {StringLookup.decode(""),
            AlertClockAppWidget.keyName, StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), Clock3DAppWidget.extraKey, StringLookup.decode(""),
            MessageSpiritShortcutInfo.shortcutTag
    };

    private static final String[] keyPrefixes = {StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode("")};

    private static void syncShortcuts() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        Collection<ItemInfo> allItems = LauncherModel.itemMap.values();
        // Iterates over a copy of the item map's values, so changes to the model during the loop
        // do not affect this pass.
        final Collection<ItemInfo> shortcuts = new CopyOnWriteArrayList<ItemInfo>(allItems);

        List<String> widgetClassList = Arrays.asList(widgetClassNames);
        // Arrays.asList is fixed-size, so a mutable copy is needed. Matched names are removed from
        // it, and whatever remains is reported afterwards as not found.
        List<String> widgetClasses = new ArrayList<>(widgetClassList);
        // The mode is computed once per sync and sent unchanged with every report in this pass.
        String mode = resolveSyncMode();
        StringLookup.decode("");
        int index = 0;
        int type = 0;
        // index and type live outside the loop. type is set only for widget items, so a matched
        // shortcut reports the value left by the last widget item seen, or 0 if there was none.
        for (ItemInfo item : shortcuts) {
            boolean matched = false;
            if (item instanceof BaseShortcutInfo) {
                BaseShortcutInfo shortCut = (BaseShortcutInfo) item;
                if (widgetClassList.contains(shortCut.getKey2())) {
                    matched = true;
                    // indexOf returns the first occurrence. If two items share a key, both report
                    // the same position. The second remove finds nothing left, so it changes
                    // nothing.
                    index = widgetClassList.indexOf(shortCut.getKey2());
                    widgetClasses.remove(widgetClassList.get(index));
                }
            } else if (item instanceof AppWidgetItem) {
                // Widgets are matched by their runtime class name, not by a stored key.
                if (widgetClassList.contains(item.getClass().getName())) {
                    matched = true;
                    index = widgetClassList.indexOf(item.getClass().getName());
                    widgetClasses.remove(widgetClassList.get(index));
                }
                // Runs for every widget item, matched or not, which is why type can carry over to
                // later items.
                type = computeType(item);
            }
            if (matched) {
                String container;
                String itemId;
                String cell;
                String target;
                if (item.container == -100L) {
                    container = StringLookup.decode("");
                    itemId = String.valueOf(item.id);
                    StringBuilder extraInfo = new StringBuilder();
                    // cellX and cellY are joined with no separator. For example, (1, 2) gives
                    // "12", and (1, 12) and (11, 2) both give "112".
                    extraInfo.append(String.valueOf(item.cellX)).append(String.valueOf(item.cellY));
                    cell = extraInfo.toString();
                    target = resolveTarget(String.valueOf(item.id));
                } else if (item.container == -101L) {
                    container = StringLookup.decode("");
                    itemId = StringLookup.decode("");
                    StringBuilder extraInfo = new StringBuilder();
                    // Only cellX contributes here, followed by a fixed suffix.
                    extraInfo.append(String.valueOf(item.cellX)).append(StringLookup.decode(""));
                    cell = extraInfo.toString();
                    target = StringLookup.decode("");
                } else if (item.container == -103L) {
                    container = StringLookup.decode("");
                    itemId = StringLookup.decode("");
                    cell = StringLookup.decode("");
                    target = StringLookup.decode("");
                } else if (item.container == -102L) {
                    container = StringLookup.decode("");
                    itemId = StringLookup.decode("");
                    cell = StringLookup.decode("");
                    target = StringLookup.decode("");
                } else {
                    container = StringLookup.decode("");
                    itemId = StringLookup.decode("");
                    cell = StringLookup.decode("");
                    target = StringLookup.decode("");
                }
                // Adding one makes positions start at 1, so the first entry of widgetClassNames is
                // reported as 1.
                reportItem(index + 1, type, container, itemId, cell, target, mode);
            }
        }

        // 上报未在桌面上找到的组件
        if (widgetClasses.size() > 0) {
            for (int i = 0; i < widgetClasses.size(); i++) {
                String container = StringLookup.decode("");
                String itemId = StringLookup.decode("");
                String cell = StringLookup.decode("");
                String target = StringLookup.decode("");
                // The position is looked up again in the original list, so leftover entries keep
                // the same numbering as matched ones. Their type is always 0.
                reportItem(widgetClassList.indexOf(widgetClasses.get(i)) + 1, 0, container, itemId, cell, target, mode);
            }
        }

        // The extra entry is reported only after all tracked items.
        logEvent(mode);

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Gives 0 for any item that is not an AlertClockAppWidget. For an AlertClockAppWidget,
     * itemType 3 gives 1. Otherwise, if needsSetup is true, the result is 2 when the network is
     * connected and stays 3 when it is not. If needsSetup is false, the result is 4 when the theme
     * is active and 5 when it is not.
     */
    private static int computeType(ItemInfo item) {
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        int type = 3;
        if (item instanceof AlertClockAppWidget) {
            if (item.itemType == 3) {
                type = 1;
            } else if (needsSetup()) {
                if (NetworkState2.isConnected()) {
                    type = 2;
                }
            } else {
                type = ThemeManager.getInstance().isThemeActive() ? 4 : 5;
            }
        } else {
            type = 0;
        }

        HashSet<String> cacheKeys = new HashSet<String>(1);
        cacheKeys.add(StringLookup.decode(""));
        cacheKeys.add(StringLookup.decode(""));
        if (cacheKeys.isEmpty()) {
            return 0;
        }
        cacheKeys.add(StringLookup.decode(""));
        return type;
    }

    /**
     * && binds tighter than ||, so the result is force OR (standard AND NOT debug) OR NOT theme
     * ready OR NOT user id. Example: force false, standard true, debug true, theme ready and a
     * user id present gives false.
     */
    private static boolean needsSetup() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        boolean forceMode = SettingsStore2.getInstance().isSyncForced();
        boolean standardMode = SettingsStore2.getInstance().isSyncEnabled();
        boolean debugMode = SettingsStore2.getInstance().isDebugEnabled();
        boolean clockMode = ThemeManager.getInstance().isThemeReady();
        boolean widgetMode = hasUserId();
        boolean result = forceMode || standardMode && !debugMode || !clockMode || !widgetMode;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * True only when the theme key is non-null and differs from the decoded constant.
     */
    private static boolean hasUserId() {
        String userId = ThemeManager.getInstance().getThemeKey();
        return userId != null && !StringLookup.decode("").equals(userId);
    }

    /**
     * The loop adds entries for i = 0, 2, 4 and 6, so the list is non-empty and the report below
     * always runs.
     */
    private static void logEvent(String mode) {
        List<String> tags = new ArrayList<String>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                tags.add(StringLookup.decode("") + i);
            }
        }
        if (!tags.isEmpty()) {
            String container;
            String itemId;
            String cell;
            String target;
            // One of two fixed sets of values is chosen depending on whether the search bar is
            // showing.
            if (GLSearchBar.isShown()) {
                container = StringLookup.decode("");
                itemId = StringLookup.decode("");
                cell = StringLookup.decode("");
                target = StringLookup.decode("");
            } else {
                container = StringLookup.decode("");
                itemId = StringLookup.decode("");
                cell = StringLookup.decode("");
                target = StringLookup.decode("");
            }
            // Position 99 lies outside the 1 to 11 range used for tracked items.
            reportItem(99, 0, container, itemId, cell, target, mode);
        }

        // Only logs a warning. The report above has already been made.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Exactly one launch selects the first value. Any other count, including 0, selects the
     * second.
     */
    private static String resolveSyncMode() {
        int launchCount = AppSettings2.getInstance().getLaunchCount2();
        String viewSize = launchCount == 1 ? StringLookup.decode("") : StringLookup.decode("");
        return viewSize;
    }

    /**
     * Returns null when a context exists but its package name is null. When there is no context at
     * all, it still goes on to the account check. It returns an empty string when there is no
     * callback or account. Otherwise it chooses between two values depending on whether the item
     * id equals the account's user id.
     */
    private static String resolveTarget(String itemId) {
        String target;
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            target = null;
        } else {
            Launcher callback = LauncherCore.getInstance().getCallback();
            if (callback != null && callback.getAccount() != null) {
                if (itemId.equals(String.valueOf(callback.getAccount().getUserId()))) {
                    target = StringLookup.decode("");
                } else {
                    target = StringLookup.decode("");
                }
            } else {
                target = "";
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return target;
    }

    /**
     * Gates syncs by time. The stored time is written before the sync runs, so a sync that fails
     * still waits out the full window.
     */
    private static boolean shouldRefresh() {
        boolean refresh = false;
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            long lastSyncTime = AppSettings2.getInstance().getLastSyncTime3();
            long currentTime = System.currentTimeMillis();
            // 每六小时最多同步一次
            if (currentTime - lastSyncTime >= 6 * 3600 * 1000L) {
                AppSettings2.getInstance().setLastSyncTime4(currentTime);
                refresh = true;
            }
        }

        // Even after the stored time has been updated above, a missing app context returns false.
        // That window is then used up without a sync.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        return refresh;
    }

    /**
     * Callers pass the container, item id, cell and target strings into the four string parameters
     * in that order, and the sync mode last.
     */
    private static void reportItem(int position, int itemType, String imageUrl, String content,
                                   String userId, String category, String syncType) {
    }

    /**
     * Public entry point. The loop adds entries for i = 0, 2, 4, 6 and 8, so the list holds five
     * entries and the task is always posted.
     */
    public static void scheduleSync() {
        final List<String> syncKeys = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                syncKeys.add(StringLookup.decode("") + i);
            }
        }
        if (!syncKeys.isEmpty()) {
            // The delay is 300,000 ms, or five minutes. Each call posts its own task. If several
            // tasks run one after another, the first to pass shouldRefresh writes the time, and
            // later ones within six hours get false.
            ThreadManager.postDelayed(6, new Runnable() {
                @Override
                public void run() {
                    if (shouldRefresh()) {
                        syncShortcuts();
                        // Runs only after a sync has actually happened.
                        clearPending();
                    }
                }
            }, 300000L);
        }

        // Logs right away, not after the delayed task.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private static void clearPending() {
    }
}
