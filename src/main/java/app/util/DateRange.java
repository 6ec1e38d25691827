package app.util;

import java.util.Calendar;

/**
 * The day's sunrise and sunset at the weather's place: the cards and widgets draw day or night art by it.
 */
public class DateRange {

    private final int sunriseMinute;
    private final int sunsetMinute;

    /** @param sunrise the time of sunrise, @param sunset the time of sunset (only the time of day counts) */
    public DateRange(Calendar sunrise, Calendar sunset) {
        this.sunriseMinute = minuteOfDay(sunrise);
        this.sunsetMinute = minuteOfDay(sunset);
    }

    /** True between sunrise and sunset. */
    public boolean isDaytime() {
        int now = minuteOfDay(Calendar.getInstance());
        return now >= sunriseMinute && now < sunsetMinute;
    }

    private static int minuteOfDay(Calendar time) {
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }
}
