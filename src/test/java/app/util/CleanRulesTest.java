package app.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the clean and security jobs rest on: the last-clean time is not overwritten within ten
 * minutes, a scan score decides the verdict that the security result page counts as danger, and a
 * junk size reads as number and unit.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanRulesTest {

    @Test
    public void recentCleanTimeIsKeptOlderOneReplaced() {
        CleanupTimestamps timestamps = CleanupTimestamps.getInstance();
        long now = System.currentTimeMillis();
        // DateUtils.isToday reads the Robolectric clock: set it to the same time.
        SystemClock.setCurrentTimeMillis(now);
        PrefsStore7.instance.saveLong("last_clean_time", now - 60_000L);
        timestamps.setLastCleanTime(now);
        assertEquals(now - 60_000L, timestamps.getLastCleanTime());

        PrefsStore7.instance.saveLong("last_clean_time", now - 2 * 24 * 3600_000L);
        timestamps.setLastCleanTime(now);
        assertEquals(now, timestamps.getLastCleanTime());
    }

    @Test
    public void scoreDecidesVerdict() {
        ScanResult result = new ScanResult("com.example.app", "");
        assertEquals(-1, result.getScore());
        result.updateVerdict(8);
        assertEquals("Android.Malware.General", result.getVerdict());
        assertEquals(true, result.getScore() >= 8);
        result.updateVerdict(7);
        assertEquals("Android.PUA.General", result.getVerdict());
        assertEquals(true, result.getScore() < 8);
        result.updateVerdict(0);
        assertEquals("Android.Benign", result.getVerdict());
        result.updateVerdict(-3);
        assertEquals("Unknown", result.getVerdict());
    }

    @Test
    public void junkSizeShowsNumberAndUnit() {
        assertEquals("1.5 KB", SizeFormatter.unitChange(1536L, true));
        assertEquals("5.0 MB", SizeFormatter.unitChange(5L * 1024 * 1024, true));
        assertEquals("1023.0B", SizeFormatter.format(1023L, false));
    }
}
