package app.util;

import java.util.Calendar;
import java.util.Date;

// Whether the time of day now lies in a daily window from start to end (hours and minutes of the two
// dates); a window whose end comes before its start runs over midnight.
public final class TimeRangeUtils {

    private TimeRangeUtils() {
    }

    public static boolean isInTimeWindow(Date start, Date end) {
        return isInTimeWindow(start, end, new Date());
    }

    static boolean isInTimeWindow(Date start, Date end, Date now) {
        int from = minuteOfDay(start);
        int to = minuteOfDay(end);
        int at = minuteOfDay(now);
        if (from <= to) {
            return at >= from && at < to;
        }
        return at >= from || at < to;
    }

    private static int minuteOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
