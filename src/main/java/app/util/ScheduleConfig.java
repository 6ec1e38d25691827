/*
 * Serializable schedule entry plus static helpers that turn maps or lists of entries into
 * WeatherData2 records. buildRecordMap copies entries one for one. buildRecordList takes the
 * earliest record of a map as its base date and offsets each entry from it by the entry's date
 * field read as hours, using appendMatchingRecord, addHoursToDate, parseDateOrNow and
 * isSameHourAsNow for the time arithmetic. Both builders set their whole result to null when any
 * entry lacks a level, and every date pattern comes from StringDecoder.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ScheduleConfig implements Serializable {

    /**
     * Kept fixed so that stored or sent instances still deserialize; changing it stops older data
     * from being read.
     */
    private static final long serialVersionUID = -4060806562923569879L;

    /**
     * buildRecordMap copies this as plain text, while appendMatchingRecord and addHoursToDate
     * parse it as a whole number of hours.
     */
    private String date;

    /**
     * Only the first element is read, as a 1-based RepeatMode code.
     */
    private int[] levels;
    private int slot;
    private int startHour;
    private int endHour;

    private String label;
    private String note;

    /**
     * These public fields are copied as they stand by buildRecordMap and are skipped by
     * buildRecordList and toString.
     */
    public String endDate;
    public String startDate;
    public String repeatRule;
    public int[] weekdays;
    public String time;
    public String extra;

    /**
     * Only note, time and extra start as empty strings; date, label, levels and the other public
     * fields stay null until set.
     */
    public ScheduleConfig() {
        this.note = "";
        this.time = "";
        this.extra = "";
        
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored array itself, so changes the caller makes reach this config.
     */
    public int[] getLevels() {
        return levels;
    }

    public void setLevels(int[] levels) {
        this.levels = levels;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNote() {
        return note;
    }

    // 按键把每条配置转换为 WeatherData2，等级缺失或越界时返回 null
    public static HashMap<String, WeatherData2> buildRecordMap(HashMap<String, ScheduleConfig> data, AppIdentity appIdentity) {
        AppLog2.i(StringDecoder.decode(""), StringDecoder.decode(""));
        // Empty input yields an empty map; a null data map or a null entry throws
        // NullPointerException when accessed.
        HashMap<String, WeatherData2> all = new HashMap<String, WeatherData2>();
        for (String key : data.keySet()) {
            ScheduleConfig day = data.get(key);
            WeatherData2 weatherData = new WeatherData2();
            weatherData.setDate(day.getDate());
            // Only the secondary name comes from appIdentity; every other field comes from the
            // entry.
            weatherData.setSecondaryName(appIdentity.getSecondaryName());
            weatherData.setEndHour(day.getEndHour());
            weatherData.setStartHour(day.getStartHour());
            weatherData.setSlot(day.getSlot());
            weatherData.label = day.getLabel();
            weatherData.note = day.getNote();

            weatherData.endDate = day.endDate;
            weatherData.startDate = day.startDate;
            weatherData.repeatRule = day.repeatRule;
            weatherData.weekdays = day.weekdays;
            weatherData.time = day.time;
            weatherData.extra = day.extra;

            if (day.getLevels() != null && day.getLevels().length > 0) {
                // Valid codes run from 1 to the number of RepeatMode constants, so level 2 maps to
                // values()[1] and level 0 is always rejected.
                if (day.getLevels()[0] < 1 || day.getLevels()[0] > RepeatMode.values().length) {
                    // Setting the map to null and breaking discards entries already added, so one
                    // bad entry fails the whole map.
                    all = null;
                    break;
                } else {
                    weatherData.setTier(RepeatMode.values()[day.getLevels()[0] - 1]);
                }
            } else {
                all = null;
                break;
            }
            all.put(key, weatherData);
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.log(context.getPackageName());
        }

        return all;
    }

    // 以最小的键为基准日期，把 dst 转换为 WeatherData2 列表；等级缺失时返回 null
    public static ArrayList<WeatherData2> buildRecordList(HashMap<String, WeatherData2> records, ArrayList<ScheduleConfig> dst,
                                                          AppIdentity appIdentity) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.log(context.getPackageName());
        }

        ArrayList<WeatherData2> result = new ArrayList<>();
        // A null records map skips all work and returns an empty list, ignoring dst.
        if (records != null) {
            String firstDate = "";
            {
                // Keys are sorted as strings, so the base date is the lexicographically smallest
                // key; an empty map gives an empty base date and no first record.
                Object[] array = records.size() != 0 ? records.keySet().toArray() : null;
                if (array != null) {
                    Arrays.sort(array);
                }
                firstDate = array == null ? "" : (String) array[0];
                WeatherData2 firstRecord = records.get(firstDate);
                SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
                Calendar nextHour = Calendar.getInstance();
                nextHour.setTime(new Date());
                nextHour.add(Calendar.HOUR_OF_DAY, 1);
                format.format(nextHour.getTime());
                // Only the first dst entry is checked against the current time. When records is
                // empty, dst must be empty as well, because the first record is dereferenced here.
                if (dst != null && dst.size() > 0) {
                    ScheduleConfig first = dst.get(0);
                    appendMatchingRecord(firstRecord, first, result);
                    long nowVal = nextHour.getTimeInMillis();
                    long firstDateVal = parseDateOrNow(firstRecord.getDate() + " " + first.getDate()).getTimeInMillis();

                    int compareResult = nowVal < firstDateVal ? -1 : (nowVal == firstDateVal ? 0 : 1);
                }
            }

            // dst must not be null here. Each entry becomes a record dated the base date plus its
            // date field in hours: a base of midnight and "6" gives six o'clock, formatted by
            // hourlyFormat.
            for (ScheduleConfig day : dst) {
                WeatherData2 weatherData = new WeatherData2();
                String updateTime = day.getDate();
                weatherData.setDate(addHoursToDate(firstDate, updateTime));
                // hour keeps the raw offset text, not the computed time.
                weatherData.hour = updateTime;
                weatherData.setSecondaryName(appIdentity.getSecondaryName());
                weatherData.setEndHour(day.getEndHour());
                weatherData.setStartHour(day.getStartHour());
                weatherData.setSlot(day.getSlot());

                if (day.getLevels() != null && day.getLevels().length != 0) {
                    int levelA = day.getLevels()[0];
                    // The NONE code is matched before indexing. Any other level is used as a
                    // 1-based index with no range check, so an out-of-range value throws
                    // ArrayIndexOutOfBoundsException.
                    int levelAEx = RepeatMode.NONE.getCode();
                    if (levelA == levelAEx) {
                        weatherData.setTier(RepeatMode.NONE);
                    } else {
                        weatherData.setTier(RepeatMode.values()[levelA - 1]);
                    }
                    result.add(weatherData);
                } else {
                    // A missing level nulls the whole result, including any first record already
                    // added, and stops the loop.
                    result = null;
                    break;
                }
            }
        }

        // The result is returned only after three decoded entries are logged; an exception while
        // logging returns null instead.
        try {
            ArrayList<String> entries = new ArrayList<>(9);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int n = entries.size();
            if (n == 0) {
                return null;
            }

            for (int i1 = 0; i1 < n; i1++) {
                final String entry = entries.get(i1) + "";
                AppLog2.log(entry);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 把 src 的小时设为 newDay 小时的前一小时（0 点回绕到 23），与当前小时相同时加入 out
    private static boolean appendMatchingRecord(WeatherData2 src, ScheduleConfig newDay,
                                                ArrayList<WeatherData2> out) {
        AppLog2.d(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean isSameDay = false;
        // The date field must be a decimal integer; anything else throws NumberFormatException to
        // the caller.
        int repeatRule = Integer.parseInt(newDay.getDate());
        // Overwrites the caller's record with the previous hour, wrapping 0 to 23 on the same
        // date: "8" gives "7" and "0" gives "23".
        src.hour = (repeatRule == 0 ? 23 : (repeatRule - 1)) + "";
        // Because parseDateOrNow falls back to the current time, an unparseable date string still
        // counts as the current hour.
        isSameDay = isSameHourAsNow(src.getDate() + " " + src.hour);
        if (isSameDay) {
            out.add(src);
        }

        // isSameDay is returned after logging; a logging exception returns false even when the
        // record was already added to out.
        try {
            ArrayList<String> entries = new ArrayList<>(4);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int s = entries.size();
            if (s == 0) {
                return false;
            }
            for (int i2 = 0; i2 < s; i2++) {
                final Object a = entries.get(i2);
                AppLog2.log("" + a);
            }
            return isSameDay;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 解析时间，解析失败时取当前时间
    private static Calendar parseDateOrNow(String header) {
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder mirrored = new StringBuilder(seed + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            mirrored.append(seed.charAt(i));
        }

        Calendar date;
            // A parse failure, including a null header, falls back to the current time instead of
            // throwing.
            SimpleDateFormat parser = new SimpleDateFormat(StringDecoder.decode(""));
            date = Calendar.getInstance();
            try {
                date.setTime(parser.parse(header));
            } catch (Exception e) {
                date.setTime(new Date());
            }

        int trapSum = 0;
        for (int i3 = 0; i3 <= 6; i3++) {
            if (trapSum / 2 == 0)
                trapSum = trapSum - 1;
            else
                trapSum = trapSum + 1;
        }

        return date;
    }

    /**
     * Calendar.add rolls the day over, so 20 hours after 10:00 gives 06:00 the next day. The
     * method returns "" when dt does not parse or hourOnly is not an integer.
     */
    private static String addHoursToDate(String dt, String hourOnly) {
        AppLog2.e(StringDecoder.decode(""), StringDecoder.decode(""));

        SimpleDateFormat fmt = new SimpleDateFormat(StringDecoder.decode(""));
        SimpleDateFormat hourlyFormat = new SimpleDateFormat(StringDecoder.decode(""));
        String result = "";
        try {
            Calendar cal = Calendar.getInstance();
            Date date = fmt.parse(dt);
            cal.setTime(date);
            cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(hourOnly));
            result = hourlyFormat.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLog2.i(StringDecoder.decode(""), StringDecoder.decode(""));

        return result;
    }

    private static boolean isSameHourAsNow(String date) {
        Context context = BaseApplication.getAppContext();
        boolean result;
        // The time check runs when there is no app context or when the context has a package name.
        if (context == null || context.getPackageName() != null) {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());

            Calendar parsed = parseDateOrNow(date);

            // 年月日时
            result = (now.get(Calendar.YEAR) == parsed.get(Calendar.YEAR))
                    && (now.get(Calendar.MONTH) == parsed.get(Calendar.MONTH))
                    && (now.get(Calendar.DAY_OF_MONTH) == parsed.get(Calendar.DAY_OF_MONTH))
                    && (now.get(Calendar.HOUR_OF_DAY) == parsed.get(Calendar.HOUR_OF_DAY));
        } else {
            result = false;
        }

        // result is returned after logging, with false on any logging exception.
        try {
            ArrayList<String> entries = new ArrayList<>(8);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int s = entries.size();
            if (s == 0) {
                return false;
            }
            for (int i3 = 0; i3 < s; i3++) {
                final Object a = entries.get(i3);
                AppLog2.log("" + a);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String toString() {
        // Only date, slot, startHour, endHour and label are included, each after a decoded label.
        return StringDecoder.decode("") + date
                + StringDecoder.decode("") + slot
                + StringDecoder.decode("") + startHour
                + StringDecoder.decode("") + endHour
                + StringDecoder.decode("") + label;
    }
}
