package app.util;

import android.text.format.DateUtils;

public final class TimeUtil {
    /** True when the time lies within today, so a once-a-day prompt waits. */
    public static boolean isTooSoon(long time) {
        return DateUtils.isToday(time);
    }
}
