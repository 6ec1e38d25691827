package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch page: AppLaunchActivity.start opens it over the home screen; a tap takes the user on to the
 * set-default flow (GuideManager.openFlow) and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchActivityTest {

    @Test
    public void startedPageClosesOnATap() {
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchActivity.start(app, AppConstants4.TYPE_ONE, 0, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLaunchActivity.class.getName(), started.getComponent().getClassName());

        AppLaunchActivity activity = Robolectric.buildActivity(AppLaunchActivity.class, started).setup().get();
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page instanceof PageView);
        assertFalse(activity.isFinishing());
        page.performClick();
        assertTrue(activity.isFinishing());
        // This launcher is already the default home, so the set-default flow opens no chooser.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
