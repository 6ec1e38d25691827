package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The daily caps on ad shows and clicks (MaxTimesHelper, asked by BaseAdLoader before each request):
 * the counts live in the ad config's store, the cap is the cloud value (999 with no cloud config), and
 * a count from an earlier day starts again at 0.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFrequencyCapTest {
    private final Map<String, Object> prefs = new HashMap<>();

    private final PreferenceStore2 store = new PreferenceStore2() {
        public void putInt(String key, int value) { prefs.put(key, value); }
        public void putLong(String key, long value) { prefs.put(key, value); }
        public void putString(String key, String value) { prefs.put(key, value); }
        public void putBoolean(String key, boolean value) { prefs.put(key, value); }
        public int getInt(String key, int def) { return (Integer) prefs.getOrDefault(key, def); }
        public long getLong(String key, long def) { return (Long) prefs.getOrDefault(key, def); }
        public String getString(String key, String def) { return (String) prefs.getOrDefault(key, def); }
        public boolean getBoolean(String key, boolean def) { return (Boolean) prefs.getOrDefault(key, def); }
    };

    @Test
    public void showsAreCappedPerDayAndAStaleCountStartsAgain() {
        AdManager2.getInstance().init(RuntimeEnvironment.getApplication(),
                new AdsConfig.Builder().withInterstitialListener(store).build());
        SettingsStore6.INSTANCE.getInstance().putInt("ad_show_times", 0);
        // the framework's clock (DateUtils.isToday) reads the same day as the stored times
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());

        for (int i = 0; i < 998; i++) {
            MaxTimesHelper.showAd();
        }
        assertFalse(MaxTimesHelper.isShowMaxTimes());
        MaxTimesHelper.showAd();
        assertTrue(MaxTimesHelper.isShowMaxTimes());

        prefs.put("ad_last_show_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        assertFalse(MaxTimesHelper.isShowMaxTimes());
        assertEquals(0, prefs.get("ad_show_times"));
    }
}
