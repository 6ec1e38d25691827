package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/** Sets a one-shot wall-clock alarm that wakes the device at the given time. */
public class AlarmScheduler2 {

    public static void schedule(Context context, Long triggerAtMillis, PendingIntent pendingIntent) {
        AlarmHelper.setAlarm(context, AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }
}
