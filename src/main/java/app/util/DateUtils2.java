/*
 * Builds date and time strings from the current Calendar using decoded separators and patterns. It
 * can also strip a leading copy of today's date from a text. Millisecond timestamps are converted
 * to a formatted date, to whole seconds, or to an hour of the day.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * 日期处理类
 */
public class DateUtils2 {

    public static StringBuilder getDateBuilder() {
        StringBuilder builder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();

        // MONTH is zero-based, hence the +1; the parts come in month, day, year order, so the
        // fifth day of the third month yields 3 and 5 in that order.
        builder.append(calendar.get(Calendar.MONTH) + 1).append(StringDecoder.decode("")).append(calendar.get(Calendar.DAY_OF_MONTH)).append(StringDecoder.decode("")).append(calendar.get(Calendar.YEAR));

        return builder;
    }

    public static StringBuilder getTimeBuilder() {
        // A new formatter is built on each call, using the default locale.
        return new StringBuilder().append((new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())).format(Calendar.getInstance().getTime()));

    }

    public static String getDateTimeString() {
        return getDateBuilder().append(StringDecoder.decode("")).append(getTimeBuilder()).toString();

    }

    public static String normalizeText(String text) {
        HashSet remove = new HashSet(6);

        remove.add(StringDecoder.decode(""));
        remove.add(StringDecoder.decode(""));
        if (remove.isEmpty() == true) {
            text = null;

        } else {
            remove.add(StringDecoder.decode(""));
            String data = null;

            try {
                data = getDateBuilder().toString();

                // If the first piece equals today's date from getDateBuilder, the rest after the
                // split is kept; otherwise a decoded substring is replaced by two spaces. Null
                // text, or a match with no second piece, throws and is caught, leaving text
                // unchanged.
                String[] arrays = text.split(StringDecoder.decode(""));
                if (arrays[0].equals(data)) {
                    text = arrays[1];

                } else {
                    text = text.replace(StringDecoder.decode(""), "  ");

                }
            } catch (Exception e) {
                e.printStackTrace();

            }


        }

        // Returns null whenever the application context is not yet available, whatever the text.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return null;

        }
        return text;

    }

    public static long now() {
        return System.currentTimeMillis();

    }

    public static String formatDate(long time) {
        Date date = new Date(time);

        String string = StringDecoder.decode("");

        // Formats in the default locale and time zone.
        return (new SimpleDateFormat(string)).format(date);

    }

    public static String formatSeconds(long time) {
        String msg = (String) null;

        // Positive values are truncated to whole seconds, so 1999 gives "1"; zero or negative
        // values get the decoded fallback instead.
        if (time > 0l) {
            long value = time / (long)1000;

            msg = String.valueOf(value);


        } else {
            msg = StringDecoder.decode("");

        }

        return msg;

    }

    public static int getHourOfDay(long time) {
        Calendar calendar = Calendar.getInstance();

        // Returns 0–23 in the device's default time zone.
        calendar.setTimeInMillis(time);

        return calendar.get(Calendar.HOUR_OF_DAY);

    }

}
