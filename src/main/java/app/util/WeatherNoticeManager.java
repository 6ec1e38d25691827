/*
 * Turns weather results and configured time windows into reminder notices and delivers them to
 * registered listeners on the main thread. One instance is created through the holder class. Its
 * constructor registers a broadcast receiver and subscribes to the weather manager, so onSuccess
 * assembles a WeatherInfo2 and passes it to handleWeather. handleWeather and checkNotices both
 * reload the type codes and the two key arrays from configuration, require all three arrays to
 * have equal length, and use one shared index to pair a type code with its start and end keys.
 * Every built alert goes through dispatchNotice, which hands it to listeners; codes of 64 and
 * above are informational notices that only NoticeDisplay listeners receive.
 */
package app.util;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.weather.alert.WeatherNotifacationHelper;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * Only onSuccess does any work among the weather callbacks; onEmpty and onError leave all state as
 * it is.
 */
public class WeatherNoticeManager implements WeatherManager2.WeatherListener{
    public static final String tag =  StringDecoder.decode("");
    private static final String logTag =  StringDecoder.decode("");
    /**
     * Created empty in the constructor and not read or written anywhere else in this class.
     */
    private ArrayList<ReminderTask> pendingNotices;
    /**
     * Never assigned in the constructor, so cancelNotifications must handle null; that method also
     * resets it to null after clearing it.
     */
    private ArrayList<ReminderTask> scheduledNotices;
    /**
     * Filled by loadTypeCodes from configuration; entry i pairs with primaryKeys[i] and
     * secondaryKeys[i], so the three arrays must stay the same length.
     */
    private Integer[] typeCodes;
    /**
     * Window start values, passed to TimeUtils3.isNowInRange and parseDurationMillis together with
     * the matching secondaryKeys entry.
     */
    private String[] primaryKeys;
    /**
     * Window end values, split from configuration in the same call that sets primaryKeys.
     */
    private String[] secondaryKeys;
    /**
     * Replaced only inside a runnable that setNotices hands to the main thread.
     */
    private ReminderTask[] notices;

    /**
     * Supplies the previous temperature through countRecentDays, and records the run through
     * saveCurrentDate once handleWeather completes normally.
     */
    private LocationStore settings;
    /**
     * Read by index inside runnables posted to the main thread; addListener keeps null and
     * duplicates out of the list.
     */
    private List<NoticeListener> listeners;

    /**
     * checkNotices indexes this with alertType - 64, so code 64 selects the first array, 65 the
     * second, and any other informational code is skipped as out of range.
     */
    private static final int[] infoArrayIds = new int[] {
        R.array.weather_morning_information,
        R.array.weather_evening_information,
    };

    /**
     * Holds at most one context, softly referenced, so the garbage collector can reclaim it under
     * memory pressure.
     */
    class ContextReceiver extends BroadcastReceiver {
        private SoftReference<Context> contextRef;

        @Override
        public void onReceive(final Context context, Intent intent) {
            // The earlier reference is cleared before it is replaced, so only the latest receiving
            // context is held.
            if(contextRef != null && contextRef.get() != null){
                contextRef.clear();
            }

            contextRef = new SoftReference<Context>(context);
            if( StringDecoder.decode("").equals(intent.getAction())) {
                intent.getIntExtra( StringDecoder.decode(""), -1);
            }
        }
    };

    private ArrayList<Object> logItems;
    private ContextReceiver receiver;
    private NotificationManager notificationManager;

    /**
     * The manager calls these through runnables posted to the main thread: onNoticeAdded from
     * dispatchNotice, onNoticeCancel from loadNotices and onRefresh from onStart.
     */
    public static interface NoticeListener {
        public void onNoticeAdded(ReminderTask notice);
        public void onNoticeCancel();
        public void onNoticeRemoved(ReminderTask notice);

        public void onRefresh();
    }

    /**
     * The instance is built the first time SingletonHolder is touched, and JVM class
     * initialisation makes that creation happen only once across threads.
     */
    public static WeatherNoticeManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs once through SingletonHolder. The receiver registration and the weather listener are
     * set up here and nowhere else, so each is registered exactly once.
     */
    private WeatherNoticeManager() {
        pendingNotices = new ArrayList<ReminderTask>();
        settings = LocationStore.getInstance();
        listeners = new ArrayList<WeatherNoticeManager.NoticeListener>();
        logItems = new ArrayList<Object>();
        receiver = new ContextReceiver();

        notificationManager = (NotificationManager) LauncherApplication.getInstance().getSystemService( StringDecoder.decode(""));

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction( StringDecoder.decode(""));
        downloadFilter.addAction( StringDecoder.decode(""));

        // The receiver is registered on the application object, so its lifetime is tied to the
        // process and not to an activity.
        LauncherApplication.getInstance().registerReceiver(receiver, downloadFilter);
        WeatherManager2.getInstance().addListener(this);
    }

    /**
     * Without an app context nothing is cancelled and scheduledNotices is kept as it is. Otherwise
     * each system notification is cancelled by id and the list is dropped.
     */
    public void cancelNotifications() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault( StringDecoder.decode(""));
        } else {
            if (this.scheduledNotices != null) {
                for (int i = 0; i < this.scheduledNotices.size(); i++) {
                    ReminderTask s = this.scheduledNotices.get(i);
                    // A kind of 1 is what marks a task as a WeatherAlert, so the cast below
                    // depends on that tag.
                    if (s.kind == 1) {
                        WeatherAlert w = (WeatherAlert) s;
                        notificationManager.cancel(w.getId());
                    }
                }
                this.scheduledNotices.clear();
            }
            // Setting the field to null after clearing it means the next call skips the loop
            // entirely.
            this.scheduledNotices = null;
        }

        AppLog2.debug( StringDecoder.decode(""),  StringDecoder.decode(""));
    }

    /**
     * Asks every listener to refresh on the main thread, whatever thread calls onStart.
     */
    public void onStart() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }


        MainExecutor.postToMain(new Runnable() {
            @Override
            public void run() {
                for (int i = 0, n = listeners.size(); i < n; i++) {
                    listeners.get(i).onRefresh();
                }
            }
        });

        try {

            ArrayList<String> result = new ArrayList(10);

            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));

            int n = result.size();
            if(n == 0){
                return;
            }
            for (int i = 0; i < n; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(result.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a system notification only for kind 1 alerts marked urgent, and only while the
     * notification setting is on. It is called once for each listener that receives the alert.
     */
    private void showNotification(ReminderTask notice) {
        boolean probe = true;
        try {

            ArrayList<String> result = new ArrayList(3);

            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));

            int n = result.size();
            if(n == 0){
                probe = false;
            }
            for (int i = 0; i < n; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(result.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            probe = false;
        }

        // the notification is skipped when the log list above fails
        if (probe && notice != null && notice.kind == 1) {
            WeatherAlert na = (WeatherAlert) notice;
            // Both handleWeather and checkNotices build every alert with urgent set to false, so
            // their alerts stop at this test.
            if (na.urgent && SettingsStore2.getInstance().isNotiEnabled()) {
                WeatherNotifacationHelper.showWeatherNotification(LauncherApplication.getInstance(), na);
                String key =  StringDecoder.decode("");
                // The window end time in epoch-style millis is reported as the show time; for
                // example, an endTime of 64800000 is sent as the string "64800000".
                String showTime = String.valueOf(na.endTime);
                String weatherSource =  StringDecoder.decode("");
                String changeTime = new SimpleDateFormat( StringDecoder.decode("")).format(new Date());
                EventReporter4.getInstance()
                        .logEvent(false,  StringDecoder.decode(""), key, showTime, weatherSource, changeTime );
            }
        }

        Set<String> types = new HashSet<String>();
        types.add(StringDecoder.decode(""));
        types.add(StringDecoder.decode(""));
        types.add(StringDecoder.decode(""));
        if (types.isEmpty()) {
            return;
        }
        types.add( StringDecoder.decode(""));
    }

    /**
     * contains uses equals, so a second registration of an equal listener is ignored, and null is
     * never stored.
     */
    public void addListener(NoticeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The contains check makes removing an unregistered listener do nothing.
     */
    public void removeListener(NoticeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Tells every non-null listener to cancel its notices, on the main thread. handleWeather calls
     * this after its config checks pass and before it builds new alerts.
     */
    private void loadNotices() {
        AppLog2.verbose( StringDecoder.decode(""),  StringDecoder.decode(""));
        MainExecutor.postToMain(new Runnable() {
            @Override
            public void run() {
                for (int i = 0, n = listeners.size(); i < n; i++) {
                    NoticeListener listener = listeners.get(i);
                    if (listener != null) {
                        listener.onNoticeCancel();
                    }
                }
            }
        });

        try {

            ArrayList<String> result = new ArrayList(8);

            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));

            int n = result.size();
            if(n == 0){
                return;
            }
            for (int i = 0; i < n; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(result.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the notice to listeners from the main thread. A null notice, sent by refreshNotices,
     * still reaches onNoticeAdded but never triggers showNotification.
     */
    private void dispatchNotice(ReminderTask notice) {
        if (! TextUtils.isEmpty( StringDecoder.decode("")) ||
                ! TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            MainExecutor.postToMain(new Runnable() {
                @Override
                public void run() {
                    NoticeListener listener = null;
                    for (int i = 0, n = listeners.size(); i < n; i++) {
                        listener = listeners.get(i);
                        if (listener == null) {
                            continue;
                        }
                        // information notices only go to the notice display
                        if (notice instanceof WeatherAlert
                                && ((WeatherAlert) notice).alertType >= 64) {
                            if ( !( listener instanceof NoticeDisplay) ) {
                                continue;
                            }
                        }
                        String logData =  StringDecoder.decode("");
                        Logger7.info(StringDecoder.decode(""), logData + listener.getClass().getName());
                        if (notice != null) {
                            // This sits inside the listener loop, so showNotification runs once
                            // for each listener that accepts this notice.
                            showNotification(notice);
                        }
                        // This is the same element as listener, which was already checked for null
                        // above.
                        listeners.get(i).onNoticeAdded(notice);
                    }
                }
            });
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault( StringDecoder.decode(""));
        }
    }

    /**
     * Converts weather records and the temperature change into alerts. It keeps only the alerts
     * whose configured time window contains the current time, dispatches them in priority-queue
     * order, reports the joined type codes, and stores the current date.
     */
    public void handleWeather(WeatherInfo2 weather) {
        AppLog2.debug( StringDecoder.decode(""),  StringDecoder.decode("")) ;
        // No comparator is given, so alerts leave the queue in ReminderTask's natural ordering,
        // and ReminderTask must be Comparable for offer to work.
        PriorityQueue<ReminderTask> alerts = new PriorityQueue<ReminderTask>();
        loadTypeCodes();
        loadKeys();
        // Any break out of this labeled block skips the dispatch loop and saveCurrentDate and goes
        // straight to the trailing logging.
        process: {
            if (typeCodes == null || typeCodes.length == 0) {
                Logger7.track(logTag, StringDecoder.decode("") );
                break process;
            }
            // The arrays are parallel. For example, typeCodes [8, 10] needs exactly two primary
            // and two secondary keys, otherwise nothing is processed.
            if (primaryKeys == null || primaryKeys.length != typeCodes.length) {
                Logger7.track(logTag, StringDecoder.decode("") );
                break process;
            }
            if (secondaryKeys == null || secondaryKeys.length != typeCodes.length) {
                Logger7.track(logTag, StringDecoder.decode("") );
                break process;
            }
            List<WeatherData2> records = weather.records;
            // records is dereferenced directly here, so WeatherInfo2 must arrive with a non-null
            // list, as onSuccess provides.
            if (records.size() == 0) {
                Logger7.track(logTag,  StringDecoder.decode(""));
                break process;
            }

            String notiType = null;

            loadNotices();
            // Integer.MAX_VALUE is treated below as meaning there is no stored temperature, which
            // turns off the temperature-change alert.
            int prevTemp = settings.countRecentDays();
            // A value of -1 means no threshold is configured, and that also turns off the
            // temperature-change alert.
            int weatherDelta = getSavedTemperatureDelta();
            boolean useFahrenheit = AppSettings2.getInstance().isFlagF2();

            // Arrays.asList wraps the array rather than copying it, and contains compares the
            // autoboxed int literals below by Integer equality.
            List<Integer> typeList = Arrays.asList(typeCodes);
            if (typeList == null || typeList.isEmpty()) {
                Logger7.track(logTag,  StringDecoder.decode(""));
                break process;
            }
            int alertType = -1;
            int stringId = -1;
            int matchIndex = 0;

            // Each record yields at most one alert. The tier-code ranges do not overlap, so a code
            // whose type is not configured simply falls through to continue. Two records of the
            // same type produce two alerts.
            for (int i = 0, n = records.size(); i < n; i++) {
                WeatherData2 record = records.get(i);
                int condition = record.getTier().getCode();

                // For example, tier code 3 with 8 present in typeCodes gives the rainstorm text
                // and alertType 8.
                if (condition >= 1 && condition <= 6 && typeList.contains(8)) {
                    stringId = R.string.weather_notice_rainstorm;
                    alertType = 8;
                } else if (condition >= 7 && condition <= 15 && typeList.contains(10)) {
                    stringId = R.string.weather_notice_rain;
                    alertType = 10;
                } else if (condition >= 16 && condition <= 23
                        && typeList.contains(9)) {
                    stringId = R.string.weather_notice_thunderstorm;
                    alertType = 9;
                } else if (condition >= 62 && condition <= 65
                        && typeList.contains(7)) {
                    stringId = R.string.weather_notice_freezing_rain;
                    alertType = 7;
                } else if (condition >= 46 && condition <= 58
                        && typeList.contains(6)) {
                    stringId = R.string.weather_notice_snow;
                    alertType = 6;
                } else if (condition >= 40 && condition <= 45
                        && typeList.contains(5)) {
                    stringId = R.string.weather_notice_snowfall;
                    alertType = 5;
                } else if (condition >= 67 && condition <= 71 && typeList.contains(4)) {
                    stringId = R.string.weather_notice_hail;
                    alertType = 4;
                } else if (condition >= 36 && condition <= 37
                        && typeList.contains(3)) {
                    stringId = R.string.weather_notice_sand_storm;
                    alertType = 3;
                } else if (condition == 59 && typeList.contains(2)) {
                    stringId = R.string.weather_notice_tornado;
                    alertType = 2;
                } else if (condition == 60 && typeList.contains(1)) {
                    stringId = R.string.weather_notice_tropical_storm;
                    alertType = 1;
                } else if (condition == 61 && typeList.contains(0)) {
                    stringId = R.string.weather_notice_hurrican;
                    alertType = 0;
                } else {
                    continue;
                }
                // Finds the first index holding the chosen type; with typeCodes [8, 10, 12] and
                // alertType 10, matchIndex becomes 1 and window keys [1] are used.
                matchIndex = 0;

                for (; matchIndex < typeCodes.length; matchIndex++) {
                    if (typeCodes[matchIndex] == alertType) {
                        break;
                    }
                }
                if (matchIndex < 0 || matchIndex >= primaryKeys.length ||
                        matchIndex >= secondaryKeys.length ||
                        stringId == -1) {
                    continue;
                }

                try {
                    // An alert is built only if the current time lies inside this type's window; a
                    // parsing exception is logged and only this record is skipped.
                    if (TimeUtils3.isNowInRange(primaryKeys[matchIndex], secondaryKeys[matchIndex])) {
                        Logger7.track(logTag,  StringDecoder.decode("") + notiType);

                        // The localized text goes into iconUrl, which is the field that carries
                        // the display string for these alerts.
                        notiType = LauncherApplication.getInstance().getResources().getString(stringId);
                        WeatherAlert alert = new WeatherAlert();
                        alert.kind = 1;
                        alert.alertType = alertType;
                        alert.urgent = false;
                        alert.dismissable = true;
                        alert.iconUrl = notiType;
                        alert.lastShownAt = TimeUtils3.parseDurationMillis(primaryKeys[matchIndex]);
                        alert.endTime = TimeUtils3.parseDurationMillis(secondaryKeys[matchIndex]);
                        // 30 minutes, which is 30 * 60 * 1000 = 1,800,000 ms; the long suffix
                        // keeps the product in long arithmetic.
                        alert.durationMillis = 30l * 60 * 1000;
                        alert.priority = 1;
                        alerts.offer(alert);
                    }
                } catch (Exception e) {
                    Logger7.track(logTag,  StringDecoder.decode("") + e.toString());
                }
            }

            if (weather.temperature != null) {
                int curTemp = weather.temperature.currentC;
                // For example, a previous 18 and a current 23 give a delta of 5; with a threshold
                // of 3 the test 3 <= 5 passes and a rise notice is considered.
                int delta = curTemp - prevTemp;

                // A delta of zero never produces an alert, even when the threshold is 0.
                if (prevTemp != Integer.MAX_VALUE && weatherDelta != -1 && delta != 0) {
                    Logger7.info(logTag,  StringDecoder.decode("") + prevTemp +
                        StringDecoder.decode("") + curTemp + StringDecoder.decode("") + weatherDelta
                        + StringDecoder.decode("") + delta);

                    if (weatherDelta <= Math.abs(delta)) {
                        int alertStringId = -1;
                        int noticeType = -1;
                        // If neither branch applies, break process also drops any condition alerts
                        // already queued above, and skips saveCurrentDate.
                        if (delta >= 0 && typeList.contains(12)) {
                            alertStringId = R.string.weather_notice_temperature_rose;
                            noticeType = 12;
                        } else if (typeList.contains(11)) {
                            alertStringId = R.string.weather_notice_temperature_drop;
                            noticeType = 11;
                        } else {
                            break process;
                        }

                        String temperNum;
                        if (useFahrenheit) {
                            temperNum = String.format( StringDecoder.decode(""), Math.abs(delta * 9f / 5 + 32),  StringDecoder.decode("") );
                        } else {
                            // The Celsius text always shows the magnitude, so a drop of 4 is shown
                            // as 4 and the chosen string carries the direction.
                            temperNum = String.format( StringDecoder.decode(""), Math.abs(delta), StringDecoder.decode(""));
                        }

                        // The string resource is used as a format pattern, with temperNum as its
                        // only argument.
                        notiType = String.format( LauncherApplication.getInstance().getResources().getString(alertStringId), temperNum);

                        // The same lookup as for condition alerts, this time finding the window
                        // index for type 12 or 11.
                        matchIndex = 0;
                        for (; matchIndex < typeCodes.length; matchIndex++) {
                            if (typeCodes[matchIndex] == noticeType) {
                                break;
                            }
                        }
                        if (matchIndex >= 0 && matchIndex < primaryKeys.length &&
                                matchIndex < secondaryKeys.length) {
                            try {
                                if (TimeUtils3.isNowInRange(primaryKeys[matchIndex], secondaryKeys[matchIndex])) {
                                    Logger7.track(logTag,  StringDecoder.decode("") + notiType);
                                    WeatherAlert alert = new WeatherAlert();
                                    alert.kind = 1;
                                    alert.alertType = noticeType;
                                    alert.urgent = false;
                                    alert.dismissable = true;
                                    alert.iconUrl = notiType;
                                    alert.lastShownAt = TimeUtils3.parseDurationMillis(primaryKeys[matchIndex]);
                                    alert.endTime = TimeUtils3.parseDurationMillis(secondaryKeys[matchIndex]);
                                    alert.durationMillis = 30l * 60 * 1000;
                                    alert.priority = 1;
                                    alerts.offer(alert);
                                }
                            } catch (Exception e) {
                                Logger7.track(logTag,  StringDecoder.decode("") + e.toString());
                            }
                        }
                    }
                }
            }

            WeatherAlert alert;
            StringBuilder tempResult = new StringBuilder();
            // Alerts are polled in queue order; each type code is added to the report string and
            // then the alert is dispatched at once.
            while (!alerts.isEmpty()) {

                alert = (WeatherAlert) alerts.poll();
                Logger7.track(logTag,  StringDecoder.decode("") + alert.toString());

                // Only the first code goes in without a separator; types 8 and then 12 produce
                // "8", then the separator, then "12".
                if (TextUtils.isEmpty(tempResult.toString())) {
                    tempResult.append(alert.alertType);
                } else {
                    tempResult.append( StringDecoder.decode(""));
                    tempResult.append(alert.alertType);
                }

                dispatchNotice(alert);
            }
            String result = tempResult.toString();
            // The event is reported only when at least one alert was dispatched.
            if (!TextUtils.isEmpty(tempResult)) {
                EventReporter4.getInstance()
                .logEvent(false,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        result);
            }
            // Reached only when the labeled block runs to its end, so a failed check leaves the
            // stored date unchanged.
            settings.saveCurrentDate();
        }

        try {

            ArrayList<String> result = new ArrayList(7);

            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));

            int n = result.size();
            if(n == 0){
                return;
            }
            for (int i = 0; i < n; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(result.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * typeCodes is replaced only when an app context exists and the config string is non-empty;
     * otherwise the previous array, possibly null, is kept.
     */
    private void loadTypeCodes() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String weatherTypes = ConfigReader.getConfigValue(Integer.valueOf(9),  StringDecoder.decode("") ,
                     StringDecoder.decode("") , "");

            if (!TextUtils.isEmpty(weatherTypes)) {
                String[] types = weatherTypes.split( StringDecoder.decode(""));
                if (types != null) {
                    // The array is sized from the split before parsing, so a bad entry leaves the
                    // later slots null while the length still matches the split count.
                    typeCodes = new Integer[types.length];
                    try {
                        for (int i = 0; i < typeCodes.length; i++) {
                            typeCodes[i] = Integer.parseInt(types[i]);
                        }
                    } catch (Exception e) {
                        // entries after a malformed one stay null
                    }
                }
            }
        }

        int sdk = Build.VERSION.SDK_INT;
    }

    private void loadKeys() {
        String mini = StringDecoder.decode("");
        int n = mini.length();
        StringBuilder buflen = new StringBuilder(new StringBuffer().append(mini).append( StringDecoder.decode("")).toString());
        for (int i = n-1 ; i >= 0 ; i--) {
            buflen.append(mini.charAt(i));
        }

            String primaryKeyString = ConfigReader.getConfigValue(Integer.valueOf(9), StringDecoder.decode(""), StringDecoder.decode(""), "");
            String secondaryKeyString = ConfigReader.getConfigValue(Integer.valueOf(9), StringDecoder.decode(""), StringDecoder.decode(""), "");
            // Both key arrays are replaced only when both config strings are non-empty; if either
            // one is missing, the old pair is kept and the callers' length checks decide whether
            // it can be used.
            if (!TextUtils.isEmpty(primaryKeyString) && !TextUtils.isEmpty(secondaryKeyString)) {
                primaryKeys = primaryKeyString.split( StringDecoder.decode(""));
                secondaryKeys = secondaryKeyString.split( StringDecoder.decode(""));
            }

        try {

            ArrayList<String> result = new ArrayList(5);

            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));

            int value = result.size();
            if(value == 0){
                return;
            }
            for (int i = 0; i < value; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(result.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the temperature-change threshold from config group 9, with -1 returned when it is not
     * set.
     */
    private int getSavedTemperatureDelta() {
        int var = ConfigReader.getConfigValue(Integer.valueOf(9), StringDecoder.decode(""), StringDecoder.decode(""), -1);

        return var;
    }

    /**
     * When the network is up and no NoticeDisplay is current, or the current one has finished,
     * listeners get onNoticeAdded(null) on the main thread.
     */
    public void refreshNotices() {
        AppLog2.verbose( StringDecoder.decode(""),  StringDecoder.decode(""));

        if (NetworkState2.isConnected() ) {
            NoticeDisplay noticeDisplay = NoticeDisplay.getCurrent();

            if (noticeDisplay == null || noticeDisplay.isFinished()) {
                dispatchNotice(null);
            }
        }
        AppLog2.info( StringDecoder.decode(""),  StringDecoder.decode(""));
    }

    /**
     * Dispatches the informational notices of type 64 and above whose window contains the current
     * time and has no notice recorded yet. It does this at most while fewer than three timestamps
     * are stored for today, and it needs a context, a network connection and valid config arrays.
     */
    public void checkNotices() {
        Context context = BaseApplication.getAppContext();
        check: {
            if (context == null) {
                AppLog2.warnDefault( StringDecoder.decode(""));
                break check;
            }
            if (!NetworkState2.isConnected()) {
                break check;
            }

            loadTypeCodes();
            loadKeys();

            if (typeCodes == null || typeCodes.length == 0) {
                Logger7.track(logTag, StringDecoder.decode("") );
                break check;
            }
            if (primaryKeys == null || primaryKeys.length != typeCodes.length) {
                Logger7.track(logTag, StringDecoder.decode("") );
                break check;
            }
            if (secondaryKeys == null || secondaryKeys.length != typeCodes.length) {
                Logger7.track(logTag, StringDecoder.decode("") );
                break check;
            }

            // The stored value is a list of earlier notice timestamps joined by the separator;
            // only the first one decides whether the list belongs to today.
            String vers = AppSettings2.getInstance().getSettingsKey();
            String[] oldTimeRanges = vers.split( StringDecoder.decode(""));
            if (oldTimeRanges != null && oldTimeRanges.length > 0) {

                if (!TextUtils.isEmpty(oldTimeRanges[0])) {
                    try {
                        long date = Long.parseLong(oldTimeRanges[0]);
                        // A list from another day is cleared and ignored. A same-day list with
                        // three or more entries, for example "t1", "t2", "t3", stops the whole
                        // check.
                        if (!TimeUtils3.isSameDayMillis(date, System.currentTimeMillis())) {
                            AppSettings2.getInstance().setSettingsKey("");
                            oldTimeRanges = null;
                            Logger7.track(logTag,  StringDecoder.decode(""));
                        } else if (oldTimeRanges.length >= 3) {
                            Logger7.track(logTag,  StringDecoder.decode(""));
                            break check;
                        }
                    } catch (Exception e) {
                        AppSettings2.getInstance().setSettingsKey("");
                    }
                }
            }

            // This holds the index of the most recent code of 64 or more seen so far; for earlier
            // ordinary codes it stays at 0, and their alert type fails the offset test below.
            int last_noti_index = 0;
            for (int index = 0; index < typeCodes.length; index++) {
                if (typeCodes[index] >= 64) {
                    last_noti_index = index;
                }
                try {
                    int alertType = 0;
                    int offset = 0;
                    String str = null;
                    if (last_noti_index < 0 || last_noti_index >= primaryKeys.length ||
                            last_noti_index >= secondaryKeys.length ||
                            !TimeUtils3.isNowInRange(primaryKeys[last_noti_index], secondaryKeys[last_noti_index])) {
                        continue;
                    }

                    boolean hasNoticed = false;

                    // If any stored timestamp falls inside this window, the notice counts as
                    // already shown for the window and is not built again.
                    if (oldTimeRanges != null && oldTimeRanges.length > 0) {
                        for (int i = 0; i < oldTimeRanges.length; i++) {
                            if (!TextUtils.isEmpty(oldTimeRanges[i])) {
                                long lastNoticeTime = Long.parseLong(oldTimeRanges[i]);
                                if (TimeUtils3.isTimeInRange(lastNoticeTime, primaryKeys[last_noti_index], secondaryKeys[last_noti_index])) {
                                    Logger7.track(logTag,  StringDecoder.decode("") +
                                        primaryKeys[last_noti_index] + "  " + secondaryKeys[last_noti_index]);
                                    hasNoticed = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!hasNoticed) {
                        alertType = typeCodes[index];

                        if (alertType < 0) {
                            Logger7.track(logTag,  StringDecoder.decode(""));
                            continue;
                        }
                        // For example, code 65 gives offset 1, and code 10 gives offset -54, which
                        // is then skipped.
                        offset = alertType - 64;

                        if (offset < 0 || offset >= infoArrayIds.length) {
                            Logger7.track(logTag,  StringDecoder.decode(""));
                            continue;
                        }

                        int strArrayId = infoArrayIds[offset];
                        if (strArrayId == 0) {
                            Logger7.track(logTag,  StringDecoder.decode(""));
                            continue;
                        }

                        // The saved slot picks which string of the array to show; a slot outside
                        // the array is logged and skipped.
                        int slot = AppSettings2.getInstance().getSlotValue(alertType);

                        String[] strings = LauncherApplication.getInstance().getResources().getStringArray(strArrayId);
                        if (strings == null || slot < 0 || slot >= strings.length) {
                            Logger7.track(logTag,  StringDecoder.decode("") + slot +  StringDecoder.decode("") + alertType);
                            continue;
                        }

                        str = strings[slot];

                        Logger7.track(logTag,  StringDecoder.decode("") + slot + "  " + str);

                        // Informational alerts differ from weather alerts: they use priority 2, a
                        // duration of 10 minutes (600,000 ms), severity set to the slot, and the
                        // same text in both iconUrl and description.
                        WeatherAlert alert = new WeatherAlert();
                        alert.kind = 1;
                        alert.severity = slot;
                        alert.alertType = alertType;
                        alert.urgent = false;
                        alert.dismissable = true;
                        alert.iconUrl = str;
                        alert.lastShownAt = TimeUtils3.parseDurationMillis(primaryKeys[last_noti_index]);
                        alert.endTime = TimeUtils3.parseDurationMillis(secondaryKeys[last_noti_index]);
                        alert.durationMillis = 10l * 60 * 1000;
                        alert.priority = 2;
                        alert.description = str;

                        // A type of 64 or more means dispatchNotice delivers this only to
                        // NoticeDisplay listeners.
                        dispatchNotice(alert);
                    }
                } catch (Exception e) {
                    Logger7.track(logTag,  StringDecoder.decode("") + e.toString());
                    continue;
                }
            }
        }

        context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * The array is stored on the main thread through runOnMain; without an app context it is not
     * stored at all.
     */
    public void setNotices(final WeatherAlert[] notices) {
        if (BaseApplication.getAppContext() != null) {
            MainExecutor.runOnMain(new Runnable() {
                @Override
                public void run() {
                    WeatherNoticeManager.this.notices = notices;
                }
            });
        }
        AppLog2.verbose( StringDecoder.decode(""),  StringDecoder.decode(""));
    }

    /**
     * Holder class for lazy, thread-safe creation of the single instance returned by getInstance.
     */
    static class SingletonHolder {
        private static WeatherNoticeManager instance = new WeatherNoticeManager();
    }

    /**
     * Requires an app context and non-null identity, range, schedule list and schedule map. The
     * map is filtered into records, put into a WeatherInfo2 with the temperature (which may be
     * null) and passed to handleWeather.
     */
    @Override
    public void onSuccess(LocationResult response) {
        if (BaseApplication.getAppContext() != null && response.identity != null &&
                response.range != null &&
                response.scheduleList != null &&
                response.scheduleMap != null) {
            HashMap<String, ScheduleConfig> scheduleMap = response.scheduleMap;
            ArrayList<ScheduleConfig> schedules = response.scheduleList;
            DateRange range = response.range;
            AppIdentity identity = response.identity;

            HashMap<String, WeatherData2> validMap = ScheduleConfig.buildRecordMap(scheduleMap, identity);

            // A null record map stops here, so handleWeather never runs and existing notices stay
            // as they are.
            if (validMap == null) {
                Logger7.info(logTag,  StringDecoder.decode(""));
            } else {

                ArrayList<WeatherData2> records = ScheduleConfig.buildRecordList(validMap, schedules, identity);
                WeatherInfo2 weather = new WeatherInfo2();
                weather.recordMap = validMap;
                weather.records = records;
                weather.range = range;
                weather.temperature = response.temperature;
                weather.identity = identity;

                Logger7.track(logTag,  StringDecoder.decode(""));
                handleWeather(weather);
            }
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError(int errCode) {
    }
}
