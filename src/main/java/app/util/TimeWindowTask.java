/*
 * Runs a Runnable at a fixed rate through TaskScheduler6, but on each tick the Runnable runs only
 * if a launcher context exists, the device is on Wi-Fi, and the current local hour lies in the
 * window from startHour to endHour. A window may wrap past midnight. start always cancels any
 * earlier schedule before creating a new DelayedTask, so one instance drives at most one scheduled
 * task, and stop cancels it and drops the reference.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.format.Time;

public class TimeWindowTask {
    private DelayedTask task;
    private Runnable action;
    private long delayMillis, periodMillis, startHour, endHour;
    private boolean active = false;
    private String tag;
    private boolean verbose;

    public TimeWindowTask(Runnable action, long delayMillis, long periodMillis,
                          long startHour, long endHour, String tag, boolean verbose) {
        this.action = action;
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
        this.startHour = startHour;
        this.endHour = endHour;
        this.tag = tag;
        this.verbose = verbose;
    }

    /**
     * Same as the full constructor, with verbose set to false.
     */
    public TimeWindowTask(Runnable action, long delayMillis, long periodMillis, long startHour, long endHour, String tag) {
        this(action, delayMillis, periodMillis, startHour, endHour, tag, false);
    }

    public void start() {
        int x = 0;
        for (int i = 0; i <= 4; i++) {
            x += (x / 2 == 0) ? -1 : 1;
        }

        // Cancelling first keeps repeated start calls from stacking several schedules of the same
        // action.
        stop();
        task = new DelayedTask() {
            @Override
            public void run() {
                // The checks run on every tick rather than once at start, so leaving Wi-Fi or the
                // hour window only skips ticks and the schedule keeps running.
                if (action != null && isAllowedNow()) {
                    action.run();
                }
            }
        };
        TaskScheduler6.getInstance().scheduleFixedRate(task, delayMillis, periodMillis);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    public void stop() {
        if (task != null) {
            TaskScheduler6.getInstance().cancel(task);
            task = null;
        }
    }

    private boolean isAllowedNow() {
        AppLog2.verbose(StringDecoder.decode(
                ""), StringDecoder.decode(""));
        boolean allowed = true;
        Context context = LauncherCore.getInstance().getContext();
        // A null context or a connection other than Wi-Fi rejects the tick before the hour is
        // checked.
        if (context == null) {
            logMessage(StringDecoder.decode(
                    ""));
            allowed = false;
        } else if (!NetworkUtils4.isWifi(context)) {
            logMessage(StringDecoder.decode(
                    ""));
            allowed = false;
        } else {
            touchFlag();
            Time time = new Time();
            time.setToNow();
            int hour = time.hour;
            // When startHour > endHour the allowed window wraps past midnight.
            if (startHour > endHour) {
                // With startHour 22 and endHour 6, hours 23 and 3 pass and hour 12 is rejected;
                // both ends are inclusive.
                if ((hour >= startHour) || (hour <= endHour)) {
                    allowed = true;
                } else {
                    logMessage(StringDecoder.decode(
                            ""));
                    allowed = false;
                }
            } else {
                // With startHour 9 and endHour 17, hours 9 through 17 pass and hours 8 and 18 are
                // rejected; an equal start and end allow only that one hour.
                if ((hour < startHour) || (hour > endHour)) {
                    logMessage(StringDecoder.decode(
                            ""));
                    allowed = false;
                } else {
                    allowed = true;
                }
            }
        }

        int x = 0;
        for (int i = 0; i <= 5; i++) {
            x += (x / 2 == 0) ? -1 : 1;
        }
        return allowed;
    }

    private void logMessage(final String message) {
    }

    private void touchFlag() {
        boolean enabled = verbose;
    }

}
