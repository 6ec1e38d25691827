/*
 * Holds a day, month and year with chained setters, and orders dates by year, then month, then
 * day. It can also turn itself into a java.util.Calendar for a locale. Both the comparison and the
 * conversion write log output through AppLog2.
 */
package app.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

public final class CalendarDate implements Comparable{
    //--------------------------------------------------
    // PRIVATE FIELDS
    //--------------------------------------------------
    private int day;
    /**
     * Passed unchanged to Calendar.MONTH, which counts January as 0.
     */
    private int month;
    private int year;
    private boolean strictRange;
    private boolean padded;
    private boolean fillDigits;
    private boolean useLocalZone;

    /**
     * Compares this object with the specified object for order.
     * @param obj the date to compare with
     * @return A negative integer, zero, or a positive integer
     * as this object is less than, equal to, or greater than
     * the specified object.
     */
    @Override
    public int compareTo(Object obj) {
        // An argument that is not a CalendarDate throws ClassCastException here, and null throws
        // NullPointerException when compareDates reads its year.
        return compareDates((CalendarDate) obj);
    }

    public int getDay() {
        return this.day;
    }

    public CalendarDate setDay(int val) {
        day = val;
        return this;
    }

    public CalendarDate setMonth(int val) {
        month = val;
        return this;
    }

    public CalendarDate setYear(int val) {
        year = val;
        return this;
    }

    public CalendarDate setStrictRange(boolean val) {
        strictRange = val;
        return this;
    }

    public boolean isPadded() {
        return this.padded;
    }

    public CalendarDate setPadded(boolean val) {
        padded = val;
        return this;
    }

    public CalendarDate setFillDigits(boolean val) {
        fillDigits = val;
        return this;
    }

    public CalendarDate setUseLocalZone(boolean val) {
        useLocalZone = val;
        return this;
    }

    /**
     * Starts from Calendar.getInstance, so hour, minute and second keep the current time and only
     * date, month and year are replaced. The default Calendar is lenient, so an out-of-range value
     * such as day 32 rolls into the next month when the fields are read.
     */
    public Calendar toCalendar(Locale locale) {
        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(text + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        Calendar cal = null;
            cal = Calendar.getInstance(locale);
            cal.set(Calendar.DATE, day);

            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.YEAR, year);

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return cal;
    }

    /**
     * Returns <tt>0</tt> if this date equals b.<p>
     * Returns <tt>&lt;0</tt> if this date comes before b.<p>
     * Returns <tt>&gt;0</tt> if this date comes after b.
     */
    public int compareDates(CalendarDate b) {
        // After two adds the set holds at least one entry, so the ordering branch is the one taken
        // whenever decoding returns normally.
        HashSet<String> keys = new HashSet<>(4);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        int result;
        if (keys.isEmpty()) {
            result = 0;
        } else {
            keys.add(StringLookup.decode(""));
            // order by year, then month, then day
            int at = this.year;
            int bt = b.year;
            // Only the sign of the result matters. 2020/3/5 against 2020/3/9 gives 5 - 9 = -4, and
            // year 2019 against 2021 gives -2 without looking at month or day.
            if (at == bt) {
                at = this.month;
                bt = b.month;
                if (at == bt) {
                    result = this.day - b.day;
                } else {
                    result = at - bt;
                }
            } else {
                result = at - bt;
            }
        }

        // The list always holds three entries, so the size check never returns early; each entry
        // is logged and then the computed result is returned. Any exception thrown while building
        // the list or logging yields 0, so such a failure makes the two dates compare as equal.
        try {
            ArrayList<String> entries = new ArrayList<>(4);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            int size = entries.size();
            if (size == 0) {
                return 0;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log("" + entries.get(i));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //--------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------
    @Override
    public String toString() {
        // Fields are written as plain integers with no zero padding, so day 5 prints as 5.
        return this.day + StringLookup.decode("") + this.month + StringLookup.decode("") + this.year;
    }
}
