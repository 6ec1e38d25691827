package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeScopeFunctionsTest {

    private static boolean inScope(int fromHour, int fromMinute, int toHour, int toMinute) {
        return new TimeScopeFunctions().invoke("isCurrentInTimeScope", new TypedValue2(fromHour),
                new TypedValue2(fromMinute), new TypedValue2(toHour), new TypedValue2(toMinute)).booleanValue;
    }

    // A theme's script asks by name whether now lies in a time range; a range may cross midnight.
    @Test
    public void timeScopeRules() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int next = (hour + 1) % 24;
        assertTrue(inScope(0, 0, 23, 59));
        assertFalse(inScope(next, 0, next, 30));
        // from the next hour round through midnight back to the next hour's half: holds the whole day
        assertTrue(inScope(next, 30, next, 0));
        assertNull(new TimeScopeFunctions().invoke("unknown"));
    }
}
