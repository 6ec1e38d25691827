package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interstitial loading through ActivityRouter for an unpaid user: the AdMob adapter's request ends in
 * the stand-in's "no fill", which comes back to the caller; past the daily show cap (MaxTimesHelper,
 * 999 with no cloud config; a count from an earlier day starts again) no request is made. A loaded
 * interstitial that AdLoaderController shows reaches its listener as AdMob reports it: shown, clicked, closed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    // SettingsStore6 binds the ad config's store once, so every test shares this one
    private static final Map<String, Object> prefs = new HashMap<>();

    private static final PreferenceStore2 store = new PreferenceStore2() {
        public void putInt(String key, int value) { prefs.put(key, value); }
        public void putLong(String key, long value) { prefs.put(key, value); }
        public void putString(String key, String value) { prefs.put(key, value); }
        public void putBoolean(String key, boolean value) { prefs.put(key, value); }
        public int getInt(String key, int def) { return (Integer) prefs.getOrDefault(key, def); }
        public long getLong(String key, long def) { return (Long) prefs.getOrDefault(key, def); }
        public String getString(String key, String def) { return (String) prefs.getOrDefault(key, def); }
        public boolean getBoolean(String key, boolean def) { return (Boolean) prefs.getOrDefault(key, def); }
    };

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();
    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onError(int errorCode, String message) {
            errors.add(errorCode + " " + message);
        }
    };

    @Before
    public void setUp() {
        prefs.clear();
        AdManager2.getInstance().init(context, new AdsConfig.Builder().withInterstitialListener(store).build());
        // the framework's clock (DateUtils.isToday) reads the same day as the stored times
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void unpaidLoadEndsInTheNetworksNoFill() {
        assertNull(ActivityRouter.getInstance().load(context, new AdPlacement("inter-1", AdNetwork.ADMOB, "boost_result"), listener));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("3 domain: com.google.android.gms.ads, message: No fill."), errors);
    }

    @Test
    public void pastTheDailyShowCapNoAdIsRequested() {
        prefs.put("ad_show_times", 999);
        prefs.put("ad_last_show_time", System.currentTimeMillis());

        assertNull(ActivityRouter.getInstance().load(context, new AdPlacement("inter-2", AdNetwork.ADMOB, "boost_result"), listener));
        assertEquals(List.of("10020 Ad show or click max times"), errors);
    }

    @Test
    public void showsAreCappedPerDayAndAStaleCountStartsAgain() {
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

    /** An AdMob interstitial as the SDK hands it over: the test plays its full-screen callbacks. */
    private static final class ShownAd extends InterstitialAd {
        FullScreenContentCallback callback;

        public ResponseInfo getResponseInfo() { return null; }
        public void setImmersiveMode(boolean immersiveModeEnabled) { }
        public void setOnPaidEventListener(OnPaidEventListener listener) { }
        public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
        public void show(Activity activity) { }
    }

    @Test
    public void aShownInterstitialReachesTheControllersListenerAndACloseEndsIt() {
        AdPlacement placement = new AdPlacement("inter-3", AdNetwork.ADMOB, "game");
        ShownAd ad = new ShownAd();
        // the ad source: this place's loader, whose network fills with the ad above
        ReflectionHelpers.<Map<String, ActivityEventListener>>getField(ActivityRouter.getInstance(), "adLogics")
                .put("inter-3", new InterstitialAdLoader(placement) {
                    @Override
                    protected void doLoad(Context context, int priority, LoadListener listener) {
                        listener.onSuccess(new AdMobAdHolder(ad, "inter-3", "inter-3", "inter-3", 1));
                    }
                });
        List<String> heard = new ArrayList<>();
        AdLoaderController controller = new AdLoaderController(context, placement, "game");
        controller.bindListener(new AdListener2() {
            public void onToggle(boolean lock) { heard.add("loaded"); }
            public void onDismiss() { heard.add("shown"); }
            public void onCancel() { heard.add("clicked"); }
            public void onReset() { heard.add("closed"); }
        });
        controller.detach();
        shadowOf(Looper.getMainLooper()).idle();
        controller.attachActivity(Robolectric.buildActivity(Activity.class).setup().get());

        ad.callback.onAdShowedFullScreenContent();
        ad.callback.onAdClicked();
        ad.callback.onAdDismissedFullScreenContent();

        assertEquals(List.of("loaded", "shown", "clicked", "closed"), heard);
        assertFalse(controller.isVisible());
        assertEquals(1, prefs.get("ad_click_times"));
    }
}
