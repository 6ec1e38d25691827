package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app market's loading screen shows its loading animation after a short delay and closes on a new intent. */
@RunWith(RobolectricTestRunner.class)
public class MarketLoadingActivityTest {

    @Test
    public void showsLoadingThenClosesOnNewIntent() {
        ActivityController<MarketLoadingActivity> controller = Robolectric.buildActivity(MarketLoadingActivity.class).setup();
        MarketLoadingActivity activity = controller.get();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_view).getVisibility());
        controller.newIntent(new Intent());
        assertTrue(activity.isFinishing());
    }
}
