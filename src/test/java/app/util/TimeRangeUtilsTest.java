package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class TimeRangeUtilsTest {

    private static Date at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    @Test
    public void dayWindowAndWindowOverMidnight() {
        assertTrue(TimeRangeUtils.isInTimeWindow(at(9, 0), at(17, 0), at(9, 0)));
        assertFalse(TimeRangeUtils.isInTimeWindow(at(9, 0), at(17, 0), at(17, 0)));
        assertFalse(TimeRangeUtils.isInTimeWindow(at(9, 0), at(17, 0), at(22, 30)));
        assertTrue(TimeRangeUtils.isInTimeWindow(at(22, 0), at(7, 0), at(23, 15)));
        assertTrue(TimeRangeUtils.isInTimeWindow(at(22, 0), at(7, 0), at(6, 59)));
        assertFalse(TimeRangeUtils.isInTimeWindow(at(22, 0), at(7, 0), at(12, 0)));
    }
}
