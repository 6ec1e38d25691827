/*
 * Time helpers for the app. Two compare the whole hours elapsed since a past epoch-millisecond
 * instant against 24 or 12. One compares a timestamp with a threshold that is read once from
 * AppPrefs and kept in a static field. The rest test strict calendar-range membership, parse
 * ISO-style UTC strings to millis, and format times relative to now.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.sys.launcher.app.BaseApplication;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * -1 means not loaded yet. If the stored preference is itself -1, it is read again on every
     * call.
     */
    private static long cachedThreshold = -1;

    public static boolean isOlderThanOneDay(long threshold) {
        long pastInstant = threshold;
        long currentInstant = System.currentTimeMillis();
        long durationMS = currentInstant - pastInstant;

        // 时间差转化为小时
        long day = durationMS / 1000 / 60 / 60;

        if (day >= 24) {
            return true;
        }

        return false;
    }

    public static boolean isOlderThanTwelveHours(long threshold) {
        long pastInstant = threshold;
        long currentInstant = System.currentTimeMillis();
        long durationMS = currentInstant - pastInstant;

        // 时间差转化为小时
        long hour = durationMS / 1000 / 60 / 60;
        // For example, 11 h 59 m truncates to 11 and returns false, while exactly 12 h returns
        // true.
        if (hour >= 12) {
            return true;
        }
        return false;
    }

    public static boolean isNewerThanCached(long timestamp) {
        if (cachedThreshold == -1) {
            // After the first load, the field is only read, so later changes to the stored
            // preference are not seen in this process.
            cachedThreshold = AppPrefs.getInstance().getTimestamp();
        }

        // The comparison is strict: a timestamp equal to the threshold returns false.
        if (timestamp > cachedThreshold) {
            return true;
        }
        return false;
    }

    public static boolean isInDateRange(Date currentDate, Date beginDate, Date endDate) {
        Context ctx = BaseApplication.getAppContext();
        boolean flag = false;
        // With no app context, the dates are never compared and the result is false.
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Calendar date = Calendar.getInstance();
            date.setTime(currentDate);
            Calendar begin = Calendar.getInstance();
            begin.setTime(beginDate);
            Calendar end = Calendar.getInstance();
            end.setTime(endDate);
            // 判断 date 在 begin 之后且在 end 之前
            if (date.after(begin) && date.before(end)) {
                flag = true;
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return flag;
    }

    /** An ISO-8601 UTC time (2020-01-31T08:00:00, any fraction or zone suffix ignored) in millis, or -1. */
    public static long parseToMillis(String time) {
        if (time == null) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // SimpleDateFormat is lenient by default, so an out-of-range field rolls over instead of
        // failing. For example, month 13 of 2020 becomes January 2021.
        Date date = format.parse(time, new ParsePosition(0));
        return date == null ? -1 : date.getTime();
    }

    /** The time relative to now ("5 minutes ago"). */
    public static String formatTime(long time) {
        // The minimum resolution is one minute, so spans shorter than a minute are not given in
        // seconds.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
