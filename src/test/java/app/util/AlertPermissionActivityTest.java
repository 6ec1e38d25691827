package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

/**
 * The floating-window permission guide (opened from the settings): OK opens the system's overlay permission page;
 * coming back it closes only once the permission is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertPermissionActivityTest {

    @Test
    public void okOpensOverlaySettingsAndTheGuideClosesOnceGranted() {
        ShadowChoreographer.setPaused(true); // the hint animation replays until the guide stops: no frames here
        ActivityController<AlertPermissionActivity> controller = Robolectric.buildActivity(AlertPermissionActivity.class).setup();
        AlertPermissionActivity guide = controller.get();
        guide.findViewById(R.id.tv_alert_perm_ok).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());

        ShadowSettings.setCanDrawOverlays(false);
        controller.pause().stop().restart().start().resume();
        assertFalse(guide.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().stop().restart();
        assertTrue(guide.isFinishing());
    }
}
