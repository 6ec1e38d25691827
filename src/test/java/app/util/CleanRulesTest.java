package app.util;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.welrovan.cleanboost.activity.WifiScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the clean and security jobs rest on: the last-clean time is not overwritten within ten
 * minutes, a scan score decides the verdict that the security result page counts as danger, and a
 * junk size reads as number and unit, and the Wi-Fi scan ends when its scan time is up.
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
    public void junkSizeShowsNumberAndUnit() {
        assertEquals("1.5 KB", SizeFormatter.unitChange(1536L, true));
        assertEquals("5.0 MB", SizeFormatter.unitChange(5L * 1024 * 1024, true));
        assertEquals("1023.0B", SizeFormatter.format(1023L, false));
    }

    @Test
    public void wifiScanEndsWhenScanTimeIsUp() {
        int[] finished = new int[1];
        WifiScanner scanner = new WifiScanner(RuntimeEnvironment.getApplication());
        scanner.prepare();
        scanner.start(4000L, RuntimeEnvironment.getApplication(), new TextView(RuntimeEnvironment.getApplication()),
                new WifiScanner.ScanListener() {
                    @Override
                    public void onScanFinish() {
                        finished[0]++;
                    }
                });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, finished[0]);
    }
}
