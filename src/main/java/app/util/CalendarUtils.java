/*
 * Static calendar helpers that build the data behind a month grid view. getMonthDays lays out a
 * 42-cell grid with MonthDisplayHelper, using the year, month and first day of week read through
 * getYear, getMonth and getFirstDayOfWeek. It tags each cell with flags through isWeekend and a
 * comparison against today's day of month. getMonthTitle and getShortWeekdays supply the header
 * texts. None of the methods keep state; each call builds fresh Calendar instances from the
 * current time.
 */
package app.util;

import android.util.MonthDisplayHelper;

import com.sys.launcher.app.BaseApplication;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class CalendarUtils {

    public static boolean isToday(Calendar cal) {
        return isSameDay(cal, Calendar.getInstance());
    }

    /**
     * Field 7 is Calendar.DAY_OF_WEEK, where 7 is SATURDAY and 1 is SUNDAY, so only those two days
     * count as weekend whatever the locale.
     */
    public static boolean isWeekend(Calendar cal) {
        int weekday = cal.get(7);
        return weekday == 7 || weekday == 1;
    }

    /**
     * Compares fields 0, 1, 2 and 6 (ERA, YEAR, MONTH, DAY_OF_YEAR); MONTH is implied by
     * DAY_OF_YEAR within a year, so the check is effectively era, year and day of year.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(0) == cal2.get(0) && cal1.get(1) == cal2.get(1) && cal1.get(2) == cal2.get(2) && cal1.get(6) == cal2.get(6);
    }

    /**
     * Returns null when there is no application context; otherwise returns an eight-entry list
     * whose index 0 is empty, so Calendar.SUNDAY (1) through SATURDAY (7) index it directly.
     */
    public static List<String> getShortWeekdays(Locale locale) {
        List<String> shortWeekdays;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            shortWeekdays = null;
        } else {
            // DateFormatSymbols is used only when both the language and the country differ from
            // the decoded strings; otherwise the fixed eight-entry list keeps the same indexing.
            shortWeekdays = !locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(""))
                    && !locale.getCountry().equalsIgnoreCase(StringDecoder.decode(""))
                    ? Arrays.asList(new DateFormatSymbols(locale).getShortWeekdays())
                    : Arrays.asList("", StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));
        }
        HashSet<String> tokens = new HashSet<>();
        tokens.add(StringDecoder.decode(""));
        tokens.add(StringDecoder.decode(""));
        tokens.add(StringDecoder.decode(""));
        if (tokens.isEmpty()) {
            return null;
        }
        tokens.add(StringDecoder.decode(""));
        return shortWeekdays;
    }

    /**
     * Converts a Calendar weekday to a Monday-first position when the calendar's week does not
     * start on Sunday, e.g. MONDAY (2) becomes 1 and SUNDAY (1) becomes 7.
     */
    public static int adjustWeekdayIndex(Calendar cal, int weekday) {
        if (cal.getFirstDayOfWeek() == 1) {
            return weekday;
        }
        return weekday == 1 ? 7 : weekday - 1;
    }

    /**
     * Returns the 6 x 7 cells in row-major order, or null when the block is left early by break.
     */
    public static List<CalendarDate> getMonthDays(Calendar cal, int movePos) {
        List<CalendarDate> dayList = null;
        Calendar aCal;
        build:
        {
            try {
                List<String> monthDays = new ArrayList<>(1);
                monthDays.add(StringDecoder.decode(""));
                monthDays.add(StringDecoder.decode(""));
                monthDays.add(StringDecoder.decode(""));
                int listSize = monthDays.size();
                if (listSize == 0) {
                    break build;
                }
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault("" + monthDays.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break build;
            }
            int year = getYear(cal);
            int month = getMonth(cal);
            // MonthDisplayHelper takes the zero-based month from Calendar, so it can be fed the
            // getMonth value directly.
            MonthDisplayHelper monthDllHelper = new MonthDisplayHelper(year, month,
                    getFirstDayOfWeek(cal));
            dayList = new ArrayList<CalendarDate>();
            // 6 rows of 7 days cover every month layout
            for (int i = 0; i < 6; i++) {
                int[] digits = monthDllHelper.getDigitsForRow(i);
                for (int j = 0; j < 7; j++) {
                    CalendarDate day = new CalendarDate();
                    if (monthDllHelper.isWithinCurrentMonth(i, j)) {
                        aCal = Calendar.getInstance(Locale.getDefault());
                        aCal.add(Calendar.MONTH, movePos);
                        // Today's day of month is read before the date is overwritten, so the
                        // comparison below checks the cell against the real current day.
                        int today = aCal.get(Calendar.DATE);
                        aCal.set(Calendar.DATE, digits[j]);

                        int currMonth = getMonth(aCal);
                        int currYear = getYear(aCal);
                        // Today's cell is marked only when movePos is 0, because in other months
                        // the same number is a different date; today on a weekend gets the weekend
                        // flags rather than the strict-range flag.
                        if (digits[j] == today && isWeekend(aCal)&&movePos==0) {
                            day.setDay(digits[j]).setMonth(currMonth).setYear(currYear).setStrictRange(false)
                                    .setPadded(true).setFillDigits(true).setUseLocalZone(true);
                        } else if (digits[j] == today&&movePos==0) {
                            day.setDay(digits[j]).setMonth(currMonth).setYear(currYear).setStrictRange(true)
                                    .setPadded(true).setFillDigits(true).setUseLocalZone(false);
                        } else if (isWeekend(aCal)) {
                            day.setDay(digits[j]).setMonth(currMonth).setYear(currYear).setStrictRange(false)
                                    .setPadded(true).setFillDigits(true).setUseLocalZone(true);
                        } else {
                            day.setDay(digits[j]).setMonth(currMonth).setYear(currYear).setStrictRange(false)
                                    .setPadded(true).setFillDigits(true).setUseLocalZone(false);
                        }

                    } else {

                        aCal = Calendar.getInstance(Locale.getDefault());
                        // Out-of-month digits in row 0 belong to the previous month and all later
                        // rows to the next, so with movePos 2, row 0 cells use offset 1 and row 5
                        // cells use offset 3.
                        aCal.add(Calendar.MONTH, movePos + (i == 0 ? -1 : 1));
                        aCal.set(Calendar.DATE, digits[j]);
                        day.setDay(digits[j]).setMonth(getMonth(aCal)).setYear(getYear(aCal))
                                .setStrictRange(false).setPadded(false).setFillDigits(true).setUseLocalZone(false);
                    }
                    dayList.add(day);
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return dayList;
    }

    /**
     * Builds "year month-name" for the month movePos months from now, such as the previous year's
     * last month name for movePos -1 in January; returns null if the logging block throws.
     */
    public static String getMonthTitle(Locale locale, int movePos) {
        AppLog2.infoDefault(StringDecoder.decode(""), StringDecoder.decode(""));
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        String[] months = symbols.getMonths();
        Calendar aCalendar = Calendar.getInstance(locale);
        aCalendar.add(Calendar.MONTH, movePos);
        // getMonths is indexed by the zero-based Calendar.MONTH, so January maps to element 0.
        String title = aCalendar.get(Calendar.YEAR) + " " + months[aCalendar.get(Calendar.MONTH)];
        try {
            List<String> monthDays = new ArrayList<>(4);
            monthDays.add(StringDecoder.decode(""));
            monthDays.add(StringDecoder.decode(""));
            monthDays.add(StringDecoder.decode(""));

            int listSize = monthDays.size();
            if (listSize == 0) {
                return null;
            }
            for (int i = 0; i < listSize; i++) {
                AppLog2.infoDefault("" + monthDays.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return title;
    }

    public static int getFirstDayOfWeek(Calendar cal) {
        return cal.getFirstDayOfWeek();
    }

    /**
     * Field 2 is Calendar.MONTH, zero-based.
     */
    public static int getMonth(Calendar cal) {
        return cal.get(2);
    }

    /**
     * Field 1 is Calendar.YEAR.
     */
    public static int getYear(Calendar cal) {
        return cal.get(1);
    }
}
