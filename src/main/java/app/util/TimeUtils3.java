package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time-of-day and date helpers: hours/minutes strings to milliseconds of the day, day ranges, date texts.
 */
public class TimeUtils3 {

    /** Hours and minutes -> milliseconds; 0 for empty or malformed input. */
    public static long parseDurationMillis(String hhmm) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        long millis;
        if (!android.text.TextUtils.isEmpty(hhmm)) {
            try {
                String[] sep3 = hhmm.split(StringLookup.decode(""));
                int hours = sep3.length >= 2 ? Integer.parseInt(sep3[0].trim()) : (sep3.length == 1 ? Integer.parseInt(sep3[0].trim()) : 0);
                int min = sep3.length >= 2 ? Integer.parseInt(sep3[1].trim()) : 0;
                long calculateInSeconds = (hours * 60L + min);
                long calculateInMinutes = calculateInSeconds * 60L;

                millis = calculateInMinutes * 1000L;
            } catch (Exception ignore) {
                millis = 0L;
            }
        } else {
            millis = 0L;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return 0L;
        }
        return millis;
    }

    /** Milliseconds since midnight of the calendar's day. */
    public static long getMillisOfDay(Calendar calendar) {
        return ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L
                + calendar.get(Calendar.SECOND)) * 1000L + calendar.get(Calendar.MILLISECOND);
    }

    public static long getCurrentMillisOfDay() {
        return getMillisOfDay(Calendar.getInstance());
    }

    public static int getDayOfYear() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /** Number of the local calendar day the time falls on, counted from 1 January 1970. */
    public static long getDayNumber(long timeMillis) {
        return (timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / 86400000L;
    }

    /** Whether the time of day of the timestamp lies between the two hours/minutes strings. */
    public static boolean isTimeInRange(long timestamp, String start, String end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        long time = getMillisOfDay(calendar);
        return time >= parseDurationMillis(start) && time <= parseDurationMillis(end);
    }

    public static boolean isNowInRange(String start, String end) {
        return isTimeInRange(System.currentTimeMillis(), start, end);
    }

    public static boolean isBeforeNow(String hhmm) {
        return parseDurationMillis(hhmm) < getCurrentMillisOfDay();
    }

    public static int compareTimes(String first, String second) {
        return Long.compare(parseDurationMillis(first), parseDurationMillis(second));
    }

    /** The calendar's day at the given hours/minutes, in milliseconds. */
    public static long applyTimeToCalendar(Calendar calendar, String hhmm) {
        long millisOfDay = parseDurationMillis(hhmm);
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() + millisOfDay;
    }

    public static boolean isSameDayMillis(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Hours/minutes string in the form HH:mm; empty for empty or malformed input. */
    public static String formatHourMinute(String hhmm) {
        if (TextUtils.isEmpty(hhmm)) {
            return "";
        }
        long minutes = parseDurationMillis(hhmm) / 60000L;
        if (minutes <= 0 && !hhmm.trim().startsWith("0")) {
            return "";
        }
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }

    public static String formatTimestamp(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** Duration as hours:minutes:seconds. */
    public static String formatDuration(long durationMs) {
        long seconds = durationMs / 1000L;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
