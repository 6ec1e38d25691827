package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sys.launcher.app.BaseApplication;

/** Schedules the next remote config refresh: UpdateReceiver fetches and schedules again. */
public class CloudConfigScheduler {
    private static final long REFRESH_INTERVAL = 4 * 60 * 60 * 1000L;

    public void scheduleRefresh() {
        Context context = BaseApplication.getAppContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent refresh = PendingIntent.getBroadcast(context, 0, new Intent(context, UpdateReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + REFRESH_INTERVAL, refresh);
    }
}
