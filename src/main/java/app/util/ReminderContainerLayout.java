/*
 * A launcher frame layout that takes weather notices, picks one at a time to show as a popup
 * reminder placed just below itself in the workspace cell layout, and times when that popup
 * appears and goes away. Incoming notices reach onNoticeReceived, which either passes one to
 * showNextTask or holds it in pendingTasks. showNextTask posts a ShowTask on the handler after the
 * alert's start delay; ShowTask shows the popup and posts a HideTask for the alert's duration, and
 * HideTask dismisses it and clears currentTask. onNoticeFinished then polls the next pending
 * alert. The shared state is currentTask, previousTask, the reminderShowing flag and the two
 * Runnables kept on each alert; lifecycle and page calls are passed on to modelView, and drags
 * hide the popup and may re-show it.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.king.launcher.CellLayout;
import com.king.launcher.DragLayer;
import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.weather.WeatherReminderView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLObject3dView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as notice listener for the popup, drag listener for the page's DragSource, and DragLayer
 * callback so the touch tracker is reset when a touch completes.
 */
public abstract class ReminderContainerLayout extends GLFrameLayout
        implements WeatherNoticeManager.NoticeListener, DragSource.DragListener, DragLayer.Callbacks {
    private final static String logTag = StringLookup.decode("");
    /**
     * Bound to the looper of the thread that builds the view; every ShowTask and HideTask is
     * posted here, and all of them are removed on detach.
     */
    private Handler handler = new Handler();
    protected WeatherReminderView reminderView;
    /**
     * The alert bound to the popup. Set in showReminder; cleared by HideTask, onNoticeFinished,
     * onNoticesCleared, by onDragEnd after five minutes, and whenever canShowReminder refuses.
     */
    protected ReminderTask currentTask;
    /**
     * Kept only so canShowReminder can compare the last alert with the current one for the
     * twenty-minute gap.
     */
    private ReminderTask previousTask;
    /**
     * True from showReminder until hideReminderView, cancelScheduled or dismissReminder; nearly
     * every path checks it before changing the popup.
     */
    private boolean reminderShowing;
    private DragLayer dragLayer;
    /**
     * Set by setDragController and released in notifyDestroy.
     */
    private DragSource pageListener;

    private Launcher launcher;

    /**
     * Alerts waiting their turn, taken from the head in the order the queue ranks WeatherAlert.
     * The offer sites in onNoticeReceived skip an alert whose alertType is already queued, so
     * those paths leave at most one entry per type.
     */
    private PriorityQueue<WeatherAlert> pendingTasks = new PriorityQueue<WeatherAlert>();

    /**
     * A separate inner object is registered with EventBus, so the bus sees only its one subscriber
     * method.
     */
    private EventSubscriber eventSubscriber = new EventSubscriber();
    private TouchTracker touchTracker = new TouchTracker(this);

    protected GLObject3dView modelView;

    /**
     * Checked when a posted ShowTask finally runs and by onDragEnd before a re-show, so a popup
     * never appears on a workspace that reports not ready.
     */
    protected abstract boolean isWorkspaceReady();

    /**
     * The context must be the Launcher activity because it is cast to get the drag layer; the
     * launcher from LauncherCore may be null, and onNoticeReceived tests for that.
     */
    public ReminderContainerLayout(Context context) {
        super(context);
        dragLayer = ((Launcher) context).getDragLayer();
        launcher = LauncherCore.getInstance().getCallback();
    }

    /**
     * With weather off or no app context, nothing is done. A null task means "show the next
     * pending one"; a non-null task is shown, queued or used to replace the showing one, as traced
     * below.
     */
    @Override
    public void onNoticeReceived(ReminderTask task) {
        if (BaseApplication.getAppContext() != null && SettingsStore2.getInstance().isWeatherEnabled()) {
            if (task != null) {
                //check if a reminder is currently showing
                if (!isReminderShowing() && launcher != null && !launcher.isBusy()) {
                    Logger7.info(logTag, StringLookup.decode(""));
                    previousTask = currentTask;
                    if (!canShowReminder()) {
                        currentTask = null;
                    } else {
                        //schedule the task to be shown if the workspace's ready
                        showNextTask(task);
                    }
                } else {
                    Logger7.info(logTag, StringLookup.decode(""));
                    // Reached when a popup shows, the launcher is busy or the launcher is null;
                    // tasks that are not WeatherAlert are dropped here.
                    if (task instanceof WeatherAlert) {
                        WeatherAlert n1 = (WeatherAlert) currentTask;
                        WeatherAlert n2 = (WeatherAlert) task;
                        if (!isReminderShowing()) {
                            // Nothing shows but the launcher is busy, so the alert waits unless
                            // one of the same type is already queued.
                            if (launcher != null && launcher.isBusy()) {
                                boolean found = false;
                                for (WeatherAlert alert: pendingTasks) {
                                    if (alert.alertType == n2.alertType) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    pendingTasks.offer((WeatherAlert)task);
                                }
                            } else {
                                // Only reached with no popup and a null launcher, since an idle
                                // launcher would have taken the first branch.
                                cancelScheduled();
                                previousTask = currentTask;
                                if (!canShowReminder()) {
                                    currentTask = null;
                                } else {
                                    //schedule the task to be shown if the workspace's ready
                                    showNextTask(task);
                                }
                            }
                        } else {
                            // A popup shows. The new alert waits if the showing one has a lower
                            // type; with an equal or lower type it replaces the popup. Example:
                            // showing 10 and new 70 queues 70, while showing 70 and new 10 cancels
                            // 70 and shows 10. With no current alert nothing happens.
                            if (n1 != null) {
                                if (n1.alertType < n2.alertType) {
                                    boolean found = false;
                                    for (WeatherAlert alert: pendingTasks) {
                                        if (alert.alertType == n2.alertType) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        pendingTasks.offer(n2);
                                    }
                                } else {
                                    cancelScheduled();
                                    previousTask = currentTask;
                                    if (!canShowReminder()) {
                                        currentTask = null;
                                    } else {
                                        //schedule the task to be shown if the workspace's ready
                                        showNextTask(task);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Logger7.info(logTag, StringLookup.decode(""));
                // The queue is read only when no popup shows; the head is taken off even if the
                // checks then refuse it.
                if (!isReminderShowing()) {
                    if (!pendingTasks.isEmpty()) {
                        ReminderTask tmp = pendingTasks.poll();
                        previousTask = currentTask;
                        if (!canShowReminder()) {
                            currentTask = null;
                        } else {
                            showNextTask(tmp);
                        }
                    }
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Works out the start delay and whether the alert still fits in its time window. Note that it
     * writes a new start time into currentTask as a side effect.
     */
    private boolean canShowReminder() {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        if (previousTask instanceof WeatherAlert && currentTask instanceof WeatherAlert) {
            WeatherAlert alert = (WeatherAlert) previousTask;
            WeatherAlert alert2 = (WeatherAlert) currentTask;
            // Moving from a type below 64 to one at 64 or above needs a twenty-minute gap after
            // the earlier alert's createdAt. Example: created 5 minutes ago gives a delay of 15
            // minutes (900000 ms); 25 minutes ago gives 0.
            if (alert.alertType < 64 && alert2.alertType >= 64) {
                long passed = System.currentTimeMillis() - alert.createdAt;
                if (passed >= 20 * 60 * 1000) {
                    ((WeatherAlert) currentTask).setStartTime(0);
                } else {
                    ((WeatherAlert) currentTask).setStartTime(20 * 60 * 1000 - passed);
                }
            } else {
                ((WeatherAlert) currentTask).setStartTime(0);
            }
        }
        boolean canShowNow = true;
        if (currentTask instanceof WeatherAlert) {
            WeatherAlert alert = (WeatherAlert) currentTask;
            Calendar calendar = Calendar.getInstance();
            // The planned start is now plus the delay, turned into a time-of-day value and checked
            // with the duration against endTime, so an alert that would run past its end is
            // refused; a null or non-alert current task passes.
            long targetTime = alert.getStartTime() + System.currentTimeMillis();
            calendar.setTimeInMillis(targetTime);
            long target = TimeUtils3.getMillisOfDay(calendar);
            Logger7.track(logTag, StringLookup.decode("") + System.currentTimeMillis() + " " + alert.getStartTime() + " " + alert.getDurationMillis() + " " + alert.endTime);
            if (target + alert.getDurationMillis() < alert.endTime) {
                Logger7.track(logTag, StringLookup.decode(""));
                canShowNow = true;
            } else {
                Logger7.track(logTag, StringLookup.decode(""));
                canShowNow = false;
            }
        }
        // the text followed by its mirror; only an empty result blocks the reminder
        String mirrorSource = StringLookup.decode("");
        int length = mirrorSource.length();
        StringBuilder mirrored = new StringBuilder(mirrorSource + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            mirrored.append(mirrorSource.charAt(i));
        }
        if (mirrored.toString().isEmpty()) {
            return false;
        }
        return canShowNow;
    }

    /**
     * Stamps createdAt on the finished alert so the twenty-minute gap is measured from its end. It
     * then shows the next queued alert; with currentTask cleared, the gap and end-time checks are
     * skipped.
     */
    @Override
    public void onNoticeFinished(ReminderTask task) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        Logger7.track(logTag, StringLookup.decode("") + pendingTasks.size());

        cancelScheduled();
        if (currentTask != null) {
            ((WeatherAlert)currentTask).createdAt = System.currentTimeMillis();
            previousTask = currentTask;
            currentTask = null;
        }

        if (!pendingTasks.isEmpty()) {
            ReminderTask tmp = pendingTasks.poll();
            if (tmp != null) {
                if (!canShowReminder()) {
                    currentTask = null;
                } else {
                    showNextTask(tmp);
                }
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * currentTask is cleared before dismissReminder, so dismissReminder finds no alert and leaves
     * any posted ShowTask or HideTask on the handler.
     */
    @Override
    public void onNoticesCleared() {
        currentTask = null;
        pendingTasks.clear();
        dismissReminder();
    }

    /**
     * Drops alerts below type 64 only from the head. The first alert at 64 or above stops the
     * loop, so lower types queued behind it stay. Example: head 10, 30, 70, 20 removes 10 and 30.
     */
    @Override
    public void onPendingNoticesPruned() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // drop pending alerts below type 64 from the head of the queue
            while (!pendingTasks.isEmpty()) {
                WeatherAlert alert = pendingTasks.peek();
                if (alert.alertType < 64) {
                    pendingTasks.poll();
                } else {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * The model is added as a child, and the notify methods below pass on lifecycle and page calls
     * to the latest one set.
     */
    public void setModelView(GLObject3dView model) {
        this.modelView = model;
        addView(model);
    }

    /**
     * Returns true, taking the gesture from children, only once the tracker reports a long press,
     * and resets the tracker then. Otherwise it tracks the event and lets children have it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        if (touchTracker.isLongPressed()) {
            touchTracker.cancel();
        } else {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchTracker.start(ev);
                // Registering on every down makes the drag layer call onTouchComplete on this
                // layout, which resets the tracker.
                dragLayer.setCallbacks(this);
                break;

            case MotionEvent.ACTION_CANCEL:
            // MOVE and CANCEL fall through to UP, so all three update the tracker.
            case MotionEvent.ACTION_MOVE:

            case MotionEvent.ACTION_UP:
                touchTracker.update(ev);
                break;
            }
            return false;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // counter is never read
        int counter = 0;
        for (int step = 0; step <= 2; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // In mode 1 the children get no touch events at all.
        if (!ModeManager.getInstance().isMode(1)) {
            super.dispatchTouchEvent(ev);
        }
        // The result is false only when the package name is null; a null context or any package
        // name returns true.
        Context context = BaseApplication.getAppContext();
        if(context == null) {
            return true;
        }
        if(context.getPackageName() != null){
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // Never consumes the event; it only ends tracking when the gesture ends.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchTracker.cancel();
            break;
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        touchTracker.cancel();
    }

    /**
     * DragLayer callback, reached after the registration made on ACTION_DOWN.
     */
    @Override
    public void onTouchComplete() {
        touchTracker.cancel();
    }

    /**
     * Passes removal on to the model view, if one is set.
     */
    public void notifyRemove() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        if (modelView != null) {
            modelView.onRemove();
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void notifyResume() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (modelView != null) {
                modelView.onResume();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * If building or logging the entries throws, the labelled break skips the model's onPause.
     */
    public void notifyPause() {
        pause:
        {
            try {
                List<String> entries = new ArrayList<String>(3);
                entries.add(StringLookup.decode(""));
                entries.add(StringLookup.decode(""));
                entries.add(StringLookup.decode(""));
                int size = entries.size();
                if(size == 0) {
                    break pause;
                }
                for (int i = 0; i < size; i++) {
                    String entry = entries.get(i);
                    AppLog2.infoDefault(entry + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break pause;
            }

            if (modelView != null) {
                modelView.onPause();
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void notifyStop() {
        // String.valueOf of a long is never empty, so this test holds and onStop is passed on
        // whenever a model view exists.
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (modelView != null) {
                modelView.onStop();
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void notifyStart() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (modelView != null) {
            modelView.onStart();
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Also unhooks this listener from the drag source so it holds no reference after destroy.
     */
    public void notifyDestroy() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (modelView != null) {
            modelView.onDestroy();
        }

        if(pageListener != null){
            pageListener.removeDragListener(this);
            pageListener = null;
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

    }

    /**
     * Page-moving calls reach the model only while the application context exists.
     */
    public void notifyPageBeginMoving() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else{
            if (modelView != null) {
                modelView.onPageBeginMoving();
            }
        }
    }

    public void notifyPageEndMoving() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else{
            if (modelView != null) {
                modelView.onPageEndMoving();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The model hears about the page change before the logging that follows.
     */
    public void notifyPageChange() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        if(modelView != null){
            modelView.onPageChange();
        }

        try {
            List<String> entries = new ArrayList<String>(7);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            int size = entries.size();
            if(size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                String entry = entries.get(i);
                AppLog2.infoDefault(entry + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Registering with the drag source makes drags call onDragStart and onDragEnd here.
     */
    public void setDragController(DragSource listener) {
        this.pageListener = listener;
        if (pageListener != null) {
            pageListener.addDragListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached; detaching undoes this.
        EventBus.getDefault().register(eventSubscriber);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(eventSubscriber);
        // Clears every posted ShowTask and HideTask so none runs after detach; reminderShowing is
        // left as it is.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A thin forwarder so EventBus subscribes this inner object rather than the layout itself.
     */
    class EventSubscriber {
        @Subscribe
        public void onEvent(ReminderEvent event) {
            ReminderContainerLayout.this.onEvent(event);
        }
    }

    /**
     * Type 0 raises the popup above its siblings and type 1 reapplies its theme; other types are
     * ignored, and nothing happens before the popup has been inflated.
     */
    public void onEvent(ReminderEvent event) {
        if ((!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) && reminderView != null) {
            switch (event.getType()) {
                case 0:
                    reminderView.bringToFront();
                    break;

                case 1:
                    if (reminderView != null) {
                        reminderView.applyTheme();
                    }
                    break;
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    private boolean isReminderShowing() {
        return reminderShowing;
    }

    /**
     * Removes the view but keeps currentTask and any posted Runnables, which is what lets
     * onDragEnd show the same alert again.
     */
    protected void hideReminderView() {
        if (!isReminderShowing() || reminderView == null)
            return;

        reminderShowing = false;
        reminderView.removeFromParent();
    }

    /**
     * Like hideReminderView but also drops the alert's posted Runnables. It acts only while a
     * popup shows, so a ShowTask still waiting with nothing shown is left in place.
     */
    protected void cancelScheduled() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        do {
            if (!isReminderShowing() || reminderView == null) {
                break;
            }

            reminderShowing = false;
            reminderView.removeFromParent();

            if (currentTask != null && currentTask instanceof WeatherAlert) {
                WeatherAlert weatherAlert = (WeatherAlert) currentTask;

                handler.removeCallbacks(weatherAlert.onDismiss);
                handler.removeCallbacks(weatherAlert.onShow);
            }
        } while(false);
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Uses the view's own dismiss rather than a bare removal; it is skipped when the package name
     * is null.
     */
    protected void dismissReminder() {
        Context context = BaseApplication.getAppContext();

        do {
            if (context != null && context.getPackageName() == null) {
                break;
            }
            if (!isReminderShowing() || reminderView == null) {
                break;
            }

            reminderShowing = false;
            reminderView.dismiss();

            if (currentTask != null && currentTask instanceof WeatherAlert) {
                WeatherAlert weatherAlert = (WeatherAlert) currentTask;

                handler.removeCallbacks(weatherAlert.onDismiss);
                handler.removeCallbacks(weatherAlert.onShow);
            }
        } while (false);
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Only priority 1, dismissable alerts are ever scheduled. When the given task doesn't qualify,
     * the queue is scanned for one that does.
     */
    protected void showNextTask(ReminderTask task) {
        if (BaseApplication.getAppContext() != null && !isReminderShowing()) {
            if (task != null
                    && task.priority == 1
                    && task instanceof WeatherAlert
                    && ((WeatherAlert) task).dismissable) {
                showTaskIfIdle((WeatherAlert) task);
            } else {
                // Each pass polls, so the bound shrinks as index grows: with four queued, two are
                // polled and the loop stops. Polled entries that don't qualify are not put back.
                for (int index = 0; index < pendingTasks.size(); ++index) {
                    task = pendingTasks.poll();
                    if (task != null
                            && task.priority == 1
                            && task instanceof WeatherAlert) {
                        WeatherAlert weatherAlert = (WeatherAlert) task;
                        if (weatherAlert.dismissable) { //if the alert is dismissable
                            showTaskIfIdle(weatherAlert);
                            break;
                        }
                    }
                }
            }
        }

        // counter is never read
        int counter = 0;
        for (int step = 0; step <= 3; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    private void scheduleTask(WeatherAlert task) {
        Set<String> set = new HashSet<String>(5);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if(!set.isEmpty()) {
            set.add(StringLookup.decode(""));

            // The ShowTask is kept in the alert's onDismiss field so cancelScheduled,
            // dismissReminder and onDragEnd can remove it from the handler.
            ShowTask showTask = new ShowTask(task);

            long delay = task.getStartTime();
            task.onDismiss = showTask;
            Logger7.info(logTag, StringLookup.decode("") + delay);

            // A zero or negative start time posts at once, still later on the looper, never run
            // inline.
            if (delay > 0) {
                handler.postDelayed(showTask, delay);
            } else {
                handler.post(showTask);
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The HideTask is kept in the alert's onShow field, and the delay is the alert's duration
     * counted from when the popup appeared.
     */
    private void scheduleHide(WeatherAlert task) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        HideTask hideTask = new HideTask();
        long delay = task.getDurationMillis();
        Logger7.info(logTag, StringLookup.decode("") + delay);
        task.onShow = hideTask;

        if (delay > 0) {
            handler.postDelayed(hideTask, delay);
        } else {
            handler.post(hideTask);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Guards against scheduling a second show while a popup is up.
     */
    private void showTaskIfIdle(WeatherAlert task) {
        if (isReminderShowing() || task == null) {
            return;
        }
        scheduleTask(task);
    }

    /**
     * Inflates the popup once and reuses it. The popup's listener is this layout, so its notices
     * come back through onNoticeReceived and onNoticeFinished.
     */
    private void showReminder(WeatherAlert task) {
        if (BaseApplication.getAppContext() == null) {
            return;
        }

        currentTask = task;

        if (reminderView == null) {
            final LayoutInflater inflater = LayoutInflater.from(this.getContext());
            reminderView = (WeatherReminderView) inflater.inflate(R.layout.weather_reminder_pop_layout, null);
            reminderView.setListener(this);
        }

        placeReminderView(getLeft(), getTop(), getRight(), getBottom());
        reminderView.bindReminder(task);
        // The first showing of an alert records updatedAt, used by onDragEnd's five-minute window,
        // appends a timestamp to the settings key and bumps the counter for its type. The shown
        // flag keeps re-shows after a drag from counting twice.
        if (!task.shown) {
            task.updatedAt = System.currentTimeMillis();

            String settingsKey = AppSettings2.getInstance().getSettingsKey();
            if (TextUtils.isEmpty(settingsKey)) {
                AppSettings2.getInstance().setSettingsKey(String.valueOf(System.currentTimeMillis()));
            } else {
                AppSettings2.getInstance().setSettingsKey(settingsKey + StringLookup.decode("") + String.valueOf(System.currentTimeMillis()));
            }

            AppSettings2.getInstance().incrementSlot(task.alertType);
            task.shown = true;
        }

        reminderShowing = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Keeps the popup aligned with this view whenever it is laid out again.
        if (isReminderShowing()) placeReminderView(left, top, right, bottom);
    }

    private void placeReminderView(int left, int top, int right, int bottom) {
        if (BaseApplication.getAppContext() != null) {
            int locaition[] = new int[2];
            getLocationOnScreen(locaition);
            // Placement is skipped while either screen coordinate is 0, and when the tag is not an
            // item held in a container.
            if (locaition[0] != 0 && locaition[1] != 0) {
                Launcher myLauncher = LauncherCore.getInstance().getCallback();

                ItemInfo info = (ItemInfo) getTag();
                if (myLauncher != null && info != null && info.container != -1L) {
                    long lastContainerId = info.container;

                    CellLayout cellLayout = myLauncher.getWorkspace().getCellLayout(lastContainerId);
                    if (cellLayout != null) {
                        //we have to remove weather view from its parent if it's exist.
                        if(null != reminderView){
                            // The popup may still hang off an earlier cell layout and must be
                            // detached before attachView can take it.
                            GLViewGroup parent = (GLViewGroup) reminderView.getParent();
                            if(null != parent){
                                parent.removeView(reminderView);
                            }
                        }

                        CellLayout.LayoutParams cellLayoutParams = new CellLayout.LayoutParams(getLayoutParams());
                        cellLayoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.weather_reminder_height);
                        // Same width as this view, fixed height from resources, and placed at this
                        // view's left and bottom, so the popup sits directly beneath it.
                        cellLayoutParams.width = right - left;
                        cellLayoutParams.setX(left);
                        cellLayoutParams.setY(bottom);
                        reminderView.setLayoutParams(cellLayoutParams);

                        cellLayout.attachView(reminderView);
                        reminderView.bringToFront();
                    }
                }
            }
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Only hides; the alert and its posted Runnables stay for onDragEnd.
     */
    @Override
    public void onDragStart(DragSource source, Object dragInfo, int dragAction) {
        hideReminderView();
    }

    @Override
    public void onDragEnd() {
        Set<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if(!set.isEmpty()) {
            set.add(StringLookup.decode(""));

            // If the alert first appeared five minutes (300000 ms) ago or more, its posted
            // Runnables are removed and it is dropped. Otherwise it goes back through
            // showNextTask; example: shown 3 minutes ago, it is scheduled again with its start
            // time.
            if (currentTask != null && currentTask instanceof WeatherAlert) {
                WeatherAlert task = (WeatherAlert) currentTask;
                long difference = System.currentTimeMillis() - task.updatedAt;

                if(difference >= 5 * 60 * 1000) {
                    if (currentTask != null && currentTask instanceof WeatherAlert) {
                        WeatherAlert weatherAlert = (WeatherAlert) currentTask;
                        handler.removeCallbacks(weatherAlert.onDismiss);
                        handler.removeCallbacks(weatherAlert.onShow);
                        currentTask = null;
                    }
                } else {
                    if (isWorkspaceReady()) {
                        showNextTask(currentTask);
                    }
                }
            }
        }
        // the text followed by its mirror; the result is not used
        String mirrorSource = StringLookup.decode("");
        int length = mirrorSource.length();
        StringBuilder mirrored = new StringBuilder(mirrorSource + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            mirrored.append(mirrorSource.charAt(i));
        }
        mirrored.toString().isEmpty();
    }

    public void applyReminderTheme() {
        if (reminderView != null) {
            reminderView.applyTheme();
        }
    }

    /**
     * Shows the reminder for an alert and schedules hiding it.
     */
    class ShowTask implements Runnable {
        /**
         * The alert this run will show; fixed when it is scheduled.
         */
        final WeatherAlert task;

        public ShowTask(WeatherAlert task) {
            this.task = task;
        }

        @Override
        public void run() {
            Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
            // Checked at run time because the start delay can pass while another popup appears or
            // the workspace becomes unready; a refused run is dropped, not retried.
            if (!isReminderShowing() && isWorkspaceReady()) {
                showReminder(task);
                scheduleHide(task);
            }
        }
    }

    /**
     * Dismisses the showing reminder and clears the current task.
     */
    class HideTask implements Runnable {
        @Override
        public void run() {
            // Stamps createdAt when the popup ends, which canShowReminder uses for the
            // twenty-minute gap.
            if (isReminderShowing() && reminderView != null) {
                WeatherAlert task = (WeatherAlert) currentTask;
                dismissReminder();
                if(task != null) {
                    task.createdAt = System.currentTimeMillis();
                }
                currentTask = null;
            }
        }
    }
}
