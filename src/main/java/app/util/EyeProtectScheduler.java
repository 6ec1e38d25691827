/*
 * Runs the daily start and end alarms for an eye-protect time window and brings the protection
 * state in line with that window whenever the schedule is rebuilt. A singleton, created on the
 * first getInstance call, holds the application context, the AlarmManager and the two
 * PendingIntents. updateSchedule first calls cancelAlarms, then adjusts the state, reports the
 * outcome, and registers two daily repeating alarms that send the same broadcast action with
 * different extra values.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.king.launcher.LauncherApplication;
import com.king.launcher.eyeprotect.EyeProtectManager;

import java.util.Date;
import java.util.HashSet;

public class EyeProtectScheduler {
    private static final String logTag = StringLookup.decode("");
    public static final String alarmAction = StringLookup.decode("");
    public static final String extraKey = StringLookup.decode("");
    public static final String extraValueStart = StringLookup.decode("");
    public static final String extraValueEnd = StringLookup.decode("");
    private static EyeProtectScheduler instance;
    private Context context = LauncherApplication.getContext();
    private AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(StringLookup.decode(""));
    /**
     * Both intents stay null until the first updateSchedule call, so cancelAlarms before then
     * cancels nothing.
     */
    private PendingIntent startIntent;
    private PendingIntent endIntent;

    public static EyeProtectScheduler getInstance() {
        if (instance == null) {
            instance = new EyeProtectScheduler();
        }
        return instance;
    }

    private EyeProtectScheduler() {
    }

    /**
     * With isCancel true, this can only switch protection on, and only once it has been accepted.
     * Otherwise it switches protection on when inside the window and off when outside it. addFlag
     * records what happened: 0 for no change, 1 for switched on, 2 for switched off.
     */
    public void updateSchedule(boolean isCancel) {
        Date startTime;
        int addFlag = 0;
        int i = 0;
        for (int j = 0; j <= 5; j++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        DebugLog.track(logTag, StringLookup.decode(""));
        // Clears the alarms saved by an earlier call before new ones are registered.
        cancelAlarms();
        startTime = EyeProtectManager.getInstance().getStartTime();
        Date endTime = EyeProtectManager.getInstance().getEndTime();
        boolean isValid = TimeRangeUtils.isInTimeWindow(startTime, endTime);
        if (isCancel) {
            if (isValid && EyeProtectPrefs.getInstance().isAccepted() && !EyeProtectPrefs.getInstance().isEnabled()) {
                EyeProtectManager.getInstance().notifyTimeChanged(5);
                addFlag = 1;
            }
            // The isCancel path reports only whether protection was switched on, using one of two
            // fixed labels instead of the numeric flag.
            SubSettingActivity.reportClickEvent(StringLookup.decode(""), addFlag != 0 ? StringLookup.decode("") : StringLookup.decode(""), EyeProtectPrefs.getInstance().getFirstToken(), EyeProtectPrefs.getInstance().getSecondToken());
        } else {
            if (isValid && !EyeProtectPrefs.getInstance().isEnabled()) {
                EyeProtectManager.getInstance().notifyTimeChanged(5);
                addFlag = 1;
            } else if (!isValid && EyeProtectPrefs.getInstance().isEnabled()) {
                EyeProtectManager.getInstance().sendIntervalIntent(5);
                addFlag = 2;
            }
            SubSettingActivity.reportClickEvent(StringLookup.decode(""), "" + addFlag, EyeProtectPrefs.getInstance().getFirstToken(), EyeProtectPrefs.getInstance().getSecondToken());
        }
        long current = System.currentTimeMillis();
        long startMillis = startTime.getTime();
        // A trigger time already in the past is moved forward by one day (86,400,000 ms) so the
        // first alarm is in the future. For example, a start one hour ago becomes 23 hours from
        // now.
        if (current > startMillis) {
            startMillis += 24 * 60 * 60 * 1000;
        }
        long endMillis = endTime.getTime();
        if (current > endMillis) {
            endMillis += 24 * 60 * 60 * 1000;
        }
        this.startIntent = createStartIntent(this.context);
        // Inexact repeating alarms let the system batch and delay delivery, so the trigger can
        // land somewhat after startMillis each day.
        this.alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, startMillis, 24 * 60 * 60 * 1000, this.startIntent);
        this.endIntent = createEndIntent(this.context);
        this.alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, endMillis, 24 * 60 * 60 * 1000, this.endIntent);
        DebugLog.track(logTag, StringLookup.decode("") + startMillis + StringLookup.decode("") + endMillis);
        String intentInfoEnd = StringLookup.decode("");
        StringBuilder intentInfoStart = new StringBuilder(intentInfoEnd + StringLookup.decode(""));
        int startIndex = intentInfoEnd.length();
        for (int k = startIndex - 1; k >= 0; k--) {
            intentInfoStart.append(intentInfoEnd.charAt(k));
        }
        intentInfoStart.toString().isEmpty();
    }

    public void cancelAlarms() {
        HashSet<String> markers = new HashSet<>(8);
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringLookup.decode(""));
            DebugLog.track(logTag, StringLookup.decode(""));
            // Cancels only when both intents exist. They are always created together in
            // updateSchedule.
            if (this.alarmManager != null && startIntent != null && endIntent != null) {
                DebugLog.track(logTag, StringLookup.decode(""));
                this.alarmManager.cancel(this.startIntent);
                this.alarmManager.cancel(this.endIntent);
            }
        }
        AppLog.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    private static PendingIntent createStartIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(alarmAction);
        // The extra value is what lets the receiver tell a start alarm from an end alarm, since
        // both use the same action.
        intent.putExtra(extraKey, extraValueStart);
        // Request code 0 here and 1 in createEndIntent keep the two broadcasts as separate
        // PendingIntents. Intents that differ only in extras would otherwise match, and
        // FLAG_UPDATE_CURRENT would overwrite one with the other.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static PendingIntent createEndIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(alarmAction);
        intent.putExtra(extraKey, extraValueEnd);
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
