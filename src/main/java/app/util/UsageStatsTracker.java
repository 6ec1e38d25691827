/*
 * Gathers the app's usage sessions for today on a background handler, spreads their durations over
 * 24 hourly buckets and posts the list to a ThemeController on handler 0. Records come from
 * UsageDao. When PreferenceStore holds a start time other than -1, one still-open session from
 * that time to now is added. The same pass counts status-1 records into a launch count saved in
 * UsageCountStore, and it sets lastUsedTime, which getTimeSinceLastUse measures from later.
 */
package app.util;

import android.content.Context;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class UsageStatsTracker {
    private static final String logTag = StringLookup.decode("");
    /**
     * Receives results on handler 0: setItems with the hourly list, or reset2 when there are no
     * records.
     */
    private ThemeController callback;
    /**
     * Start time of the earliest record in the run of status-0 records at the end of the list. It
     * stays 0 until a pass finds one.
     */
    private long lastUsedTime;
    public  UsageStatsTracker(ThemeController callback) {
        this.callback = callback;
    }


    public void collectUsageStats() {
        HashSet<String> ulii = new HashSet<>(3);
        ulii.add(StringLookup.decode(""));

        ulii.add(StringLookup.decode(""));

        if (!ulii.isEmpty()) {
            ulii.add(StringLookup.decode(""));

            // The query and bucketing run on handler 1, off the caller's thread. Results come back
            // through handler 0.
            ThreadManager.getHandler(1).post(new Runnable() {
                @Override
                public void run() {
                    // s is today's formatted date. It is part of the query source and also becomes
                    // the source of the open-session record.
                    String s = TimeUtils3.formatDate(new Date());
                    DateFormat dateFormat = DateFormat.getDateInstance();
                    String date = dateFormat.format(new Date());
                    List<WeatherRecord> fileRxBytes;
                    WeatherRecord rx = new WeatherRecord();
                    rx.setCity(LauncherApplication.getInstance().getPackageName());
                    rx.setSource(StringLookup.decode("") + s +
                    		StringLookup.decode("") + date + StringLookup.decode(""));
                    // The query matches on the app's package name and a source built from both
                    // formatted forms of today's date.
                    fileRxBytes = UsageDao.getInstance().query(rx);
                    Logger7.track(StringLookup.decode(""), StringLookup.decode("") + fileRxBytes.size());

                    List<Long> list = new ArrayList<>();

		     		   // There are 24 buckets, one for each hour of the day, and each adds up
		     		   // milliseconds.
		     		   for(int i=0; i<24; i++) {
		     			   list.add(0L);
		     		   }
                    long size = PreferenceStore.getInstance().getSizeA();
                    Logger7.track(StringLookup.decode(""), StringLookup.decode("") + size);
                    // -1 means no open session is stored. Otherwise a status-0 record is added
                    // that runs from the stored start to now.
                    if(size != -1) {
                        rx = new WeatherRecord();
                        rx.setCity(LauncherApplication.getInstance().getPackageName());
                        // A stored start from an earlier day is clipped to today's local midnight,
                        // so the session fits today's buckets.
                        if (TimeUtils3.formatDate(new Date(size)).equals
                                (TimeUtils3.formatDate(new Date()))) {
                            rx.setTimeMillis(size);
                        } else {
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.HOUR_OF_DAY, 0);
                            c.set(Calendar.MINUTE, 0);
                            c.set(Calendar.SECOND, 0);
                            c.set(Calendar.MILLISECOND, 0);
                            rx.setTimeMillis(c.getTimeInMillis());
                        }
                        rx.setUpdateTimeMillis(Calendar.getInstance().getTimeInMillis());
                        // The record id holds the session length in milliseconds. For example, a
                        // start at 10:00 with now at 10:30 gives 1,800,000.
                        rx.setRecordId(rx.getUpdateTimeMillis() - rx.getTimeMillis());
                        rx.setSource(s);
                        rx.setStatus(0);
                        // Added last, so the backward scan below meets this open record first.
                        fileRxBytes.add(rx);
                    }

                    if(fileRxBytes !=null && fileRxBytes.size() > 0) {
                        int lauccheCounts = 0;
                        for (WeatherRecord r : fileRxBytes) {
                            // Records whose start is after their end are skipped completely: they
                            // are not counted and not bucketed.
                            if (r.getTimeMillis() > r.getUpdateTimeMillis()) {
                                continue;
                            }

                            // Only status-1 records add to the launch count, but records of every
                            // status fill the buckets.
                            if (r.getStatus() == 1) {
                                lauccheCounts ++;
                            }

                            Logger7.track(StringLookup.decode(""), StringLookup.decode("") + r.toString());
                            Calendar c = Calendar.getInstance();
                            c.setTimeInMillis(r.getTimeMillis());

                            int startHour = c.get(Calendar.HOUR_OF_DAY);
                            int startMinute = c.get(Calendar.MINUTE);
                            // On 12-hour devices, a PM reading with an hour under 12 is moved
                            // forward by 12 to keep a 0-23 hour. The end time below gets the same
                            // adjustment.
                            if(android.text.format.DateFormat.is24HourFormat(LauncherApplication.getInstance()) == false
                                    && c.get(Calendar.AM_PM) == Calendar.PM
                                    && startHour < 12){
                                startHour += 12;
                            }

                            c.setTimeInMillis(r.getUpdateTimeMillis());
                            int endHour = c.get(Calendar.HOUR_OF_DAY);
                            int endMinute = c.get(Calendar.MINUTE);
                            if(android.text.format.DateFormat.is24HourFormat(LauncherApplication.getInstance()) == false
                                    && c.get(Calendar.AM_PM) == Calendar.PM
                                    && endHour < 12){
                                endHour += 12;
                            }

                            Logger7.track(StringLookup.decode(""), startHour +
                            		StringLookup.decode("") +
                            		startMinute + StringLookup.decode("") + endHour
                                            + StringLookup.decode("") + endMinute);

                            // Spread the session's duration over the hourly buckets
                            int index = startHour;
                            // The first hour gets 60-startMinute minutes, full middle hours get 60
                            // and endHour gets endMinute; a session within one hour gets
                            // endMinute-startMinute. For example, 9:40 to 11:15 adds 20 minutes to
                            // bucket 9, 60 to bucket 10 and 15 to bucket 11, all in milliseconds.
                            while(index <= endHour){
                                index ++;
                                if(index > endHour){
                                    list.set(index - 1,
                                            list.get(index - 1) + 60000 *
                                                    (startHour== endHour ? endMinute - startMinute : endMinute));
                                }else{
                                    if((index - 1) == startHour){
                                        list.set(index - 1,
                                                list.get(index - 1) + 60000 * (60-startMinute));
                                    }else{
                                        list.set(index - 1, list.get(index - 1) + 60000 * 60);
                                    }
                                }

                            }
                        }
                        // The saved launch count is the number of status-1 records plus one.
                        lauccheCounts++;
                        // Scans backward from the newest record. Each status-0 record moves
                        // lastUsedTime to its start, the first status-1 record stops the scan, and
                        // any other status is passed over.
                        for(int n = fileRxBytes.size()-1; n>=0; n--){
                            rx = fileRxBytes.get(n);
                            if(rx.getStatus() == 0){
                                lastUsedTime = rx.getTimeMillis();
                                continue;
                            }
                            if(rx.getStatus() == 1){
                                break;
                            }
                        }
                        // Saved before the result is posted to handler 0.
                        UsageCountStore.getInstance().setLaunchCount(lauccheCounts);
                        ThreadManager.getHandler(0).post(new Runnable() {
                            @Override
                            public void run() {
                                // The callback gets the same 24-entry list that was filled above.
                                callback.setItems(list);
                            }
                        });
                    }else {
                        // Reached only when the query returned nothing and no open session was
                        // stored, so the callback is told to reset instead of getting buckets.
                        ThreadManager.getHandler(0).post(new Runnable() {
                            @Override
                            public void run() {
                                Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                                callback.reset2();
                            }
                        });
                    }

                }
            });
        }

        // Runs as soon as the task is posted, without waiting for its results.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Read straight from UsageCountStore; collectUsageStats writes only the launch count, not this
     * value.
     */
    public int getUsageCount(){
        return UsageCountStore.getInstance().getUsageCount();
    }

    /**
     * Returns 0 when there is no app context or lastUsedTime is still 0. Otherwise it returns the
     * milliseconds from lastUsedTime to now, or from today's midnight if lastUsedTime fell on an
     * earlier day. For example, lastUsedTime 08:00 today, checked at 09:30, gives 5,400,000.
     */
    public long getTimeSinceLastUse(){
        long rxTotalTime = 0;
        Context context = BaseApplication.getAppContext();
        if( context != null && lastUsedTime != 0 ) {

            long time = lastUsedTime;
            if(!TimeUtils3.formatDate(new Date(lastUsedTime)).equals
                    (TimeUtils3.formatDate(new Date()))) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                time = c.getTimeInMillis();
            }
            rxTotalTime = Calendar.getInstance().getTimeInMillis() - time;
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return rxTotalTime;
    }

    /**
     * Returns the count that collectUsageStats last saved.
     */
    public int getLaunchCount(){
        return UsageCountStore.getInstance().getLaunchCount();
    }

}
