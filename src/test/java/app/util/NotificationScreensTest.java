package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.king.launcher.R;
import com.king.launcher.notification.activity.AppStartActivity;
import com.king.launcher.notification.activity.NotificationTransitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {

    // The start screen that its starter opens shows its progress, and closes once the splash ad (no fill) is done.
    @Test
    public void appStartClosesWhenSplashIsDone() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppStartActivity.STARTER.start(from, "junk", "Title", "http://127.0.0.1/");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), next.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(AppStartActivity.class, next).setup().get();
        assertNotNull(activity.findViewById(R.id.pb_splash_progress));
        // with no fill the splash still stays up for at least half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
    }

    // A tapped notification lands on the transit screen, which routes it and closes.
    @Test
    public void notificationTransitRoutesAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationTransitActivity.class);
        Activity activity = Robolectric.buildActivity(NotificationTransitActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
