package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ads through ActivityRouter.getNativeManager() with the ads config that LauncherApplication starts (an unpaid
 * user): the AdMob native request
 * ends in the stand-in's "no fill", and an ad this manager never loaded is not rendered.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();

    @Test
    public void unpaidNativeLoadEndsInTheNetworksNoFill() {
        assertNull(ActivityRouter.getNativeManager().load(context,
                new AdPlacement("native-1", AdNetwork.ADMOB, "clean_result"), new AdLoadListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        errors.add(errorCode + " " + message);
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("3 domain: com.google.android.gms.ads, message: No fill."), errors);
    }

    @Test
    public void anAdItNeverLoadedIsNotRendered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigSource5 other = new NativeAdBean("native-2", "native-2", "native-2", 1);

        assertNull(ActivityRouter.getNativeManager().inflateNativeAd(activity, other,
                new NativeAdStyleProvider(2), new ActivityRequest() {
                    @Override
                    public void onError(int code, String message) {
                        errors.add(code + " " + message);
                    }
                }));
        assertEquals(List.of("10003 ad logic is empty"), errors);
    }
}
