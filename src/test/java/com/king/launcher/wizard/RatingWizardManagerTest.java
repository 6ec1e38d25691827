package com.king.launcher.wizard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The rating wizard listens for its broadcasts while the home screen runs (it registers itself at run time
 * through the launcher core, which the launcher's provider sets up first) and stops when the home screen goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingWizardManagerTest {

    @Test
    public void homeScreenRegistersTheRatingWizardWhileItRuns() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LauncherProvider.class);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        RatingWizardManager wizard = RatingWizardManager.getInstance();
        assertTrue(isRegistered(app, wizard));

        home.destroy();
        assertFalse(isRegistered(app, wizard));
    }

    private static boolean isRegistered(Application app, BroadcastReceiver receiver) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() == receiver) {
                return true;
            }
        }
        return false;
    }
}
