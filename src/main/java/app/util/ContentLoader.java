package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * base class for any async information loading and displaying in notification bubble
 * contains common logic and basic scheduler.
 * <p/>
 * Setup this loader with RecordLoader instance which contains all data to obtain
 * and information to display
 */
public abstract class ContentLoader {
    protected static final String TAG = StringLookup.decode("");
    protected AbstractGLWidget view;
    protected RecordLoader provider;
    protected PageRecord record;
    private Listener finishListener;
    /* true if paused by stopping the launcher. pause all activity.*/
    private boolean paused = false;
    /* true if enabled by user on bubble*/
    private boolean enabled = true;
    private String lastTag;
    private int type;
    private boolean pendingRefresh = false;
    private Handler handler;
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private RefreshTask timeoutTask = new RefreshTask();

    ContentLoader(int layout) {
        this.type = layout;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Return supplied BubbleView with data.
     *
     * @return internal BubbleView instance.
     */
    protected AbstractGLWidget getView() {
        onReady();
        return view;
    }

    /**
     * set Listener to finish event
     *
     * @param listener Listener
     */
    public void setListener(Listener listener) {
        this.finishListener = listener;
    }

    /**
     * set started flag to Record for early real launch in run time
     *
     * @hide
     */
    protected void startSession() {
        if (record != null) {
            record.setShown(true);
            record.setStartTime(Calendar.getInstance().getTimeInMillis());
            record.setDelay(0);
        }
    }

    /**
     * pause current started session and reset bubble shown mark.
     *
     * @hide
     */
    private void pauseSession() {
        if (record != null) {
            record.setShown(false);
        }
    }

    /**
     * check if current bubble running and not yet shown on launcher
     * start execute Runnable to perform later and return true in that case
     *
     * @return false if current bubble isn't started.
     */
    private boolean checkPendingShow() {
        boolean scheduled = false;
        int obfuscated = 0;
        for (int i = 0; i <= 5; i++) {
            if ((obfuscated / 2) == 0) {
                obfuscated--;
            } else {
                obfuscated++;
            }
        }

        if (record != null && record.isShown()) {
            // check if current started delay is started but not yet reached bubble showing
            long time = Calendar.getInstance().getTimeInMillis() - record.getStartTime();

            long startBubbleAfter = (getDelay() - time);
            if (startBubbleAfter > 0) {
                Logger7.track(TAG, StringLookup.decode("") + startBubbleAfter);
                // cancel all pending activities
                cancelPending();

                // schedule to existing pending in runnable
                handler.postDelayed(refreshRunnable, startBubbleAfter);
                scheduled = true;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return scheduled;
    }

    /**
     * check existing record, if item is shown and check delayed session.
     *
     * @return true if current item session is still running or was rescheduled.
     * @hide
     */
    private boolean checkExpiredSession() {
        Context context = BaseApplication.getAppContext();
        boolean result = true;
        if (context != null && context.getPackageName() == null || record == null) {
            result = false;
        } else {
            long time = Calendar.getInstance().getTimeInMillis() - record.getDelay();
            Logger7.track(TAG, StringLookup.decode("") + time);
            if (time > getTimeout()) {
                result = scheduleRefresh();
            } else {
                // cancel all pending activities
                cancelPending();
                // check is it detached from parent and update if it so
                if (PageRules.isViewDetached(record)) {
                    Logger7.track(TAG, StringLookup.decode(""));
                    removeFromParent();
                    record.setCellLayout(PageRules.getCurrentLayout());
                    record.showBubble(getView());
                } else if (!PageRules.isInCurrentLayout(record)) {
                    removeFromParent();
                } else {
                    // attach again
                    record.showBubble(getView());
                    Logger7.track(TAG, StringLookup.decode("") + StringLookup.decode((getView().getParent() == null ? "" : "")));
                }

                // remaining is scheduled for new delay from current time.
                long remaining = getTimeout() - time;
                Logger7.track(TAG, StringLookup.decode("") + remaining);
                timeoutTask.setPending(false);
                handler.postDelayed(timeoutTask, remaining);
                pendingRefresh = true;
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * reschedule refresh task according to timeout and delay
     */
    private boolean scheduleRefresh() {
        Context context = BaseApplication.getAppContext();
        boolean scheduled = false;
        if (context == null || context.getPackageName() != null) {
            if (PageRules.isViewDetached(record)) {
                Logger7.track(TAG, StringLookup.decode(""));
                removeFromParent();
                record.setCellLayout(PageRules.getCurrentLayout());
            }

            long time = Calendar.getInstance().getTimeInMillis() - record.getDelay();
            long extra = time - getTimeout(); // remove rest of current delay obtaining time
            long remaining = getDelay() - extra; // calculate reminder of current delay. this reminder is our actual delay.
            if (remaining > 0) {
                cancelPending();
                Logger7.track(TAG, StringLookup.decode("") + remaining);
                handler.postDelayed(refreshRunnable, remaining);
                scheduled = true;
            }
        }
        return scheduled;
    }

    /**
     * idicates that loader is allowed to perform executing sequence of requests and notify on result.
     * always false when paused, disabled or below API 16.
     *
     * @return enabled
     */
    private boolean canShowNow() {
        final List<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        boolean result = !list.isEmpty();
        if (result) {
            if (paused) {
                Logger7.track(TAG, StringLookup.decode(""));
                result = false;
            } else if (!enabled) {
                Logger7.track(TAG, StringLookup.decode(""));
                result = false;
            }
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? false : result;
    }

    /**
     * trigger for check if external data changed.
     * this method recall data obtaing from our provider if state are changed.
     */
    public void refresh() {
        AppLog2.trace(StringLookup.decode(""), StringLookup.decode(""));
        if (record != null) {
            if (record.isShown()) {
                // check for pending
                if (!checkPendingShow() && canShowNow()) {
                    loadContent();
                }
            } else if (!checkExpiredSession() && canShowNow()) {
                loadContent();
            }
        } else { //not yet started first loading
            loadContent();
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Entry point for obtaining external data.
     * takes the next record from the provider and loads it, or notifies the listener
     * when there is nothing left.
     *
     * @hide
     */
    private void loadContent() {
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            if (provider != null) {
                record = provider.findMatchingItem();
                if (record != null) {
                    loadAfterDelay();
                } else if (finishListener != null) {
                    Logger7.track(TAG, StringLookup.decode(""));
                    finishListener.onFinished();
                }
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    public void cancelPending() {
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * provide refresh content after selected delay.
     * current started session deleted and new one set.
     *
     * @hide
     */
    private void loadAfterDelay() {
        load:
        {
            try {
                final List<String> list = new ArrayList<>(7);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break load;
                }
                for (int a = 0; a < size; a++) {
                    AppLog2.infoDefault("" + list.get(a));
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
                break load;
            }

            // hide from container and remove from current view, if any was before
            removeFromParent();

            ThreadManager.postDelayed(0,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (record != null) {
                                // recreate bubble in case if some external factor changed view state
                                onSetup();
                                if (getView() instanceof BubbleView2) {
                                    boolean useIdle = StringLookup.decode("")
                                            .equals(record.getTitle());
                                    ((BubbleView2) getView()).setGameMode(useIdle);
                                    Logger7.track(StringLookup.decode(""),
                                            StringLookup.decode(""));
                                    record.showBubble(getView());
                                    ((BubbleView2) getView()).showBubble(record.getTitle());
                                } else {
                                    // reattach bubble
                                    Logger7.track(StringLookup.decode(""),
                                            StringLookup.decode(""));
                                    record.showBubble(getView());
                                }

                                onSwapped();

                                // reset flag and start counting
                                record.setDelay(Calendar.getInstance().getTimeInMillis());
                                pauseSession();
                                loadUrl(record.getTitle());

                                // schedule timeout for the current loading
                                timeoutTask.setPending(true);
                                handler.postDelayed(timeoutTask, getTimeout());
                            }
                        }
                    }, 300);
        }
        AppLog2.trace(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * detach current content from parent.
     */
    public void removeFromParent() {
        if (getView() != null
                && getView().getParent() != null) {
            ((GLViewGroup) getView().getParent()).removeView(getView());
        }
    }

    /**
     * pause the loader and remove view from container.
     */
    public void onDetach() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        pendingRefresh = false;
        if (!paused) {
            paused = true;
            Logger7.track(TAG, StringLookup.decode(""));

            removeFromParent();
        }

        // обновить состояние записи
        if (record != null) {
            record.setVisible(PageRules.isItemOnWorkspace(record));
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * trigger if loader was catched lifecycle event and
     * we need to refresh data
     */
    public void onResume() {
        if (paused) {
            Logger7.track(TAG, StringLookup.decode(""));
            paused = false;

            ThreadManager.getHandler(0).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (record != null) {
                        boolean isOnWorkspace = PageRules.isItemOnWorkspace(record);
                        boolean isVisible = record.hasSpaceAboveAnchor();
                        if (isOnWorkspace && isVisible) {
                            Logger7.track(StringLookup.decode(""),
                                    StringLookup.decode(""));
                            refresh();
                        } else if (isOnWorkspace) {
                            // restore started session
                            startSession();
                            Logger7.track(StringLookup.decode(""),
                                    StringLookup.decode(""));
                            refresh();
                        } else if (record.isVisible()) {
                            // restore started session
                            startSession();
                            Logger7.track(StringLookup.decode(""),
                                    StringLookup.decode(""));
                            refresh();

                            // проверить, появился ли record внутри фолдерка
                            if (PageRules.findItemInFolder(record)) {
                                onRefreshStart();
                            } else {
                                onSwitch();
                            }
                        }
                    }
                }
            }, 300);
        }
        try {
            final List<String> list = new ArrayList<>(9);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            for (int a = 0, size = list.size(); a < size; a++) {
                AppLog2.infoDefault("" + list.get(a));
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * trigger if VIEW moved from current visible container ( visible Cell )
     * and view is not shown right now.
     * here we need to remove view and mark for refresh when content will be available
     */
    public void onHide() {
        Logger7.track(TAG, StringLookup.decode(""));
        // hide view until next loaded data arrives
        removeFromParent();
        // mark pending refresh
        pendingRefresh = true;
    }

    /**
     * refresh content if a refresh was marked as pending while hidden.
     */
    public void onShow() {
        if (!TextUtils.isEmpty(StringLookup.decode("")) ||
                !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            Logger7.track(TAG, StringLookup.decode(""));
            ThreadManager.getHandler(0).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (record != null) {
                        if (pendingRefresh) {
                            pendingRefresh = false;
                            if (PageRules.isItemOnWorkspace(record) && record.hasSpaceAboveAnchor()) {
                                if (!record.isShown()) {
                                    Logger7.track(StringLookup.decode(""),
                                            StringLookup.decode(""));
                                    refresh();
                                }
                            } else {
                                if (!record.isShown()) {
                                    // restore started session
                                    startSession();
                                    Logger7.track(StringLookup.decode(""),
                                            StringLookup.decode(""));
                                    refresh();
                                }
                            }
                        }
                    }
                }
            }, 300);
        }
        try {
            final List<String> list = new ArrayList<>(2);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            for (int a = 0, size = list.size(); a < size; a++) {
                AppLog2.infoDefault("" + list.get(a));
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * event fired on data consumed to perform particular action
     *
     * @param item coincidence record
     */
    public void onEvent(ShortcutInfo item) {
        if (record != null
                && PageRules.matchesItem(record, item)) {
            lastTag = record.getTitle();

            // check not hidded state.
            if (getView().getVisibility() == View.VISIBLE) {
                Logger7.track(TAG, StringLookup.decode("") + record.getTitle() + StringLookup.decode(""));
                onDismiss();
            }
            removeFromParent();
            cancelPending();
        }
        Context context = BaseApplication.getAppContext();
        if (context != null)
            AppLog2.infoDefault(context.getPackageName());
    }

    /**
     * restart the session of the record that was consumed last.
     */
    public void onForeground() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (record != null && lastTag != null && lastTag.equals(record.getTitle())) {
            // restore started session
            startSession();
            refresh();
        }
        lastTag = null;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * disable any other refresh src until loading is enabled again.
     */
    public void disableLoading() {
        if (enabled) {
            enabled = false;

            // hide from container and remove from current view, if any was before
            removeFromParent();

            cancelPending();
        }
    }

    /**
     * enable ability to refresh content instantly.
     */
    public void enableLoading() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (!enabled) {
            enabled = true;
            if (record != null) {
                // restore started session
                startSession();
                refresh();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * event fired on data consumed to perform particular action
     *
     * @param changed records
     */
    public void onEvents(List<ShortcutInfo> changed) {
        final List<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        if (!list.isEmpty()
                && record != null) {
            for (ShortcutInfo item : changed) {
                if (PageRules.matchesItem(record, item)) {
                    // if one of changed appropriated to loader item, trigger reload
                    removeFromParent();
                    // restore started session
                    startSession();
                    refresh();
                    break;
                }
            }
        }
    }

    /**
     * hide the visible view for a moment and reposition it afterwards.
     */
    public void blinkView() {
        Context context = BaseApplication.getAppContext();
        if (context != null)
            AppLog2.infoDefault(context.getPackageName());
        if (record != null) {
            if (getView() != null && getView().getVisibility() == View.VISIBLE) {
                getView().setVisibility(View.GONE);
                ThreadManager.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        getView().setVisibility(View.VISIBLE);
                        record.repositionBubble(getView());
                    }
                }, 300);
            }
        }

        final List<String> list = new ArrayList<>(9);
        for (int a = 0; a < 9; a++) {
            if (a % 2 == 0) {
                list.add(StringLookup.decode("") + a);
            }
        }

        if (!list.isEmpty()) {

        }
    }

    /**
     * hide loader view if it is visible
     */
    public void hideIfVisible() {
        if (BaseApplication.getAppContext() != null
                && record != null) {
            if (getView() != null && getView().getVisibility() == View.VISIBLE) {
                Logger7.track(TAG, StringLookup.decode(""));
                removeFromParent();
                pendingRefresh = false;
            }
        }
        try {
            final List<String> list = new ArrayList<>(4);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            for (int a = 0, size = list.size(); a < size; a++) {
                AppLog2.infoDefault("" + list.get(a));
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void reloadDelayed() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (record != null) {
            if (getView() != null) {
                ThreadManager.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (PageRules.isItemOnWorkspace(record) && record.hasSpaceAboveAnchor()) {
                            Logger7.track(StringLookup.decode(""),
                                    StringLookup.decode(""));
                            refresh();
                        } else {
                            Logger7.track(StringLookup.decode(""),
                                    StringLookup.decode(""));
                            // restore started session
                            startSession();
                            refresh();
                        }
                    }
                }, 500);
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public void checkAndRefresh() {
        try {
            final List<String> list = new ArrayList<>(6);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            for (int a = 0, size = list.size(); a < size; a++) {
                AppLog2.infoDefault("" + list.get(a));
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return;
        }
        if (record != null && getView() != null && getView().getVisibility() == View.VISIBLE) {

            if (PageRules.isClockWidgetMatching(record)) {
                // hide view with data and remove from parent
                removeFromParent();

                // и загрузить новый контент сразу для иконки
                ThreadManager.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 500);
            }
        }
    }

    public void hideContentDelayed() {
        final List<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        if (!list.isEmpty()) {
            // hide view with data and remove from parent
            removeFromParent();

            ThreadManager.getHandler(0).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null && record != null) {
                        if (getView().getVisibility() == View.VISIBLE) {
                            Logger7.track(StringLookup.decode(""),
                                    StringLookup.decode(""));
                            record.showBubble(getView());
                        }
                    }
                }
            }, 300);
        }
    }

    /*=== methods to process inside impl ===*/

    /**
     * Setup preloaded view into anchor.
     * <p/>
     * Called every time the view is requested.
     */
    protected abstract void onReady();

    /**
     * load data for the given record title.
     *
     * @param resolveUrl title of the current record.
     */
    protected abstract void loadUrl(String resolveUrl);

    /**
     * miliseconds delay for request data from now.
     *
     * @return miliseconds delay
     */
    protected abstract long getDelay();

    /**
     * called on resume when the record was found inside a folder.
     */
    protected abstract void onRefreshStart();

    /**
     * Use for implementation of internal logic when data come,
     * and continue of drawing.
     * <p/>
     * When called, need to start putting Views to main thread
     */
    protected abstract void onSetup();

    /**
     * called after the view was attached to the record.
     */
    protected abstract void onSwapped();

    /**
     * called on resume when the record is visible but neither on workspace nor in a folder.
     */
    protected abstract void onSwitch();

    /**
     * Called when the timeout of the current loading expired.
     */
    protected abstract void onSettle();

    /**
     * get longest delay on which loader can wait for result in processing loading.
     *
     * @return timeout milliseconds
     */
    protected abstract long getTimeout();

    /**
     * implement control of current method. this method must check if process state is blocked from external
     *
     * @return true if still blocked.
     */
    public abstract boolean isBlocked();

    /**
     * resolve TAG of gotten record
     * TAG is used for inside loader differenciation of one instance from other
     *
     * @return TAG
     */
    public abstract String getTag();

    /**
     * called when the matching item was consumed while the view was visible.
     */
    protected abstract void onDismiss();

    /* listener notified when there is nothing more to load */
    public interface Listener {
        public void onFinished();
    }

    /**
     * class used to perform runnable with blocked state processing.
     * for applying new delay after timeout expired.
     */
    class RefreshTask implements Runnable {
        private boolean pending = false;

        private RefreshTask() {
        }

        /**
         * mark if execution need to interrupt.
         *
         * @param pending
         */
        private void setPending(boolean pending) {
            this.pending = pending;
        }

        @Override
        public void run() {
            if (record != null) {
                if (pending) {
                    pending = false;
                    onSettle();
                }
            }
            Logger7.track(StringLookup.decode(""),
                    StringLookup.decode(""));
            // remove existing pending views, to show new views with new data
            removeFromParent();
            handler.postDelayed(refreshRunnable,
                    getDelay()); // refresh content after delay
        }
    }
}
