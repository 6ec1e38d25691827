/*
 * Singleton that turns launcher lifecycle, screen, scroll, drag and network signals into calls on
 * one ContentLoader, built as ActionButton(2). Boolean flags remember the last state, so each
 * transition reaches the loader once and repeating the same signal does nothing. Nearly every
 * forward is gated on scheduler.isBlocked(), so the loader receives nothing while that returns
 * false. Page and drag callbacks arrive through the SelectCallback and DragListener interfaces.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StatsManager implements Callbacks.SelectCallback, DragSource.DragListener {
    /**
     * Starts true. onScreenOn clears it and onScreenUnlocked sets it again.
     */
    private boolean visible;
    /**
     * Set by onStarted and cleared by onAppStopped.
     */
    private boolean foreground;
    /**
     * Set by onAppResumed and cleared by onAppPaused. While it is set, onDragStart and stopScroll
     * do nothing.
     */
    private boolean paused;

    private static final String TAG = StringLookup.decode("");
    /**
     * Last known connectivity state. The constructor seeds it as true when
     * PathResolver.getNavigationBarHeight is nonzero, and onNetworkChanged tracks it after that.
     */
    private boolean networkAvailable;
    private ContentLoader scheduler;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    static class InstanceHolder {
        private static StatsManager instance = new StatsManager();
    }

    public static StatsManager getInstance() {
        return InstanceHolder.instance;
    }

    private StatsManager() {
        visible = true;
        foreground = false;
        paused = false;
        networkAvailable = false;
        scheduler = new ActionButton(2);
        scheduler.setListener(new ContentLoader.Listener() {
            @Override
            public void onFinished() {
                Logger7.track(StringLookup.decode(""), StringLookup.decode("") + scheduler.getTag());
            }
        });
        // If LauncherApplication has no context yet, networkAvailable stays false until
        // onNetworkChanged updates it.
        Context context = LauncherApplication.getContext();
        if (null != context) {
            networkAvailable = PathResolver.getNavigationBarHeight(context) == 0 ? false : true;
        }
    }

    /**
     * A blocked loader is refreshed. Otherwise its pending work is cancelled and it is removed
     * from its parent.
     */
    private void rescheduleTasks() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (scheduler.isBlocked()) {
            scheduler.refresh();
        } else {
            scheduler.cancelPending();
            scheduler.removeFromParent();

        }
    }



    @Override
    public void onDeselect(int mCurrentPage, int i, boolean isLocalScroll, boolean healFixGPU, boolean isFirstSync) {
        List<String> dataList = new ArrayList<String>(8);
        for (int j = 0; j < 8; j++) {
            if (j % 2 == 0) {
                dataList.add(StringLookup.decode("") + j);
            }
        }
        // dataList always holds the entries for j = 0, 2, 4 and 6. The reschedule therefore
        // depends only on ModeManager not being in mode 1.
        if (!dataList.isEmpty() && !ModeManager.getInstance().isMode(1)) {
            Logger7.track(TAG, StringLookup.decode("") + scheduler.getTag());

            rescheduleTasks();

        }
        HashSet<String> valuesToAdd = new HashSet<>();
        valuesToAdd.add(StringLookup.decode(""));
        valuesToAdd.add(StringLookup.decode(""));
        valuesToAdd.add(StringLookup.decode(""));
        if (valuesToAdd.isEmpty()) {
            return;
        }
        valuesToAdd.add(StringLookup.decode(""));
    }

    @Override
    public void onDragStart(GLLayoutHelper targetParent, Object screenInfo, int targetCellX) {
        // Hides the loader when a drag starts. stopScroll shows it again, so the two calls work as
        // a pair.
        if (paused) {
            return;
        }
        if (scheduler.isBlocked()) {
            scheduler.onHide();
        }
    }


    @Override
    public void onSelect(int mCurrentPage, int i, boolean isLocalScroll, boolean healFixGPU, boolean isFirstSync) {
        // nothing.
    }

    @Override
    public void stopScroll() {
        if (paused) {
            return;
        }
        if (scheduler.isBlocked()) {
            scheduler.onShow();
        }
    }

    public void onAppResumed() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        // Only the first call after a reset acts. Repeated calls leave the loader alone until
        // onAppPaused clears the flag.
        if (!paused) {
            paused = true;
            if (null != scheduler && scheduler.isBlocked()) {
                scheduler.onDetach();
            }
        }
        String action = StringLookup.decode("");
        String time = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(action) && TextUtils.isEmpty(time)) {

        }
    }

    public void onAppPaused() {
        // an empty list or a failure skips the state reset, but the final log always runs
        resetPaused:
        {
            try {
                List<String> queryResults = new ArrayList<String>(1);
                queryResults.add(StringLookup.decode(""));
                queryResults.add(StringLookup.decode(""));
                queryResults.add(StringLookup.decode(""));
                // Three entries were added above, so size is 3 and the early exit is not taken.
                // Only an exception thrown while logging skips the reset.
                int size = queryResults.size();
                if (size == 0) {
                    break resetPaused;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(queryResults.get(i)).toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
                break resetPaused;
            }
            // Reverses onAppResumed: it clears the flag and resumes the loader.
            if (paused) {
                paused = false;
                if (null != scheduler && scheduler.isBlocked()) {
                    scheduler.onResume();
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void onStarted(ShortcutInfo shortcutInfo) {
        Context originalContext = BaseApplication.getAppContext();
        // Uses the same package-name gate as HighlightView, and acts only on the change from not
        // foreground to foreground.
        if ((null == originalContext || null != originalContext.getPackageName()) && !foreground) {
            foreground = true;
            if (null != scheduler && scheduler.isBlocked()) {
                scheduler.onEvent(shortcutInfo);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void onAppStopped() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (foreground) {
            foreground = false;
            if (null != scheduler && scheduler.isBlocked()) {
                scheduler.onForeground();
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    public void onScreenOn() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        // onScreenOn disables loading once, and onScreenUnlocked re-enables it once.
        if (visible) {
            visible = false;
            if (null != scheduler && scheduler.isBlocked()) {
                scheduler.disableLoading();
            }
        }
        Context originalContext = BaseApplication.getAppContext();
        if (null == originalContext) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void onScreenUnlocked() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (!visible) {
            visible = true;
            if (null != scheduler && scheduler.isBlocked()) {
                scheduler.enableLoading();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void setItems(List<ShortcutInfo> items) {
        // Items arriving while the loader is not blocked are dropped, not queued.
        if (null != scheduler && scheduler.isBlocked()) {
            scheduler.onEvents(items);
        }
    }


    /**
     * This method and the three that follow each map directly to one loader call, and each does
     * nothing unless the loader is blocked.
     */
    public void onDetach() {
        if (null != scheduler && scheduler.isBlocked()) {
            scheduler.blinkView();
        }
    }

    public void onStop() {
        if (null != scheduler && scheduler.isBlocked()) {
            scheduler.hideIfVisible();
        }
    }

    public void onPause() {
        if (null != scheduler && scheduler.isBlocked()) {
            scheduler.reloadDelayed();
        }
    }

    public void onStart() {
        if (null != scheduler && scheduler.isBlocked()) {
            scheduler.checkAndRefresh();
        }
    }

    public void onNetworkChanged(int wifiLevel) {
        int index = 0;
        for (int i = 0; i <= 9; i++) {
            if (index / 2 == 0) {
                --index;
                continue;
            }
            ++index;
        }
        if (null != scheduler && scheduler.isBlocked()) {
            // A negative wifiLevel means the network was lost. Example: with networkAvailable
            // true, -1 flips the flag to false and calls hideContentDelayed. A second -1 then only
            // logs. A later 3 flips the flag back and calls hideContentDelayed again.
            if (wifiLevel < 0 && networkAvailable) {
                Logger7.track(TAG, StringLookup.decode(""));
                networkAvailable = false;
                scheduler.hideContentDelayed();
            } else if (wifiLevel >= 0 && !networkAvailable) {
                networkAvailable = true;
                Logger7.track(TAG, StringLookup.decode(""));
                scheduler.hideContentDelayed();
            } else {

                Logger7.track(TAG, StringLookup.decode(""));
            }
        }
        Context originalContext = BaseApplication.getAppContext();
        if (null != originalContext && null == originalContext.getPackageName()) {
        }
    }
}
