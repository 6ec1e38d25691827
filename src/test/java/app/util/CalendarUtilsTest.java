package app.util;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    @Test
    public void monthGridCellsAreConsecutiveDatesIncludingPadding() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.add(Calendar.MONTH, 1);
        List<CalendarDate> days = CalendarUtils.getMonthDays(cal, 1);
        for (int i = 1; i < days.size(); i++) {
            Calendar expected = days.get(i - 1).toCalendar(Locale.getDefault());
            expected.add(Calendar.DATE, 1);
            assertTrue("cell " + i + ": " + days.get(i),
                    CalendarUtils.isSameDay(expected, days.get(i).toCalendar(Locale.getDefault())));
        }
    }
}
