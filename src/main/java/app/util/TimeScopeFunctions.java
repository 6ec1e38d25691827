/*
 * Exposes current clock readings and a time-of-day range test through a command interface
 * dispatched by name. invoke matches the name string and wraps the int or boolean result in
 * TypedValue2, and any unknown name returns null. Each clock helper reads a fresh Calendar in the
 * default time zone.
 */
package app.util;

import android.text.format.Time;

import java.util.Calendar;

public class TimeScopeFunctions implements AnimationCommand {
    private static int hourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private static int hour12() {
        return Calendar.getInstance().get(Calendar.HOUR);
    }

    private static int minute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    private static int second() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * Sets start and end on today's date from the given hour and minute, keeping the current
     * seconds from now. Both boundaries are inclusive.
     */
    private static boolean isInTimeRange(int fhour, int fminute, int thour, int tminute) {
        boolean result = false;
        Time calendar = new Time();
        long now = System.currentTimeMillis();

        calendar.set(now);
        Time calendar2 = new Time();
        calendar2.set(now);
        calendar2.hour = fhour;
        calendar2.minute = fminute;
        Time calendar3 = new Time();

        calendar3.set(now);
        calendar3.hour = thour;
        calendar3.minute = tminute;
        // Example for 22:00–06:00: the start moves to yesterday at 22:00. At 03:00, now falls
        // before today's 06:00, so the result is true. At 23:00, calendar4 becomes today's 22:00,
        // now is not before it, so the result is true. At 12:00 both checks fail. Equal start and
        // end also take this branch.
        if (!calendar2.before(calendar3)) {
            // the range crosses midnight: check from yesterday's start, then from today's start
            calendar2.set(calendar2.toMillis(true) - 24 * 60 * 60 * 1000);
            if (!calendar.before(calendar2) && !calendar.after(calendar3)) {
                result = true;
            }
            Time calendar4 = new Time();
            calendar4.set(calendar2.toMillis(true) + 24 * 60 * 60 * 1000);
            if (!calendar.before(calendar4)) {
                return true;
            }
        } else {
            // Example for 09:00–17:00: at 17:00 the result is true, and at 17:01 it is false.
            if (calendar.before(calendar2) || calendar.after(calendar3)) {
                return false;
            }
            return true;
        }
        return result;
    }

    @Override
    public TypedValue2 invoke(String name, TypedValue2... params) {
        if ("isCurrentInTimeScope".equals(name)) {
            // Needs at least four params, or the array access throws. The casts truncate floats,
            // so 9.7 becomes hour 9.
            return new TypedValue2(isInTimeRange((int) params[0].floatValue,
                    (int) params[1].floatValue,
                    (int) params[2].floatValue,
                    (int) params[3].floatValue));
        } else if ("getCurrentTimeHourOfDay".equals(name)) {
            return new TypedValue2(hourOfDay());
        } else if ("getCurrentTimeHour".equals(name)) {
            // Calendar.HOUR is 0–11, so noon and midnight both read 0.
            return new TypedValue2(hour12());
        } else if ("getCurrentTimeMinute".equals(name)) {
            return new TypedValue2(minute());
        } else if ("getCurrentTimeSecond".equals(name)) {
            return new TypedValue2(second());
        }
        return null;
    }
}
