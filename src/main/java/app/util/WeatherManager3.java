/*
 * Keeps an activity's weather cards in step with a background weather sync. The constructor builds
 * a cache and a sync, starts the sync's scheduler, registers this object with WeatherSync and
 * creates the cards using the stored day mode. It then asks for a first refresh. Sync events come
 * in through the WeatherCallback methods and are passed to each card in the order the cards were
 * added. destroy unregisters from WeatherSync, tears the cards down and sets the observer list to
 * null, so nothing that walks the observers can run after it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * manages data refresh and view updates
 */
public class WeatherManager3 implements WeatherCallback {

    /**
     * Reads a system setting through the context's content resolver and compares it with a fixed
     * value. A null context skips the lookup and returns true (24-hour). A missing setting gives
     * null, which never equals the value, so the result is false.
     */
    public static boolean is24HourFormat(Context ctx) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean is24Hour = true;
        if (ctx != null) {
            String value = Settings.System.getString(ctx.getContentResolver(), StringDecoder.decode(""));
            is24Hour = StringDecoder.decode("").equals(value);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return is24Hour;
    }

    /**
     * Returns an empty string when the context is null or the timestamp is zero or negative.
     */
    public static String formatTime(Context ctx, long timestamp) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        String time = "";
        if (ctx != null && timestamp > 0) {
            boolean is24Hour = is24HourFormat(ctx);
            String dateFormat = StringDecoder.decode("");
            if (is24Hour) {
                dateFormat = StringDecoder.decode("");
            }
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Date netTimesdf = new Date();
            netTimesdf.setTime(timestamp);
            String date = sdf.format(netTimesdf);
            // Keeps the five characters at indexes 11 to 15 of the formatted date, so the pattern
            // must produce at least 16 characters. A shorter result throws
            // StringIndexOutOfBoundsException.
            time = date.substring(11, 16);
            if (!is24Hour) {
                // The morning or afternoon label is taken from the current clock, not from the
                // formatted timestamp.
                Calendar cal = Calendar.getInstance();
                int amPm = cal.get(Calendar.AM_PM);
                String ampmString = "";
                if (amPm == Calendar.PM) {
                    ampmString = ctx.getResources().getString(R.string.weather_detailed_afternoon);
                } else {
                    ampmString = ctx.getResources().getString(R.string.weather_detailed_morning);
                }
                time += " " + ampmString;
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return time;
    }

    private Activity activity;
    private WeatherSync sync;
    /**
     * The same cache is handed to the sync, and isRefreshDue reads the last update time from it.
     */
    private WeatherCache timestampStore;
    /**
     * The detail card, which restoreState, pauseUpdates, resumeUpdates and updateDayMode call
     * directly. It is set in initComponents, so those methods depend on initComponents having run.
     */
    private WeatherDetailCard refresher;
    /**
     * Stays null until showPopupIfNeeded finds a pending wizard, which is why dismissPopup checks
     * it for null.
     */
    private WeatherWizard popup;
    private List<WeatherCardBase> observers = new ArrayList<WeatherCardBase>();
    /**
     * Assigned only in refreshData, from isRefreshDue. Nothing in this class resets it when a sync
     * finishes.
     */
    private boolean refreshing = false;
    /**
     * The day mode last handed to the cards. updateDayMode compares the stored flag with it to
     * decide whether the cards need updating.
     */
    private boolean dayMode;
    private LocationStore settings = LocationStore.getInstance();


    /**
     * The cache, sync and cards all exist before refreshData(true) runs, so the first refresh
     * works against a live sync and every card is in place to receive forwarded events.
     */
    public WeatherManager3(Activity activity) {
        this.activity = activity;
        this.timestampStore = new WeatherCache();
        this.sync = new WeatherSync(this.timestampStore, WeatherSync.UpdateMode.DEFAULT);
        sync.setEnabled(true);
        this.sync.getScheduler().start();
        WeatherSync.register(this);
        AppSettings2 pspref = AppSettings2.getInstance();
        dayMode = pspref.isFlagF2();
        initComponents();
        refreshData(true);
    }

    private void initComponents() {
        HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));
            // The detail card is stored in refresher as it is added. Because it is added first, it
            // receives every forwarded event before the other cards.
            addObserver(refresher = new WeatherDetailCard(activity, this, dayMode));
            addObserver(new WeatherPanelA(activity, this, dayMode));
            addObserver(new WeatherCardView2(activity, this, dayMode));
            addObserver(new WeatherCardView(activity, this, dayMode));
            addObserver(new BodyFeelCard(activity, this, dayMode));
            addObserver(new WeatherNativeAdLoader(activity, this));
        }
        int f2f2 = 0;
        for (int i = 0; i <= 2; i++) {
            if (f2f2 / 2 == 0)
                f2f2--;
            else
                f2f2++;
        }
    }

    /**
     * refreshes weather data now if it is due, otherwise schedules the refresh
     *
     * @param force selects the longer refresh interval and is passed on to the sync
     */
    public void refreshData(boolean force) {
        // the sync is only touched once all entries have been logged
        refresh:
        {
            try {
                ArrayList<String> spTypeList = new ArrayList<String>(4);
                spTypeList.add(StringDecoder.decode(""));
                spTypeList.add(StringDecoder.decode(""));
                spTypeList.add(StringDecoder.decode(""));
                int spSize = spTypeList.size();
                if (spSize == 0) {
                    break refresh;
                }
                for (int i = 0; i < spSize; i++) {
                    final String sn = "" + spTypeList.get(i);
                    AppLog2.infoDefault(sn);
                }
            } catch (Exception f) {
                f.printStackTrace();
                break refresh;
            }
            // Any running sync is stopped before the decision. Example: with the last update one
            // hour old, force false makes the refresh due, so syncNow runs. Force true uses the
            // two-hour limit, so the refresh is not due and scheduleSync(true) runs instead.
            if (sync != null) {
                sync.stop();
                refreshing = isRefreshDue(force);
                if (refreshing) {
                    sync.syncNow(force);
                } else {
                    sync.scheduleSync(force);
                }
            }
        }
        final String xz = StringDecoder.decode("");
        final int x = xz.length();
        StringBuilder sn = new StringBuilder(xz + StringDecoder.decode(""));
        for (int i = (x - 1); i >= 0; i--) {
            sn.append(xz.charAt(i));
        }
        sn.toString().isEmpty();
    }

    /**
     * restarts the sync and requests a refresh when the host resumes
     *
     * @param force passed on to the refresh request
     */
    public void onResume(boolean force) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkgname = ctx.getPackageName();
            AppLog2.infoDefault(pkgname);
        }

        if (sync != null) {
            sync.stop();
            // Unlike refreshData, this does not check whether a refresh is due and leaves that
            // decision to requestRefresh.
            sync.requestRefresh(force);
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * @return true if data refresh is in progress, false otherwise
     */
    public boolean isRefreshing() {
        return this.refreshing;
    }

    /**
     * @param force true to use the two hour interval instead of thirty minutes
     * @return true if the last update is older than the refresh interval
     */
    private boolean isRefreshDue(boolean force) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean due = false;
        if (sync != null) {
            // While the location settings report enabled, this always returns false, whatever the
            // age of the cached data.
            if (!settings.isEnabled()) {
                long then = timestampStore.getTimestamp();
                // Times are in milliseconds: 7,200,000 is two hours and 1,800,000 is thirty
                // minutes. A cached timestamp of zero makes the difference the whole current epoch
                // time, so such a cache counts as due.
                due = (System.currentTimeMillis() - then) > (force ? 7200000 : 1800000);
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return due;
    }

    /**
     * extract city code from its arguments
     *
     * @return city code, empty if not available
     */
    public String getCityCode() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkgname = ctx.getPackageName();
            AppLog2.infoDefault(pkgname);
        }
        String code = "";
        // Up to four keys are tried in order and the first one present wins. If the map holds null
        // for that key, the result is null. A null map, or one with none of the keys, leaves the
        // empty string.
        HashMap<String, String> args = settings.buildTrackingParams();
        if (args != null) {
            if (args.containsKey(StringDecoder.decode(""))) {
                code = args.get(StringDecoder.decode(""));
            } else {
                if (args.containsKey(StringDecoder.decode(""))) {
                    code = args.get(StringDecoder.decode(""));
                } else {
                    if (args.containsKey(StringDecoder.decode(""))) {
                        code = args.get(StringDecoder.decode(""));
                    } else {
                        if (args.containsKey(StringDecoder.decode(""))) {
                            code = args.get(StringDecoder.decode(""));
                        }
                    }
                }
            }
        }
        // The code becomes null whenever the application context reports a null package name.
        Context ctx3 = BaseApplication.getAppContext();
        if (ctx3 != null) {
            String pkgname = ctx3.getPackageName();
            if (pkgname == null) {
                code = null;
            }
        }

        return code;
    }


    /**
     * registers an observer for data changes
     *
     * @param observer observer to notify
     */
    public void addObserver(WeatherCardBase observer) {
        // No duplicate check is made, so a card added twice receives each event twice.
        observers.add(observer);
    }


    @Override
    public void notifyRefreshStarted() {
        Iterator<WeatherCardBase> it = observers.iterator();
        while (it.hasNext()) {
            WeatherCardBase widget = it.next();
            widget.notifyRefreshStarted();
        }
    }

    @Override
    public void notifyWeatherChanged(WeatherCallback.LoadStatus status) {
        Iterator<WeatherCardBase> it = observers.iterator();
        while (it.hasNext()) {
            WeatherCardBase widget = it.next();
            widget.notifyWeatherChanged(status);
        }
    }

    @Override
    public void onDataLoaded(HashMap<String, String> args, String cityCode, boolean forcesync) {
        Iterator<WeatherCardBase> it = observers.iterator();
        while (it.hasNext()) {
            WeatherCardBase widget = it.next();
            widget.onDataLoaded(args, cityCode);
        }
    }


    @Override
    public void onWeatherUpdated(WeatherInfo2 request, WeatherCallback.LoadStatus status) {
        String aRaw = StringDecoder.decode("");
        int iLen = aRaw.length();
        String eItem = StringDecoder.decode("");
        StringBuilder sn = new StringBuilder(aRaw + eItem);
        for (int i = (iLen - 1); i >= 0; i--) {
            sn.append(aRaw.charAt(i));

        }
        // While the sync is busy, the cards get no update and no wizard is shown, so a busy period
        // drops the event rather than queueing it.
        if (!sync.isBusy()) {
            showPopupIfNeeded();

            Iterator<WeatherCardBase> it = observers.iterator();
            while (it.hasNext()) {
                WeatherCardBase widget = it.next();
                widget.onWeatherUpdated(request, status);
            }
        }
        HashSet<String> keys = new HashSet<>(1);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringDecoder.decode(""));
    }


    /**
     * The wizard is marked shown right after it is displayed, so it appears once for each time the
     * pending flag is set. Each call that finds the flag set replaces popup with a new wizard.
     */
    private void showPopupIfNeeded() {
        if (AppSettings2.getInstance().isWizardPending()) {
            popup = new WeatherWizard(activity);
            popup.showWizard();
            AppSettings2.getInstance().setWizardShown();
        }
    }


    public WeatherSync getSync() {
        return this.sync;
    }

    /**
     * tells all registered hosted weather views to restore their internal state from the bundle
     *
     * @param state bundle to restore hosted views state from
     */
    public void restoreState(Bundle state) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkgname = ctx.getPackageName();
            AppLog2.infoDefault(pkgname);
        }
        // state must not be null. A missing address key restores an empty address on the detail
        // card.
        String address = (state.containsKey(StringDecoder.decode("")) ? state.getString(StringDecoder.decode(""), "") : "");
        refresher.setAddress(address);

        // An absent flag reads as false, so the default path re-runs refreshData(false) instead of
        // resetting the sync.
        if (state.getBoolean(StringDecoder.decode(""))) {
            sync.resetSync(false);
        } else {
            refreshData(false);
        }

        HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringDecoder.decode(""));
    }

    /**
     * clean up resources, unregister self from observer pattern
     */
    public void destroy() {
        // With no application context, only the warning is logged. The sync stays registered, and
        // the cards and activity reference are kept.
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (sync != null) {
                WeatherSync.unregister(this);
                sync.stop();
            }

            Iterator<WeatherCardBase> it = observers.iterator();
            while (it.hasNext()) {
                WeatherCardBase widget = it.next();
                // Each card is told to release its own resources before the list and the activity
                // reference are dropped.
                widget.onDestroy();
            }

            observers.clear();
            observers = null;
            activity = null;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * find out when last update occurred
     *
     * @return timestamp
     */
    public long getLastUpdate() {
        long then = 0L;
        if (sync != null) {
            // Reads the timestamp from the location settings, not from the cache that isRefreshDue
            // uses. It returns 0 when there is no sync.
            then = settings.getLastTimestamp();
        }
        return then;
    }

    public void pauseUpdates() {
        // Only the detail card's onShow is called; no other card is notified.
        refresher.onShow();
    }

    public void resumeUpdates() {
        // Only the detail card's hideBanner is called; no other card is notified.
        refresher.hideBanner();
    }

    /**
     * update day mode of hosted view, pass down to all observers
     */
    public void updateDayMode() {
        HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));
            boolean f2 = AppSettings2.getInstance().isFlagF2();
            // Cards receive setDayMode only when the stored flag differs from the last applied
            // mode. The detail card's banner is shown and the event is logged on every call.
            if (f2 != dayMode) {
                Iterator<WeatherCardBase> it = observers.iterator();
                while (it.hasNext()) {
                    WeatherCardBase widget = it.next();
                    widget.setDayMode(f2);
                }
            }
            dayMode = f2;

            refresher.showBanner();
            long count = 0;
            // The logged count is always 0.
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""), String.valueOf(count));
        }

        final String xz = StringDecoder.decode("");
        final int x = xz.length();
        StringBuilder sn = new StringBuilder(xz + StringDecoder.decode(""));
        for (int i = (x - 1); i >= 0; i--) {
            sn.append(xz.charAt(i));

        }
        sn.toString().isEmpty();
    }

    public boolean dismissPopup() {
        // Returns true only when an existing wizard was showing and has now been hidden. Otherwise
        // nothing changes and it returns false.
        if (popup != null && popup.isShowing()) {
            popup.hideWizard();
            return true;
        }
        return false;
    }

}
