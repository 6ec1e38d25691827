/*
 * Static helpers that wrap PrefsStore reads and writes for clean and scan times, device id,
 * package tag and an int setting, build a screen-size key and a date string, and schedule or
 * cancel a repeating alarm. Both alarm methods build the same PendingIntent from the same
 * arguments, which is how cancelAlarm matches what scheduleRepeatingAlarm registered. On Android O
 * and later both wrap the target intent as an extra to TransformService, started as a foreground
 * service.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.king.launcher.applock.util.service.TransformService;
import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleUtil {
    /**
     * Updates PathResolver with the app version code before reading width and height, then joins
     * the two numbers around a decoded separator.
     */
    public static String getCounterKey() {
        PathResolver.setNavigationBarHeight(AppConfig8.getInstance().getVersionCode());
        return String.valueOf(PathResolver.getScreenWidth()) + StringLookup.decode("") + String.valueOf(PathResolver.getScreenHeight());
    }

    /**
     * Formats the current time with a decoded pattern in the default locale; a new
     * SimpleDateFormat per call means no formatter is shared between threads.
     */
    public static String getDateString() {
        String local_date = StringLookup.decode("");
        return new SimpleDateFormat(local_date).format(new Date());
    }

    /**
     * True on API level 16 and above.
     */
    public static boolean isAtLeastJellyBean() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return false;
    }

    public static long getLastCleanTime(Context context) {
        return PrefsStore.getInstance(context).getLastCleanTime();
    }

    public static void setLastCleanTime(Context context, long lastCleanTime) {
        PrefsStore.getInstance(context).setLastCleanTime(lastCleanTime);
    }

    public static long getLastScanTime(Context context) {
        return PrefsStore.getInstance(context).getLastScanTime();
    }

    public static void setLastScanTime(Context context, long lastScanTime) {
        PrefsStore.getInstance(context).setLastScanTime(lastScanTime);
    }

    public static String getDeviceId(Context context) {
        return PrefsStore.getInstance(context).getDeviceId();
    }

    public static void setDeviceId(Context context, String deviceID) {
        PrefsStore.getInstance(context).setDeviceId(deviceID);
    }

    public static String getPackageTag(Context context) {
        return PrefsStore.getInstance(context).getPackageTag();
    }

    /**
     * A null tag is stored as an empty string.
     */
    public static void setPackageTag(Context context, String packageTag) {
        if (packageTag == null) {
            packageTag = "";
        }
        PrefsStore.getInstance(context).setPackageTag(packageTag);
    }

    public static int getIntPref(Context context) {
        return PrefsStore.getInstance(context).getIntPref();
    }

    public static void setIntPref(Context context, int intPref) {
        PrefsStore.getInstance(context).setIntPref(intPref);
    }

    /**
     * interval is in milliseconds; the first run is due at once, and ELAPSED_REALTIME alarms do
     * not wake a sleeping device. Below O the alarm intent goes to getService, so receiverName
     * must be a Service there.
     */
    public static void scheduleRepeatingAlarm(Context context, int interval, Class<?> receiverName, String action) {
        // The loop adds entries for i = 0, 2, 4 and 6, so the list holds four strings and the
        // scheduling block runs on every call.
        List<String> requestIds = new ArrayList<>(7);
        int i = 0;
        while (i < 7) {
            if (i % 2 == 0) {
                requestIds.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
            i++;
        }
        if (!requestIds.isEmpty()) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringLookup.decode(""));
            Intent alarmIntent = new Intent(context, receiverName);
            alarmIntent.setAction(action);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(context, TransformService.class);
                intent.putExtra(StringLookup.decode(""), alarmIntent);
                // With request code 0, and extras not counted in PendingIntent matching, every
                // call on O and later yields the same PendingIntent; FLAG_UPDATE_CURRENT refreshes
                // its extra and setRepeating replaces any earlier alarm for it.
                pendingIntent = PendingIntent.getForegroundService(context, 0, intent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                pendingIntent = PendingIntent.getService(context, 0, alarmIntent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            }
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), (long) interval, pendingIntent);
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    public static void cancelAlarm(Context context, Class<?> receiverName, String action) {
        if (BaseApplication.getAppContext() != null) {
            AlarmManager alarm = (AlarmManager) context.getSystemService(StringLookup.decode(""));
            Intent alarmIntent = new Intent(context, receiverName);
            alarmIntent.setAction(action);
            // Rebuilds the PendingIntent exactly as scheduleRepeatingAlarm does, with the same
            // request code, class and action; otherwise cancel finds no matching alarm.
            alarm.cancel(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, new Intent(context, TransformService.class).putExtra(StringLookup.decode(""), alarmIntent), PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT)) : PendingIntent.getService(context, 0, alarmIntent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT)));
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }
}
