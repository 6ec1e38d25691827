package com.king.launcher.applock.applocklib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.king.launcher.applock.intruder.ui.IntruderSelfiePhotoPagerActivity;
import com.king.launcher.applock.intruder.ui.PhotoPagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.lock.passwordui.LockPasswordActivity;
import app.util.AppLockPrefs;

@RunWith(RobolectricTestRunner.class)
public class SecuredActivityTest {

    @After
    public void tearDown() {
        AppLockPrefs.getInstance().applyChanges();
    }

    private static String nextStarted(ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // a resume within 500 ms of the last one does not ask again (SecuredActivity reads the wall clock)
    private static void comeBackLater(ActivityController<?> controller) throws InterruptedException {
        controller.pause().stop();
        Thread.sleep(600);
        controller.restart().start().resume();
    }

    // A secured app-lock screen (here the intruder photo pager) asks for the password each time it comes to the
    // front, but not when it comes back from a screen it opened itself.
    @Test
    public void securedScreenAsksForThePasswordUnlessItOpenedTheScreenInFront() throws InterruptedException {
        AppLockPrefs.getInstance().applyChanges();
        ActivityController<IntruderSelfiePhotoPagerActivity> controller =
                Robolectric.buildActivity(IntruderSelfiePhotoPagerActivity.class).setup();
        IntruderSelfiePhotoPagerActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(LockPasswordActivity.class.getName(), nextStarted(shadow));

        activity.launchIntent(new Intent(activity, PhotoPagerActivity.class));
        assertEquals(PhotoPagerActivity.class.getName(), nextStarted(shadow));
        comeBackLater(controller);
        assertNull(nextStarted(shadow));

        comeBackLater(controller); // left for another app and back
        assertEquals(LockPasswordActivity.class.getName(), nextStarted(shadow));
    }
}
