/*
 * Sends an immediate broadcast scoped to the app's own package, then schedules an hourly repeating
 * alarm broadcast. Both go through the single instance that is created on the first getInstance
 * call.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sys.launcher.app.BaseApplication;

public class AlarmScheduler {

    public static final String broadcastAction = StringLookup.decode("");
    public static final String alarmAction = StringLookup.decode("");

    public static AlarmScheduler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * With a null ctx nothing is sent or scheduled, and the method only logs.
     */
    public void triggerSync(Context ctx) {
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }
        if (ctx != null) {
            // Send immediate broadcast, then schedule the repeating alarm
            Intent intent = new Intent(broadcastAction);
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(ctx.getPackageName());
            try {
                // A failed broadcast is swallowed so that the alarm is still scheduled.
                ctx.sendBroadcast(intent);
            } catch (Exception ignored) {}
            Context applicationContext = ctx.getApplicationContext();
            scheduleRepeating(applicationContext);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void scheduleRepeating(Context ctx) {
        Context appCtx = BaseApplication.getAppContext();
        // Scheduling goes ahead when there is no application context, or when that context has a
        // package name.
        if (appCtx == null || appCtx.getPackageName() != null) {
            AlarmManager am = (AlarmManager) ctx.getSystemService(StringLookup.decode(""));

            try {
                Intent intent = new Intent(alarmAction);
                intent.setPackage(ctx.getPackageName());
                long interval = 3600000L;
                // The fixed request code and identical intent match the same PendingIntent on each
                // call, so AlarmManager replaces the earlier alarm instead of adding another.
                PendingIntent pi = PendingIntent.getBroadcast(ctx, 255, intent, PendingIntentFlags.applyFlags(134217728));
                // The first trigger comes 3600000 ms, one hour, from now, and then repeats every
                // hour.
                am.setRepeating(1, System.currentTimeMillis() + 3600000L, interval, pi);
            } catch (Throwable ignore) {
                // Any failure to schedule is silently ignored
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    static class InstanceHolder {
        private static final AlarmScheduler instance = new AlarmScheduler();
    }
}
