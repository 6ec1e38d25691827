/*
 * Static helpers that send statistics events through EventReporter4. logEvent sends a level tag,
 * the current hour and minute and a converted elapsed time, while the other log methods send one
 * value each. The last tag and last converted time are kept in static fields and overwritten on
 * each call.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * 日志收集
 */
@Deprecated
public class StatLogger {
    /**
     * These fields only hold the most recent results of mapLevelToName and parseElapsedTime.
     */
    private static String currentTag;
    private static String lastComputedTime;

    public static void logEvent(int level, String currentTime) {
        Logger7.track(StringLookup.decode(""), StringLookup.decode("") + level);
        // The level is mapped and currentTime converted while building this call, so a
        // NumberFormatException from parseElapsedTime is thrown here, outside the try below.
        EventReporter4.getInstance()
                     .logEvent(false, StringLookup.decode(""), StringLookup.decode(""), mapLevelToName(level),
                               StringLookup.decode(""), currentHourMinute(), StringLookup.decode(""),
                               parseElapsedTime(currentTime), StringLookup.decode(""), currentHourMinute());

        // Any exception while writing the info lines is printed and swallowed.
        try {
            ArrayList<Object> arrayList = new ArrayList<Object>(8);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            if (arrayList.size() <= 0) {
                return;
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object cell = arrayList.get(i);
                AppLog2.infoDefault("" + cell);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 消息日志
     */
    public static void logMessage(String lineCodeInfo) {
        EventReporter4.getInstance()
                .logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                lineCodeInfo);
    }

    /**
     * 文本日志
     */
    public static void logText(String lineCodeInfo) {
        EventReporter4.getInstance()
                .logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                lineCodeInfo);
    }

    /**
     * 标记日志
     */
    public static void logMarker(String lineCodeInfo) {
        EventReporter4.getInstance()
                .logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                lineCodeInfo);
    }

    /**
     * 备注日志
     */
    public static void logNote(String lineCodeInfo) {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                lineCodeInfo);
    }

    /**
     * 时长信息日志
     */
    public static void logDuration(String lineCodeInfo,
            long time) {
        // time is sent as its decimal string after the info.
        EventReporter4.getInstance()
                .logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                lineCodeInfo, StringLookup.decode(""),
                String.valueOf(time));
    }

    /**
     * 统计转换
     */
    private static String mapLevelToName(int code) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // VERBOSE, DEBUG and WARN each get their own tag; every other code, unknown values
        // included, falls to the last branch.
        if (code == AvailabilityChecker.LogLevelValues.VERBOSE.getValue()) {
            currentTag = StringLookup.decode("");
        } else if (code == AvailabilityChecker.LogLevelValues.DEBUG.getValue()) {
            currentTag = StringLookup.decode("");
        } else if (code == AvailabilityChecker.LogLevelValues.WARN.getValue()) {
            currentTag = StringLookup.decode("");
        } else {
            currentTag = StringLookup.decode("");
        }
        String tag = currentTag;
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return tag;
    }

    /**
     * 持续时长强行转化为分钟
     *
     * @param currentTime 当前耗时
     */
    private static String parseElapsedTime(
            String currentTime) {
        HashSet<String> parseTime = new HashSet<String>();
        parseTime.add(StringLookup.decode(""));
        parseTime.add(StringLookup.decode(""));
        parseTime.add(StringLookup.decode(""));
        if (parseTime.isEmpty()) {
            return null;
        }
        parseTime.add(StringLookup.decode(""));

        // Null or empty input returns a fixed decoded value without splitting.
        if (TextUtils.isEmpty(currentTime)) {
            return StringLookup.decode("");
        }

        String[] times = currentTime.split(StringLookup.decode(""));
        // The first part must parse as an int, or NumberFormatException reaches the caller.
        int hours = Integer.parseInt(times[0]);
        // With a zero first part and a second part present, the second part is returned as-is;
        // otherwise times[1] is read and parsed, so at least two numeric parts are needed.
        if (hours == 0 && times.length > 1) {
            lastComputedTime = times[1];
        } else {
            // The first part, passed with 60.0 to MathUtils3.divide, is cut to an int and added to
            // the second part's int value.
            lastComputedTime = String.valueOf(
            (int) MathUtils3.divide(Double.parseDouble(times[0]), 60.0)
            + Integer.parseInt(times[1]));
        }
        return lastComputedTime;
    }

    /**
     * 获取当前时刻（时、分）
     */
    public static String currentHourMinute() {
        // Hour and minute come from two Calendar instances and are joined without zero padding, so
        // 9:05 gives 9, the separator, then 5.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        return hour + StringLookup.decode("") + minute;
    }
}
