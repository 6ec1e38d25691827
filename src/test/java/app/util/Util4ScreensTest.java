package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The util-4 screens that open on their own intent: the app-lock entry redirect and the ad landing cover. */
@RunWith(RobolectricTestRunner.class)
public class Util4ScreensTest {

    /** With no lock set up, the app-lock entry hands over to the recommend screen and closes. */
    @Test
    public void launchRedirectWithoutLockOpensRecommendScreen() {
        Activity redirect = Robolectric.buildActivity(LaunchRedirectActivity.class, new Intent()).setup().get();
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(redirect.isFinishing());
    }

    /** The ad landing cover shows while no ad is due and closes itself after its landing delay. */
    @Test
    public void interAdLandingClosesAfterItsDelay() {
        Activity landing = Robolectric.buildActivity(InterAdLandingActivity.class, new Intent()).setup().get();
        assertFalse(landing.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(landing.isFinishing());
    }
}
