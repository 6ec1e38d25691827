package com.king.launcher.customitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.util.GestureSettingActivity;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;
import com.sys.gl.view.GLView;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 4 job 1: a custom shortcut item on the home screen, tapped, starts what its code starts. */
@RunWith(RobolectricTestRunner.class)
public class CustomItemTapTest {

    @Test
    public void gestureSettingItemOpensGestureSettings() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The item's own icon (BubbleTextView) does not inflate here: its badge colour is a hidden string that
        // decodes to "". The tap goes as the widget picker joins it: the launcher is the click listener of the
        // item's view on the workspace.
        GestureSettingShortcutInfo item = new GestureSettingShortcutInfo();
        GLView icon = new GLView(launcher);
        icon.setTag(item);
        icon.setOnClickListener(launcher);
        launcher.getWorkspace().addInScreen(icon, -100L, 0, 0, 0, 1, 1);

        icon.performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GestureSettingActivity.class.getName(), started.getComponent().getClassName());
    }

    private static Launcher home() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static void tap(Launcher launcher, app.util.BaseShortcutInfo item) {
        GLView icon = new GLView(launcher);
        icon.setTag(item);
        icon.setOnClickListener(launcher);
        launcher.getWorkspace().addInScreen(icon, -100L, 0, 0, 0, 1, 1);
        icon.performClick();
    }

    /** A dynamic item with no cloud config runs its own action: the Wi-Fi scan item opens the Wi-Fi security scan. */
    @Test
    public void dynamicItemWithoutConfigRunsItsOwnAction() {
        Launcher launcher = home();
        tap(launcher, new WifiScanShortcutInfo());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WifiSecurityActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The VIP item records its tap (FeatureGate2.recordStringEvent) and opens nothing; the tap must not throw. */
    @Test
    public void billingItemTapRecordsAndOpensNothing() {
        Launcher launcher = home();
        tap(launcher, new BillingShortcutInfo());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
