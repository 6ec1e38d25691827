/*
 * Represents one weather alert as a ReminderTask, carrying its type, severity, timing, text and
 * show or dismiss callbacks. Alerts sort by alertType through compareTo, and getIconResId maps the
 * same type to a drawable resource.
 */
package app.util;

import com.king.launcher.R;
import com.king.launcher.weather.alert.WeatherNotifacationHelper;

public class WeatherAlert extends ReminderTask implements Comparable {

    public int alertType;
    public boolean urgent;
    public boolean dismissable;
    public long lastShownAt;
    public long endTime;
    public long durationMillis = 0l;

    public String iconUrl;
    public String headline;
    public String description;
    public int id;
    public long updatedAt;

    public Runnable onShow;
    public Runnable onDismiss;
    private long startTime;
    public boolean shown = false;
    public int severity;
    public long createdAt;

    public WeatherAlert() {
        super();
        // Takes the current value of the shared static counter and increments it, so each new
        // alert gets the next id in creation order.
        this.id = WeatherNotifacationHelper.ALT_NOTIFY_ID++;
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException for an argument that is not a WeatherAlert; a null
        // argument reaches compareLevel and yields 0.
        return compareLevel((WeatherAlert) o);
    }

    public int getIconResId() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        int ret = R.drawable.ic_typhoon;

        // Types 0 and 1 keep the typhoon icon, since case 1 falls through to case 0. Types 2 to 12
        // each get their own icon; for example, 9 gives ic_thunder_storm. Any other value,
        // including negatives, gets icon_notice.
        switch (alertType) {
            case 1:

            case 0:
                break;

            case 6:
                ret = R.drawable.ic_snow;
                break;

            case 3:
                ret = R.drawable.ic_sand_storm;
                break;

            case 5:
                ret = R.drawable.ic_blizzard_snow;
                break;

            case 4:
                ret = R.drawable.ic_hail;
                break;

            case 12:
                ret = R.drawable.ic_warming_up;
                break;

            case 11:
                ret = R.drawable.ic_cool_down;
                break;

            case 10:
                ret = R.drawable.ic_rain;
                break;

            case 9:
                ret = R.drawable.ic_thunder_storm;
                break;

            case 8:
                ret = R.drawable.ic_rain_storm;
                break;

            case 7:
                ret = R.drawable.ic_frozen_rain;
                break;

            case 2:
                ret = R.drawable.ic_tornado;
                break;

            default:
                ret = R.drawable.icon_notice;
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return ret;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    /**
     * Returns the value set through setStartTime, which is 0 until that is called.
     */
    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getDurationMillis() {
        return durationMillis;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        // Also prints the inherited label and remark fields.
        return StringLookup.decode("") + alertType +
                StringLookup.decode("") + urgent +
                StringLookup.decode("") + dismissable +
                StringLookup.decode("") + lastShownAt +
                StringLookup.decode("") + endTime +
                StringLookup.decode("") + durationMillis +
                StringLookup.decode("") + iconUrl + '\'' +
                StringLookup.decode("") + headline + '\'' +
                StringLookup.decode("") + label + StringLookup.decode("") + description + '\'' +
                StringLookup.decode("") + id +
                StringLookup.decode("") + remark +
                '}';
    }

    public int compareLevel(WeatherAlert o) {
        if (o == null) return 0;
        // Plain subtraction of types: 3 against 7 gives -4, so the lower type sorts first in
        // ascending order.
        return alertType - o.alertType;
    }
}
