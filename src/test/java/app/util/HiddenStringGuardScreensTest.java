package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;
import com.king.launcher.R;
import com.king.launcher.notification.activity.LockScreenNotificationActivity;
import com.king.launcher.notification.activity.NotificationTransitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens that went on only past a check on whether hidden strings are empty. */
@RunWith(RobolectricTestRunner.class)
public class HiddenStringGuardScreensTest {

    @Before
    public void startProcess() {
        // the system creates the manifest's providers as the process starts; LauncherProvider inits LauncherCore
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
    }

    /** The splash hands on to the home activity and closes. */
    @Test
    public void splashStartsTheLauncherAndCloses() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * The lock-screen notice shows the texts NotificationHelper6.buildNotification gives (with no type: the
     * set-default text and Yes); Yes hands on to the transit screen and closes the notice.
     */
    @Test
    public void lockScreenNoticeShowsItsTextsAndHandsOnOnYes() {
        LockScreenNotificationActivity notice = Robolectric.buildActivity(LockScreenNotificationActivity.class).setup().get();
        TextView content = notice.findViewById(R.id.tv_nc_content);
        TextView yes = notice.findViewById(R.id.btn_nc_confirm);
        assertEquals(notice.getString(R.string.notification_content_set_default), content.getText().toString());
        assertEquals(notice.getString(R.string.notification_btn_yes), yes.getText().toString());

        yes.performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(NotificationTransitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }
}
