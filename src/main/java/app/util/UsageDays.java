/*
 * Singleton that counts elapsed days since a timestamp stored in PrefsStore7, starting at 1 on the
 * first day, or returning 0 without an app context.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.Calendar;

public final class UsageDays {

    public static final UsageDays instance = new UsageDays();


    private UsageDays() {
    }

    public final int getDayCount() {
        int days;
        if (BaseApplication.getAppContext() == null) {
            days = 0;
        } else {
            long timeInMillis = PrefsStore7.instance.getLong(StringLookup.decode(""), 0L);
            Calendar installTime = Calendar.getInstance();
            installTime.setTimeInMillis(timeInMillis);
            Calendar current = Calendar.getInstance();
            // Whole 24-hour periods of elapsed time, truncated, plus 1: 5 minutes gives 1 and 30
            // hours gives 2; a missing stored value (0) counts from the epoch.
            days = (int) (((current.getTimeInMillis() - installTime.getTimeInMillis()) / 1000) / 3600 / 24) + 1;
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return days;
    }

}
