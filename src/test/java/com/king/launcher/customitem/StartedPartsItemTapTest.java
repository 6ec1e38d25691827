package com.king.launcher.customitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.lock.passwordui.LockPasswordActivity;
import app.util.BaseShortcutInfo;
import app.util.GuideFunnel;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;
import com.sys.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Custom items whose parts the application starts (NotificationHub, AppLockManager), tapped on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartedPartsItemTapTest {

    private static Launcher home() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static void tap(Launcher launcher, BaseShortcutInfo item) {
        GLView icon = new GLView(launcher);
        icon.setTag(item);
        icon.setOnClickListener(launcher);
        launcher.getWorkspace().addInScreen(icon, -100L, 0, 0, 0, 1, 1);
        icon.performClick();
    }

    /** Without notification access the item starts the access guide's funnel anew (step from source 1). */
    @Test
    public void notificationCleanItemStartsTheGuideFunnel() {
        Launcher launcher = home();
        GuideFunnel.reportPermissionSet(true);
        tap(launcher, new NotificationCleanShortcutInfo());
        assertFalse(GuideFunnel.isPermissionChecked());
    }

    /** The app lock item opens the app lock's main page behind its password screen. */
    @Test
    public void appLockItemOpensThePasswordScreen() {
        Launcher launcher = home();
        tap(launcher, new SYLAppLockShortcutInfo());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LockPasswordActivity.class.getName(), started.getComponent().getClassName());
    }
}
