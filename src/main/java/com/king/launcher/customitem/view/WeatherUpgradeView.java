/*
 * Shows today's and tomorrow's weather in a launcher widget and shows weather alert pop-ups
 * directly below the widget on the workspace. Weather arrives through bindWeatherData or onUpdate:
 * these inflate the today and tomorrow layouts from stubs the first time, take the lowest and
 * second-lowest record keys as today and tomorrow, and finish with refreshTextStyle, which sets
 * icon tints and icons or falls back to the empty state. Alerts come through onNoticeAdded and
 * onNoticeRemoved: one alert is currentItem, the rest wait in pendingQueue, and scheduleNext,
 * showIfAllowed and postItem post a ShowReminderTask that shows the pop-up and then posts a
 * HideReminderTask for the alert's duration. The handler tasks are stored on the alert's onDismiss
 * and onShow fields so that cancelReminder, dismissReminder and stopScroll can remove them.
 * onConfigChanged and onAttachedToWindow register the listeners that onDetachedFromWindow removes
 * again.
 */
package com.king.launcher.customitem.view;

import app.util.WeatherData2;
import app.util.ItemInfo;
import app.util.WeatherDetailActivity;
import app.util.WeatherManager2;
import app.util.WeatherSync;
import app.util.RepeatMode;
import app.util.EventReporter4;
import app.util.WeatherNoticeManager;
import app.util.SettingsStore2;
import app.util.WeatherInfo2;
import app.util.AppSettings2;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.Logger7;
import app.util.WeatherSearchActivity;
import app.util.WeatherBaseLayout;
import app.util.FontLoader;
import app.util.WeatherAlert;
import app.util.DragSource;
import app.util.IntHolder;
import app.util.WallpaperUtils2;
import app.util.WeatherUpdateListener;
import app.util.WeatherStateRegistry;
import app.util.WeatherLoader;
import app.util.AppLog2;
import app.util.TimeUtils3;
import app.util.CallbackRegistry2;
import app.util.GLLayoutHelper;
import app.util.StringLookup;
import app.util.ReminderTask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.king.launcher.CellLayout;
import com.king.launcher.R;
import com.king.launcher.weather.WeatherReminderView;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.GLViewStub;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Launcher view of the weather widget with its reminder pop-ups
 */

public class WeatherUpgradeView extends WeatherBaseLayout implements WeatherNoticeManager.NoticeListener,
        DragSource.DragListener, WeatherUpdateListener, GLView.OnClickListener {

    /**
     * Tag for the Logger7 calls the view makes itself; ShowReminderTask logs under a separate
     * decoded tag.
     */
    private static final String LOG_TAG = StringLookup.decode("");

    /**
     * todayImage is supplied from outside through setTodayImage and is used without a null check,
     * so it must be set before data is bound or styled; tomorrowThumb is looked up only after the
     * tomorrow stub inflates.
     */
    private GLImageView todayImage, tomorrowThumb;

    /**
     * The tomorrow views stay null until bindWeatherData inflates the tomorrow stub; cityNameView
     * comes from setCityNameView and must be set before the view is attached, because refreshViews
     * calls updateCityText on attach.
     */
    private GLTextView tomorrowTemperatureView, cityNameView, tomorrowDateView;

    /**
     * Set to true once the tomorrow stub has been inflated and its views looked up, and never
     * reset in this class; every use of tomorrowThumb and tomorrowTemperatureView is guarded by
     * it.
     */
    private boolean tomorrowVisible;

    /**
     * Click target passed to reportClick; onClick sets it for the today and tomorrow layouts,
     * while a click on the no-data image keeps whatever value was set last.
     */
    private String pendingTarget = StringLookup.decode("");

    /**
     * Inflated from its stub on the first bind that has a current record; null before that, so
     * every use outside bindWeatherData checks for null.
     */
    private GLRelativeLayout todayLayout;

    /**
     * Inflated lazily by showEmptyState and hidden again by a successful bind.
     */
    private GLImageView noDataImage;

    /**
     * Inflated from its stub on the first bind with data; shown only while the launcher callback
     * exists.
     */
    private GLView tomorrowLayout;

    /**
     * Only stored and returned through setClockView and getClockView; no other method in the class
     * uses it.
     */
    private ClockUpgradeView clockView;

    /**
     * needsRefresh is true from inflation or onFinished until a bind succeeds; while it is set,
     * refreshTextStyle masks the icons and shows the empty state. reminderShowing is set at the
     * end of showReminder and cleared by hideReminder, cancelReminder and dismissReminder.
     */
    private boolean needsRefresh, reminderShowing;

    /**
     * Kept so that layouts inflated later from stubs receive the same long-click listener as those
     * that already exist.
     */
    private OnLongClickListener longClickListener;

    /**
     * currentItem is the alert being shown or waiting for its show task; previousItem is the one
     * before it, which isItemDisplayable compares with currentItem to delay an alert of type 64 or
     * above.
     */
    private ReminderTask currentItem, previousItem;

    /**
     * Created on the thread that constructs the view; all show and hide tasks run on it, and
     * onDetachedFromWindow drops all of them at once.
     */
    private Handler handler = new Handler();

    /**
     * Ordered by WeatherAlert's own comparison, so poll returns the head by that order and not by
     * arrival; onNoticeAdded adds an alert only if no queued alert has the same alertType.
     */
    private PriorityQueue<WeatherAlert> pendingQueue = new PriorityQueue<WeatherAlert>();

    private EventBusSubscriber eventSubscriber = new EventBusSubscriber();

    private DragSource weatherListener;

    /**
     * Inflated once in showReminder and reused; it is attached to the workspace CellLayout, not to
     * this view, so placeReminder moves it between parents.
     */
    private WeatherReminderView reminderView;

    /**
     * Record for the second-lowest key; kept from the last bind that had at least two records, and
     * while it is null the icons are masked.
     */
    private WeatherData2 tomorrowWeather;

    /**
     * Captured once at construction; if the launcher callback is null then, it stays null and
     * onNoticeAdded never treats the launcher as resumed.
     */
    private Launcher weatherService;

    /**
     * Constructor used by layout inflation
     * @param context is context
     * @param attrs input parameter is attrs
     */

    public WeatherUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The launcher callback read here is not read again later, unlike the fresh getCallback
        // calls in other methods.
        weatherService = LauncherCore.getInstance().getCallback();
    }

    /**
     * The new reminder is added
     * @param itemTask is item
     */
    @Override
    public void onNoticeAdded(ReminderTask itemTask) {
        // Nothing happens without an application context or while SettingsStore2 reports reminders
        // as disabled.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (SettingsStore2.getInstance().isEnabled()) {
            // A non-null task is a new alert; a null task asks for the next queued alert after the
            // shown one has been dismissed.
            if (itemTask != null) { // new item to display
                // With no pop-up showing and the launcher not resumed, the new task is offered
                // straight to scheduleNext; isItemDisplayable judges the previousItem and
                // currentItem fields, not itemTask, and on failure currentItem is cleared and the
                // new task is dropped.
                if (!isReminderShowing() && weatherService != null && !weatherService.isResumed()) {
                    Logger7.info(LOG_TAG, StringLookup.decode(""));
                    previousItem = currentItem;
                    if (!isItemDisplayable()) {
                        currentItem = null;
                    } else {
                        scheduleNext(itemTask);
                    }
                } else {
                    // Reached while a pop-up shows, while the launcher is resumed, or when
                    // weatherService is null; only WeatherAlert tasks are handled from here on,
                    // and others are dropped.
                    Logger7.info(LOG_TAG, StringLookup.decode(""));
                    if (itemTask instanceof WeatherAlert) {
                        // The shown alert may be null here; when it is null while a pop-up shows,
                        // the new alert is neither queued nor shown.
                        WeatherAlert alert = (WeatherAlert) currentItem;
                        WeatherAlert itemAlert = (WeatherAlert) itemTask;
                        if (isReminderShowing()) { // when the alert already displayed
                            if (alert != null) {
                                // A new alert with a higher alertType waits in the queue, and one
                                // with a lower or equal type replaces the shown one. With type 10
                                // showing, a new type 70 is queued and a new type 5 cancels the
                                // pop-up and is scheduled.
                                if (alert.alertType < itemAlert.alertType) { // queue the new one
                                    boolean duplicate = false;
                                    // Linear scan that compares alertType only, so a second alert
                                    // of a queued type is discarded even if its other fields
                                    // differ.
                                    Iterator<WeatherAlert> it = pendingQueue.iterator();
                                    while (it.hasNext()) {
                                        WeatherAlert wa = it.next();
                                        if (wa.alertType == itemAlert.alertType) {
                                            duplicate = true;
                                            break;
                                        }
                                    }
                                    if (!duplicate) {
                                        pendingQueue.offer(itemAlert);
                                    }
                                } else { // replace the shown one
                                    cancelReminder();
                                    // Reports the replaced alert's severity, its type and how many
                                    // milliseconds have passed since showReminder stamped
                                    // updatedAt.
                                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                                            String.valueOf(alert.severity), StringLookup.decode(""), String.valueOf(alert.alertType),
                                            StringLookup.decode(""), String.valueOf(System.currentTimeMillis() - alert.updatedAt));
                                    previousItem = currentItem;
                                    if (!isItemDisplayable()) {
                                        currentItem = null;
                                    } else {
                                        scheduleNext(itemTask);
                                    }
                                }
                            }
                        } else if (weatherService != null && weatherService.isResumed()) {
                            boolean duplicate = false;
                            Iterator<WeatherAlert> it = pendingQueue.iterator();
                            while (it.hasNext()) {
                                WeatherAlert wa = it.next();
                                if (wa.alertType == itemAlert.alertType) {
                                    duplicate = true;
                                    break;
                                }
                            }
                            if (!duplicate) {
                                pendingQueue.offer(itemAlert);
                            }
                        } else {
                            // Reached only when no pop-up shows and weatherService is null; the
                            // new alert then goes through the same cancel, report and schedule
                            // steps as a replacement.
                            cancelReminder();
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                                    String.valueOf(alert.severity), StringLookup.decode(""), String.valueOf(alert.alertType),
                                    StringLookup.decode(""), String.valueOf(System.currentTimeMillis() - alert.updatedAt));
                            previousItem = currentItem;
                            if (!isItemDisplayable()) {
                                currentItem = null;
                            } else {
                                scheduleNext(itemTask);
                            }
                        }
                    }
                }
            } else { // load next item when the current is dismissed
                Logger7.info(LOG_TAG, StringLookup.decode(""));
                // Takes the queue head only while nothing is showing; poll removes it first, so if
                // isItemDisplayable fails the polled alert is lost.
                if (!isReminderShowing() && !pendingQueue.isEmpty()) {
                    ReminderTask pa  = pendingQueue.poll();
                    previousItem = currentItem;
                    if (!isItemDisplayable()) {
                        currentItem = null;
                    } else {
                        scheduleNext(pa);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Decides whether currentItem may be shown and sets its start delay. Without an application
     * context the answer is false; a null or non-alert currentItem is always displayable.
     */
    private boolean isItemDisplayable() {
        Context context = BaseApplication.getAppContext();
        boolean displayable = false;
        if (context != null) {
            // When the previous alert has a type below 64 and the current one a type of 64 or
            // above, the current one waits until 600000 ms after previousItem.createdAt. If the
            // previous alert was stamped 240000 ms ago, the delay is 360000 ms; after 600000 ms or
            // more it is 0. Other pairs of alerts get no delay, and a non-alert previousItem
            // leaves the start time untouched.
            if (previousItem instanceof WeatherAlert
                    && currentItem instanceof WeatherAlert) {
                if (((WeatherAlert) previousItem).alertType < 64
                        && ((WeatherAlert) currentItem).alertType >= 64) {
                    long now = System.currentTimeMillis();
                    long diff = now - ((WeatherAlert) previousItem).createdAt;
                    if (diff >= 600000) {
                        ((WeatherAlert) currentItem).setStartTime(0);
                    } else {
                        ((WeatherAlert) currentItem).setStartTime(600000 - diff);
                    }
                } else {
                    ((WeatherAlert) currentItem).setStartTime(0);
                }
            }
            if (currentItem instanceof WeatherAlert) {
                WeatherAlert alert = (WeatherAlert) currentItem;
                // The moment the alert would start is now plus its delay;
                // TimeUtils3.getMillisOfDay turns it into the value that, together with the
                // duration, is compared with endTime.
                long startTime = alert.getStartTime() + System.currentTimeMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(startTime);
                startTime = TimeUtils3.getMillisOfDay(cal);
                Logger7.track(LOG_TAG, StringLookup.decode("") + System.currentTimeMillis() + " " + alert.getStartTime() + " " + alert.getDurationMillis()
                        + " " + alert.endTime);
                // The alert is displayable only if start plus duration stays below endTime. For
                // example, 50400000 plus 3600000 gives 54000000, which fails against an endTime of
                // 54000000 and passes against 54000001.
                if (startTime + alert.getDurationMillis() >= alert.endTime) {
                    Logger7.track(LOG_TAG, StringLookup.decode(""));
                } else {
                    Logger7.track(LOG_TAG, StringLookup.decode(""));
                    displayable = true;
                }
            } else {
                displayable = true;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return displayable;
    }

    /**
     * Removing the reminder
     * @param itemTask is task
     */
    @Override
    public void onNoticeRemoved(ReminderTask itemTask) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Called when the shown alert is removed; it cancels the pop-up, then moves on to the
        // queue head.
        Logger7.track(LOG_TAG, StringLookup.decode("") + pendingQueue.size());
        cancelReminder();
        if (currentItem != null) {
            ((WeatherAlert) currentItem).createdAt = System.currentTimeMillis();
            previousItem = currentItem;
            currentItem = null;
        }
        // currentItem is null at this point, so isItemDisplayable only needs an application
        // context to pass; scheduleNext may still skip pa and poll further entries if pa is not a
        // dismissable kind-1 alert.
        if (!pendingQueue.isEmpty()) {
            ReminderTask pa  = pendingQueue.poll();
            if (pa != null) {
                if (!isItemDisplayable()) {
                    currentItem = null;
                } else {
                    scheduleNext(pa);
                }
            }
        }
        String keysText = StringLookup.decode("");
        int keysTextLength = keysText.length();
        StringBuilder stringBuilder = new StringBuilder(keysText + StringLookup.decode(""));
        for (int i = keysTextLength - 1; i >= 0; i--) {
            stringBuilder.append(keysText.charAt(i));
        }
        stringBuilder.toString().isEmpty();
    }

    /**
     * Clears the pending reminders and dismisses the shown one
     */
    @Override
    public void onRefresh() {
        // Clears the current alert and every queued alert before closing the pop-up, so nothing
        // queued is shown after a refresh.
        currentItem = null;
        pendingQueue.clear();
        dismissReminder();
    }

    /**
     * Drops the pending alerts below type 64
     */
    @Override
    public void onNoticeCancel() {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Iterator.remove is the way to drop entries while walking a PriorityQueue; alerts of
            // type 64 and above stay queued.
            Iterator<WeatherAlert> it = pendingQueue.iterator();
            while (it.hasNext()) {
                if (it.next().alertType < 64) {
                    it.remove();
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Clock view updating
     * @param view is view
     */
    public void setClockView(ClockUpgradeView view) {
        clockView = view;
    }

    /**
     * Getting the clock view
     * @return clock view
     */
    public ClockUpgradeView getClockView() {
        return clockView;
    }

    /**
     * Setting the image of today
     * @param img is image
     */
    public void setTodayImage(GLImageView img) {
        todayImage = img;
        // White tint as the default look; refreshTextStyle later clears it or replaces it
        // depending on the wallpaper mask.
        img.setColorFilter(Color.WHITE);
    }

    /**
     * Long click listener which is needed
     * @param onLongClickListener long click listener which is needed
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The listener is applied only to the inner layouts that already exist and is stored for
        // those inflated later; super.setOnLongClickListener is not called.
        longClickListener = onLongClickListener;
        if (tomorrowLayout != null) {
            tomorrowLayout.setOnLongClickListener(onLongClickListener);
        }
        if (todayLayout != null) {
            todayLayout.setOnLongClickListener(onLongClickListener);
        }
        try {
            List products = new ArrayList(5);
            products.add(StringLookup.decode(""));
            products.add(StringLookup.decode(""));
            products.add(StringLookup.decode(""));
            int productsLength = products.size();
            if (productsLength == 0) {
                return;
            }
            for (int i = 0; i < productsLength; i++) {
                AppLog2.infoDefault(String.valueOf(products.get(i)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Inflation finished
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Marks the data as stale so that the first styling pass shows the empty state until a
        // bind clears the flag.
        markNeedsRefresh();
    }

    /**
     * Marks the view as needing a refresh
     */
    protected void markNeedsRefresh() {
        needsRefresh = true;
    }

    /**
     * Updating of the temperature data
     */
    public void updateTomorrowTemperature() {
        do {
            try {
                List beans = new ArrayList(10);
                beans.add(StringLookup.decode(""));
                beans.add(StringLookup.decode(""));
                beans.add(StringLookup.decode(""));
                int beansLength = beans.size();
                if (beansLength == 0) {
                    break;
                }
                for (int i = 0; i < beansLength; i++) {
                    AppLog2.infoDefault(String.valueOf(beans.get(i)));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                break;
            }
            // Does nothing until bindTomorrowWeather has stored a record and the tomorrow views
            // exist.
            if (tomorrowWeather == null || !tomorrowVisible) {
                break;
            }
            String unit = StringLookup.decode("");
            // The AppSettings2 flag selects the Fahrenheit or the Celsius pair; the assembled
            // format pattern receives the high value first and the low value second.
            if (AppSettings2.getInstance().isFlagF2()) {
                unit += StringLookup.decode("");
                tomorrowTemperatureView.setText(String.format(unit, tomorrowWeather.highF(), tomorrowWeather.lowF()));
            } else {
                unit += StringLookup.decode("");
                tomorrowTemperatureView.setText(String.format(unit, tomorrowWeather.highC(), tomorrowWeather.lowC()));
            }
        } while (false);
        ArrayList strs = new ArrayList(10);
        for (int i = 0; i < 10; i++) {
            if ((i % 2) == 0) {
                strs.add(StringLookup.decode("") + i);
            }
        }
        strs.isEmpty();
    }

    /**
     * View is attached to the window
     */
    @Override
    public void onAttachedToWindow() {
        ArrayList rns = new ArrayList(8);
        for (int i = 0; i < 8; i++) {
            if ((i % 2) == 0) {
                rns.add(StringLookup.decode("") + i);
            }
        }
        if (!rns.isEmpty()) {
            // Draws the current state before any data arrives, then makes the view the launcher's
            // weather callback.
            super.onAttachedToWindow();
            refreshViews();
            Launcher callback = LauncherCore.getInstance().getCallback();
            if (callback != null) {
                callback.setCallback(this);
            }
            // EventBus rejects a second registration of the same subscriber, so each attach must
            // be matched by the unregister in onDetachedFromWindow.
            EventBus.getDefault().register(eventSubscriber);
            if (weatherListener != null) {
                weatherListener.removeDragListener((DragSource.DragListener) this);
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Refreshing of the views
     */
    private void refreshViews() {
        // City text first, then styling, which shows either the icons or the empty state.
        updateEmptyState();
        refreshTextStyle();
    }

    /**
     * Updating of the empty state
     */
    @Override
    public void updateEmptyState() {
        // Only the city text is updated here; the empty layout itself is handled by
        // refreshTextStyle through showEmptyState.
        updateCityText();
    }

    /**
     * Detaching from the window
     */
    @Override
    public void onDetachedFromWindow() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onDetachedFromWindow();
        // Clears the launcher callback set in onAttachedToWindow, then removes the registrations
        // made in onConfigChanged; the CallbackRegistry2 entry and the loader are left as they
        // are.
        Launcher callback = LauncherCore.getInstance().getCallback();
        if (callback != null) {
            callback.setCallback((WeatherBaseLayout) null);
        }
        WeatherStateRegistry.getInstance().unregister(this);
        WeatherNoticeManager.getInstance().removeListener(this);
        WeatherManager2.getInstance().removeListener(WeatherNoticeManager.getInstance());
        EventBus.getDefault().unregister(eventSubscriber);
        // Drops every pending show and hide task, so a reminder that was scheduled but had not yet
        // appeared never appears.
        handler.removeCallbacksAndMessages(null);
        if (weatherListener != null) {
            weatherListener.removeDragListener((DragSource.DragListener) this);
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Accessing the event from the event bus
     * @param event is event which is done
     */
    public void onEvent(IntHolder event) {
        // Value 0 brings the pop-up to the front and value 1 reapplies its theme; events are
        // ignored until a pop-up has been inflated.
        Context context = BaseApplication.getAppContext();
        if (context != null && reminderView != null) {
            switch (event.getValue()) {
                case 0:
                    reminderView.bringToFront();
                    break;
                case 1:
                    if (reminderView != null) {
                        reminderView.applyTheme();
                    }
                    break;
                default:
                    break;
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Binding of the weather data
     * @param weatherData2 is weather data
     */
    @Override
    public void bindWeatherData(WeatherInfo2 weatherData2) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        do {
            // A null argument or a null or empty record map ends the method early; needsRefresh
            // then stays as it was and the base layout is not bound.
            if (weatherData2 == null) {
                break;
            }
            HashMap<Integer, WeatherData2> weatherList = weatherData2.recordMap;

            if (weatherList == null) break;
            if (weatherList.size() < 1) break;
            // dataHolder and flatStyle belong to the base layout; without a range the icons use
            // the daytime style.
            dataHolder = weatherData2.range;
            if (dataHolder == null) {
                flatStyle = true;
            } else {
                flatStyle = dataHolder.isDaytime();
            }

            // Keys are sorted ascending and the lowest key is today: the keys {3, 1, 2} give [1,
            // 2, 3], so today is 1 and tomorrow is 2.
            ArrayList<Integer> keys = new ArrayList<Integer>(weatherList.keySet());
            Collections.sort(keys);
            currentInfo = weatherList.get(keys.get(0));
            // A null value under the lowest key leaves the layouts untouched, but the base bind
            // and the styling below still run.
            if (currentInfo != null) {
                todayImage.setVisibility(GONE);
                if (noDataImage != null) {
                    noDataImage.setVisibility(GONE);
                }
                if (todayLayout == null) {
                    // The today stub is inflated only once; initViews from the base layout runs
                    // right after it, before the tomorrow block uses temperatureView.
                    GLViewStub stub = (GLViewStub) findViewById(R.id.weather_today_layout_stub);
                    todayLayout = (GLRelativeLayout) stub.inflate();
                    todayLayout.setOnClickListener(this);
                    todayLayout.setOnLongClickListener(longClickListener);
                    initViews();
                }
                todayLayout.setVisibility(VISIBLE);
                if (tomorrowLayout == null) {
                    GLViewStub stub =  (GLViewStub) findViewById(R.id.weather_tomorrow_layout_stub);
                    // The tomorrow views are looked up only after their stub has inflated, and
                    // tomorrowVisible is set last, once they exist.
                    tomorrowLayout = stub.inflate();
                    tomorrowThumb = (GLImageView) findViewById(R.id.w_t_thumb);
                    tomorrowTemperatureView = (GLTextView) findViewById(R.id.w_t_temperature);
                    tomorrowDateView = (GLTextView) findViewById(R.id.w_t_date);
                    Typeface typeface = FontLoader.loadTypeface(getContext().getAssets(), StringLookup.decode(""));

                    temperatureView.setTypeface(typeface);
                    tomorrowTemperatureView.setTypeface(typeface);
                    tomorrowDateView.setTypeface(typeface);
                    tomorrowLayout.setOnClickListener(this);
                    tomorrowLayout.setOnLongClickListener(longClickListener);
                    tomorrowVisible = true;
                }

                // The tomorrow layout keeps its space but is invisible when there is no launcher
                // callback.
                if (LauncherCore.getInstance().getCallback() != null) {
                    tomorrowLayout.setVisibility(VISIBLE);
                } else {
                    tomorrowLayout.setVisibility(INVISIBLE);
                }
            }
            super.bindWeatherData(weatherData2);
            updateCityText();
            // needsRefresh is cleared before the tomorrow bind and the styling pass, so
            // refreshTextStyle shows the data instead of the empty state.
            needsRefresh = false;
            bindTomorrowWeather(weatherData2);
            refreshTextStyle();
        } while(false);
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Binding of the weather for tomorrow
     * @param weatherData2 is weather data
     */
    private void bindTomorrowWeather(WeatherInfo2 weatherData2) {
        do {
            try {
                List rules = new ArrayList(10);
                rules.add(StringLookup.decode(""));
                rules.add(StringLookup.decode(""));
                rules.add(StringLookup.decode(""));
                int rulesLength = rules.size();
                if (rulesLength == 0) {
                    break;
                }
                for (int i = 0; i < rulesLength; i++) {
                    AppLog2.infoDefault(String.valueOf(rules.get(i)));
                }
                if (weatherData2 == null) {
                    break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                break;
            }
            HashMap<Integer, WeatherData2> weatherList = weatherData2.recordMap;
            if (weatherList == null) break;
            // Tomorrow needs at least two records; with only one, tomorrowWeather keeps the value
            // of an earlier bind.
            if (weatherList.size() < 2) break;
            if (tomorrowDateView != null) {
                tomorrowDateView.setVisibility(VISIBLE);
            }
            ArrayList<Integer> keys = new ArrayList<Integer>(weatherList.keySet());
            Collections.sort(keys);
            // Second-lowest key after an ascending sort, matching the choice of today in
            // bindWeatherData.
            tomorrowWeather = weatherList.get(keys.get(1));
            // The base layout's bitmap is preferred; a null bitmap falls back to its resource id
            // for the same record and style flag.
            Bitmap iconText = getIconBitmap(tomorrowWeather, true);
            if (tomorrowVisible) {
                if (iconText != null) {
                    tomorrowThumb.setImageBitmap(iconText);
                } else {
                    tomorrowThumb.setImageResource(getIconResId(tomorrowWeather, true));
                }
            }
            updateTomorrowTemperature();
        } while (false);
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Update with the weather data
     * @param weatherData2 is weather data
     */
    @Override
    public void onUpdate(WeatherInfo2 weatherData2) {
        // Loader updates follow the same path as a direct bind.
        bindWeatherData(weatherData2);
    }

    /**
     * Update the widget
     */
    @Override
    public void onUpdate() {
        super.onUpdate();
        // After the base update the tomorrow temperature is redrawn, which picks up a changed unit
        // setting.
        updateTomorrowTemperature();
    }

    /**
     * Applies the text style and the icon colors of the widget
     */
    @Override
    public void refreshTextStyle() {
        do {
            boolean masked = false;
            try {
                List styles = new ArrayList(2);
                styles.add(StringLookup.decode(""));
                styles.add(StringLookup.decode(""));
                styles.add(StringLookup.decode(""));
                int stylesLength = styles.size();
                if (stylesLength == 0) {
                    break;
                }
                for (int i = 0; i < stylesLength; i++) {
                    AppLog2.infoDefault(String.valueOf(styles.get(i)));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                break;
            }
            // Base styling first, then the pop-up theme, so both follow the same text style.
            super.refreshTextStyle();
            if (reminderView != null) {
                reminderView.applyTheme();
            }
            if (tomorrowVisible) {
                applyTextStyle(tomorrowTemperatureView);
                applyTextStyle(tomorrowDateView);
                tomorrowThumb.clearColorFilter();
            }
            // All tints are cleared first so that each branch below starts from an untinted icon.
            todayImage.clearColorFilter();
            if (iconView != null) {
                iconView.clearColorFilter();
            }
            // With a wallpaper mask, icons without data or with stale data are tinted with the
            // mask color; the tomorrow thumb multiplies the color while the today image uses a
            // plain color filter.
            if (WallpaperUtils2.maskEnabled) {
                // icons without weather data take the mask color
                if (tomorrowWeather == null || needsRefresh) {
                    masked = true;
                }
                if (masked) {
                    if (tomorrowVisible) {
                        tomorrowThumb.setColorFilter(WallpaperUtils2.maskColor, PorterDuff.Mode.MULTIPLY);
                    }
                    todayImage.setColorFilter(WallpaperUtils2.maskColor);
                }
                // Records that need the brightness filter darken the main icon by 5 %, and the
                // other icons too when they are not masked; all others get 0.95 alpha, which is
                // set even on masked icons.
                if (needsBrightnessFilter(currentInfo)) {
                    if (iconView != null) {
                        iconView.setColorFilter(brightnessFilter(-0.05f));
                    }
                    if (!masked) {
                        if (tomorrowVisible) {
                            tomorrowThumb.setColorFilter(brightnessFilter(-0.05f));
                        }
                        todayImage.setColorFilter(brightnessFilter(-0.05f));
                    }
                } else {
                    if (iconView != null) {
                        iconView.setAlpha(0.95f);
                    }
                    if (tomorrowVisible) {
                        tomorrowThumb.setAlpha(0.95f);
                    }
                    todayImage.setAlpha(0.95f);
                }
            } else {
                // The unmasked look resets alpha to 1 because the masked branch may have left 0.95
                // behind.
                if (tomorrowVisible) {
                    tomorrowThumb.clearColorFilter();
                    tomorrowThumb.setAlpha(1.0f);
                }
                if (iconView != null) {
                    iconView.setAlpha(1.0f);
                }
                todayImage.setColorFilter(Color.WHITE);
                todayImage.setAlpha(1.0f);
            }
            // The icon is drawn only for fresh data with a non-empty location name; fresh data
            // without a name sets neither the icon nor the empty state.
            if (currentInfo != null && !needsRefresh) {
                if (currentInfo != null && !TextUtils.isEmpty(getLocationName()) && iconView != null) {
                    Bitmap bitmap = getIconBitmap(currentInfo, flatStyle);
                    if (bitmap != null) {
                        iconView.setImageBitmap(bitmap);
                    } else {
                        iconView.setImageResource(getIconResId(currentInfo, flatStyle));
                    }
                }
            } else {
                showEmptyState();
            }
        } while (false);
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Finish
     */
    @Override
    public void onFinished() {
        // Marks the data as stale and redraws, so the widget shows the empty or refresh state
        // until the next bind.
        needsRefresh = true;
        refreshViews();
    }

    /**
     * Setting of the name of the City
     * @param cityName is city name
     */
    public void setCityNameView(GLTextView cityName) {
        cityNameView = cityName;
    }

    /**
     * Updating of the city text
     */
    public void updateCityText() {
        // String.split treats the separator as a regular expression; element 0 is the text before
        // the first match, or the whole name when there is no match.
        cityNameView.setText(getLocationName().split(StringLookup.decode(""))[0]);
    }

    /**
     * Opening of the weather
     * @param hasActions opens the city settings when true
     */
    public void openWeather(boolean hasActions) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        do {
            // Without a city the search activity opens; with hasActions it also opens, with a
            // different decoded argument; otherwise the click is reported and the detail screen
            // opens.
            if (TextUtils.isEmpty(getLocationName())) {
                openSettings(StringLookup.decode(""));
                break;
            }
            if (hasActions) {
                openSettings(StringLookup.decode(""));
                break;
            }
            reportClick(pendingTarget);
            Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
            // The integer extra is passed to WeatherDetailActivity as it stands.
            intent.putExtra(StringLookup.decode(""), 4);
            getContext().startActivity(intent);
        } while(false);
        try {
            List rows = new ArrayList(1);
            rows.add(StringLookup.decode(""));
            rows.add(StringLookup.decode(""));
            rows.add(StringLookup.decode(""));
            int rowsLength = rows.size();
            if (rowsLength == 0) {
                return;
            }
            for (int i = 0; i < rowsLength; i++) {
                AppLog2.infoDefault(String.valueOf(rows.get(i)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Open the settings
     * @param location is location
     */
    private void openSettings(String location) {
        // The given string travels as an extra to WeatherSearchActivity.
        Intent intent = new Intent(getContext(), WeatherSearchActivity.class);
        intent.putExtra(StringLookup.decode(""), location);
        getContext().startActivity(intent);
    }

    /**
     * The forecast opens
     * @param pendingRefresh when the refresh is pending
     */
    @Override
    public void openForecast(boolean pendingRefresh) {
        String keysText = StringLookup.decode("");
        int keysTextLength = keysText.length();
        StringBuilder stringBuilder = new StringBuilder(keysText + StringLookup.decode(""));
        for (int i = keysTextLength - 1; i >= 0; i--) {
            stringBuilder.append(keysText.charAt(i));
        }

            // The detail screen receives the location name, plus a true flag only when a refresh
            // is pending.
            Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(StringLookup.decode(""), getLocationName());
            if (pendingRefresh) {
                bundle.putBoolean(StringLookup.decode(""), true);
            }
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        int igoreCount = 0;
        for (int i = 0; i <= 7; i++) {
            if (igoreCount / 2 == 0) {
                igoreCount--;
            } else {
                igoreCount++;
            }
        }
    }

    /**
     * Reporting of the click
     * @param path is path
     */
    private void reportClick(String path) {
        // One of two decoded values is sent, chosen by whether the data is stale, together with
        // the click path.
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                needsRefresh ? StringLookup.decode("") : StringLookup.decode(""),
                StringLookup.decode(""), path, StringLookup.decode(""), StringLookup.decode(""));
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Shows the no data image and hides the weather layouts
     */
    private void showEmptyState() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // The no-data image is inflated once and opens the weather screen when clicked.
        if (noDataImage == null) {
            noDataImage = (GLImageView) ((GLViewStub) findViewById(R.id.weather_na_image_stub)).inflate();
            noDataImage.setOnClickListener(this);
        }
        // Without a city the prompt text, the N/A icon and the today image are shown; with a city
        // only the refresh icon is shown and the today image is hidden.
        boolean empty = TextUtils.isEmpty(getLocationName());
        if (empty) {
            cityNameView.setText(R.string.weather_widget_set_city);
            noDataImage.setImageResource(R.drawable.ic_weather_na);
            todayImage.setVisibility(VISIBLE);
        } else {
            noDataImage.setImageResource(R.drawable.ic_weather_refresh);
            todayImage.setVisibility(GONE);
        }
        noDataImage.setVisibility(VISIBLE);
        // The data layouts are hidden so that only the no-data image remains visible.
        if (tomorrowLayout != null) {
            tomorrowLayout.setVisibility(GONE);
        }
        if (todayLayout != null) {
            todayLayout.setVisibility(GONE);
        }
        ArrayList cmds = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                cmds.add(StringLookup.decode("") + i);
            }
        }
        cmds.isEmpty();
    }

    /**
     * Restyles the icons when the day time state has changed
     */
    public void refreshDaytime() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The loader is created in onConfigChanged; the restyle waits while it is syncing or while
        // there is no data or range.
        if (loader != null) {
            WeatherSync sync = loader.getWeatherSync();
            if (sync != null && !sync.isSyncing() && currentInfo != null && dataHolder != null) {
                boolean daytime = dataHolder.isDaytime();
                // Restyles only when the daytime state has actually flipped, which avoids
                // redundant refreshes.
                if (daytime != flatStyle) {
                    flatStyle = daytime;
                    refreshTextStyle();
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Opens the weather for the clicked part of the widget
     * @param view is the clicked view
     */
    @Override
    public void onClick(GLView view) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // The today and tomorrow layouts set their own click targets before opening; the no-data
        // image opens without changing pendingTarget.
        if (view == todayLayout) {
            pendingTarget = StringLookup.decode("");
            openWeather(false);
        } else if (view == tomorrowLayout) {
            pendingTarget = StringLookup.decode("");
            openWeather(false);
        } else if (view == noDataImage) {
            openWeather(false);
        }
        int igoreCount = 0;
        for (int i = 0; i <= 7; i++) {
            if (igoreCount / 2 == 0) {
                igoreCount--;
            } else {
                igoreCount++;
            }
        }
    }

    /**
     * The weather onStart
     */
    @Override
    public void onStart() {
    }

    /**
     * Starts the loader and registers the listeners
     */
    @Override
    public void onConfigChanged() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // The loader is created once and reused; start runs before refresh(false).
        if (loader == null) {
            loader = new WeatherLoader(this);
        }
        loader.start();
        loader.refresh(false);
        // Registers the view with the registries and notice manager from which
        // onDetachedFromWindow later removes it.
        CallbackRegistry2.getInstance().register(StringLookup.decode(""), this);
        WeatherStateRegistry.getInstance().register(this);
        WeatherManager2.getInstance().addListener(WeatherNoticeManager.getInstance());
        WeatherNoticeManager.getInstance().addListener(this);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Showing of the reminder
     * @return true when reminder for the weather app is showed
     */
    private boolean isReminderShowing() {
        return reminderShowing;
    }

    /**
     * Hiding of the reminder
     */
    protected void hideReminder() {
        // Unlike cancelReminder, this keeps the pending handler tasks and currentItem, so
        // stopScroll can show the same alert again after a drag; a pending hide task then finds
        // reminderShowing false and does nothing.
        if (isReminderShowing() && reminderView != null) {
            reminderShowing = false;
            reminderView.removeFromParent();
        }
    }

    /**
     * Cancels the shown reminder and its pending callbacks
     */
    protected void cancelReminder() {
        // Needs an application context; removes the pop-up and both handler tasks of the current
        // alert but leaves currentItem set, so callers decide what follows.
        Context context = BaseApplication.getAppContext();
        if (context != null && isReminderShowing() && reminderView != null) {
            reminderShowing = false;
            reminderView.removeFromParent();
            if (currentItem != null && currentItem instanceof WeatherAlert) {
                WeatherAlert ia = (WeatherAlert) currentItem;
                handler.removeCallbacks(ia.onDismiss);
                handler.removeCallbacks(ia.onShow);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Dismissing of the reminder
     */
    protected void dismissReminder() {
        String textStyle = StringLookup.decode("");
        int textStyleLength = textStyle.length();
        StringBuilder stringBuilder1 = new StringBuilder(textStyle + StringLookup.decode(""));
        for (int i = textStyleLength - 1; i >= 0; i--) {
            stringBuilder1.append(textStyle.charAt(i));
        }
        // Same as cancelReminder except that the pop-up closes through dismiss instead of being
        // removed from its parent, and no application context is required.
        if (isReminderShowing() && reminderView != null) {
            reminderShowing = false;
            reminderView.dismiss();
            if (currentItem != null && currentItem instanceof WeatherAlert) {
                WeatherAlert ia = (WeatherAlert) currentItem;
                handler.removeCallbacks(ia.onDismiss);
                handler.removeCallbacks(ia.onShow);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Scheduling of the next show
     * @param itemTask is task
     */
    protected void scheduleNext(ReminderTask itemTask) {
        // Scheduling happens only while no pop-up is showing.
        if ((!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                && !isReminderShowing()) {
            // A dismissable kind-1 alert is shown directly; any other task is neither shown nor
            // queued.
            if (itemTask != null && itemTask.kind == 1 && (itemTask instanceof WeatherAlert) &&
                    ((WeatherAlert) itemTask).dismissable) {
                showIfAllowed((WeatherAlert) itemTask);
            } else { // pop proper alert
                // size() shrinks with each poll while i grows, so at most half the queue, rounded
                // up, is polled: with 4 queued, 2 are polled and 2 stay. Polled entries that do
                // not match are not put back.
                for (int i = 0; i < pendingQueue.size(); i++) {
                    ReminderTask pa = pendingQueue.poll();
                    if (pa != null) {
                        if (pa.kind == 1 && pa instanceof WeatherAlert &&
                                ((WeatherAlert) pa).dismissable) {
                            showIfAllowed((WeatherAlert) pa);
                            break;
                        }
                    }
                }
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Showing of the allowed data, when the reminder is hidden
     * @param item is item
     */
    private void showIfAllowed(final WeatherAlert item) {
        // Re-checks both conditions, because scheduleNext is not the only caller in this class
        // that could reach it with stale state.
        if (isReminderShowing()) {
            return;
        }
        if (item == null) {
            return;
        }
        postItem(item);
    }

    /**
     * Posting of the item
     * @param item type is listed class
     */
    private void postItem(final WeatherAlert item) {
        ArrayList cmds = new ArrayList(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                cmds.add(StringLookup.decode("") + i);
            }
        }
        if (!cmds.isEmpty()) {
            // The show task is kept in the alert's onDismiss field so that cancel, dismiss and
            // stopScroll can remove it from the handler.
            ShowReminderTask shItem = new ShowReminderTask(item);
            long startTime = item.getStartTime();
            item.onDismiss = shItem;
            Logger7.info(LOG_TAG, StringLookup.decode("") + startTime);
            // The delay comes from isItemDisplayable; a delay of zero or less runs the task on the
            // handler's next pass rather than at once.
            if (startTime > 0) {
                handler.postDelayed(shItem, startTime);
            } else {
                handler.post(shItem);
            }
        }
        try {
            List cmds0 = new ArrayList(2);
            cmds0.add(StringLookup.decode(""));
            cmds0.add(StringLookup.decode(""));
            cmds0.add(StringLookup.decode(""));
            int cmds0Length = cmds0.size();
            if (cmds0Length == 0) {
                return;
            }
            for (int i = 0; i < cmds0Length; i++) {
                AppLog2.infoDefault(String.valueOf(cmds0.get(i)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Scheduling of the hiding of the events
     * @param item type is listed class
     */
    private void scheduleHide(final WeatherAlert item) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // The hide task is kept in the alert's onShow field; a duration of zero or less hides
            // the pop-up on the handler's next pass.
            HideReminderTask hiItem = new HideReminderTask();
            long duration = item.getDurationMillis();
            Logger7.info(LOG_TAG, StringLookup.decode("") + duration);
            item.onShow = hiItem;
            if (duration > 0) {
                handler.postDelayed(hiItem, duration);
            } else {
                handler.post(hiItem);
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * Showing of the reminder
     * @param item is item
     */
    private void showReminder(final WeatherAlert item) {
        HashSet<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            // currentItem is set here, at show time, and not when the task is posted.
            currentItem = item;
            if (reminderView == null) {
                // Inflated without a parent, because placeReminder attaches it to the workspace
                // CellLayout.
                reminderView = (WeatherReminderView) LayoutInflater.from(getContext()).inflate(R.layout.weather_reminder_pop_layout, null);
            }
            reminderView.setListener(this);
            // Positions the pop-up from this widget's current bounds before binding the alert.
            placeReminder(getLeft(), getTop(), getRight(), getBottom());
            reminderView.bindReminder(item);
            // Runs only on the first show of an alert: it stamps updatedAt, which stopScroll and
            // the reports measure from, appends a timestamp to the settings key, sends two reports
            // and counts the show for its alertType.
            if (!item.shown) {
                item.updatedAt = System.currentTimeMillis();
                String key = AppSettings2.getInstance().getSettingsKey();
                if (TextUtils.isEmpty(key)) {
                    // An empty key becomes the bare timestamp; otherwise the new timestamp is
                    // appended after a separator, so the key grows by one entry for each first
                    // show.
                    AppSettings2.getInstance().setSettingsKey(String.valueOf(System.currentTimeMillis()));
                } else {
                    AppSettings2.getInstance().setSettingsKey(key + StringLookup.decode("") + String.valueOf(System.currentTimeMillis()));
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), "" + item.getType(),
                        StringLookup.decode(""), new SimpleDateFormat(StringLookup.decode("")).format(new Date()));
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        String.valueOf(item.severity), StringLookup.decode(""), String.valueOf(item.alertType), StringLookup.decode(""), new SimpleDateFormat(StringLookup.decode("")).format(new Date()));
                AppSettings2.getInstance().incrementSlot(item.alertType);
                item.shown = true;
            }
            // Set last, so every check made during the steps above still sees no pop-up.
            reminderShowing = true;
        }
        HashSet<String> set1 = new HashSet<String>(8);
        set1.add(StringLookup.decode(""));
        set1.add(StringLookup.decode(""));
        if (set1.isEmpty()) {
            return;
        }
        set1.add(StringLookup.decode(""));
    }

    /**
     * Layout creation on
     * @param changed is changed
     * @param l is left
     * @param t is top
     * @param r is right
     * @param b is bottom
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps the pop-up under the widget whenever the widget is laid out again.
        if (isReminderShowing()) {
            placeReminder(l, t, r, b);
        }
    }

    /**
     * Placing of the reminder
     * @param l is left
     * @param t is top
     * @param r is right
     * @param b is bottom
     */
    private void placeReminder(int l, int t, int r, int b) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            int[] lc = new int[2];
            getLocationOnScreen(lc);
            // Placement is skipped when either screen coordinate is 0.
            if (lc[0] != 0 && lc[1] != 0) {
                Launcher callback = LauncherCore.getInstance().getCallback();
                if (callback != null) {
                    ItemInfo info = (ItemInfo) getTag();
                    // The widget's tag must be an ItemInfo whose container is not -1; that
                    // container id selects the CellLayout that hosts the pop-up.
                    if (info != null && info.container != -1L) {
                        long wsId = info.container;
                        CellLayout cellLayout = callback.getWorkspace().getCellLayout(wsId);
                        if (cellLayout != null) {
                            if (reminderView != null) {
                                // The pop-up is detached from its old parent first, so it is never
                                // attached twice.
                                GLViewGroup parent = (GLViewGroup) reminderView.getParent();
                                if (parent != null) {
                                    parent.removeView(reminderView);
                                }
                            }
                            // Copies the widget's layout params, then uses the widget's width and
                            // places the pop-up at the widget's left edge and bottom edge: l 0, r
                            // 400, b 300 give a width of 400 at x 0 and y 300. Callers only reach
                            // here after reminderView has been inflated.
                            CellLayout.CellLayoutParams lp = new CellLayout.CellLayoutParams(getLayoutParams());
                            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.weather_reminder_height);
                            lp.width = r - l;
                            lp.setX(l);
                            lp.setY(b);
                            reminderView.setLayoutParams(lp);
                            cellLayout.attachView(reminderView);
                            reminderView.bringToFront();
                        }
                    }
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Hides the reminder when a drag starts
     * @param helper is the drag source
     * @param obj is the dragged info
     * @param action is action
     */
    @Override
    public void onDragStart(GLLayoutHelper helper, Object obj, int action) {
        // Only hides the pop-up; currentItem stays so that stopScroll can restore it.
        hideReminder();
    }

    /**
     * Stopping of the scroll
     */
    @Override
    public void stopScroll() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        // An alert first shown 300000 ms or more ago is dropped together with its tasks; a younger
        // one is scheduled again. Shown 2 minutes ago it returns, shown 6 minutes ago it is
        // dropped.
        if (currentItem != null && currentItem instanceof WeatherAlert) {
            if (System.currentTimeMillis() - ((WeatherAlert) currentItem).updatedAt >= 300000) {
                if (currentItem != null && currentItem instanceof WeatherAlert) {
                    WeatherAlert ia = (WeatherAlert) currentItem;
                    handler.removeCallbacks(ia.onDismiss);
                    handler.removeCallbacks(ia.onShow);
                    currentItem = null;
                }
            } else if (isReminderAllowed()) {
                // scheduleNext does nothing if the pop-up is still showing, and otherwise posts a
                // new show task with the alert's stored start delay.
                scheduleNext(currentItem);
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Checking for whether the reminder is allowed
     * @return true when he reminder is allowed
     */
    protected boolean isReminderAllowed() {
        // Hook for subclasses; ShowReminderTask and stopScroll both consult it.
        return true;
    }

    /**
     * Posted by postItem; it re-checks the state at run time because a pop-up may have appeared or
     * reminders may have been disallowed during the delay, then shows the alert and schedules its
     * hide.
     */
    class ShowReminderTask implements Runnable {
        final WeatherAlert item;

        /**
         * Constructor with the alert item
         * @param item is item
         */
        public ShowReminderTask(WeatherAlert item) {
            this.item = item;
        }

        @Override
        public void run() {
            Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
            if (isReminderShowing() || !isReminderAllowed()) {
                return;
            }
            showReminder(item);
            scheduleHide(item);
        }
    }

    /**
     * Posted by scheduleHide; it acts only if the pop-up is still showing, then dismisses it,
     * stamps createdAt for the 600000 ms rule, reports how long the alert was up and clears
     * currentItem. It does not take the next queued alert itself.
     */
    class HideReminderTask implements Runnable {
        /**
         * Hiding of the reminder
         */
        @Override
        public void run() {
            if (isReminderShowing() && reminderView != null) {
                WeatherAlert item = (WeatherAlert) currentItem;
                dismissReminder();
                if (item != null) {
                    item.createdAt = System.currentTimeMillis();
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), String.valueOf(item.severity), StringLookup.decode(""),
                        String.valueOf(item.alertType), StringLookup.decode(""), String.valueOf(System.currentTimeMillis() - item.updatedAt));
                }
                currentItem = null;
            }
        }
    }

    class EventBusSubscriber {
        /**
         * Forwards the event to the view
         * @param event is the event
         */
        @Subscribe
        public void onEvent(final IntHolder event) {
            WeatherUpgradeView.this.onEvent(event);
        }
    }

    /** Icons of a weather with a picture of its own are dimmed rather than faded on a masked wallpaper. */
    private boolean needsBrightnessFilter(WeatherData2 info) {
        // A null record or a null tier counts as not needing the filter, just like
        // RepeatMode.NONE.
        return info != null && info.getTier() != null && info.getTier() != RepeatMode.NONE;
    }

    /** A filter that changes the brightness by the given share (-0.05f: 5 % darker). */
    private android.graphics.ColorFilter brightnessFilter(float change) {
        // The matrix scales red, green and blue by 1 + change and keeps alpha and the offsets:
        // with -0.05f a channel value of 200 becomes 190, and alpha stays as it was.
        float scale = 1f + change;
        return new android.graphics.ColorMatrixColorFilter(new float[]{
                scale, 0, 0, 0, 0,
                0, scale, 0, 0, 0,
                0, 0, scale, 0, 0,
                0, 0, 0, 1, 0});
    }
}
