package com.king.launcher.customitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.provider.Settings;

import app.util.AppConfig2;
import app.util.FeedbackActivity;
import app.util.GestureSettingActivity;
import app.util.LiveWallpaperActivity;
import app.util.ProcessActivity;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;
import com.sys.gl.view.GLView;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    /** The clean-memory (boost) item opens the boost screen, as a boost asked from the home screen. */
    @Test
    public void cleanMemoryItemOpensTheBoostScreen() {
        Launcher launcher = home();
        tap(launcher, new CleanMemoryShortcutInfo());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ProcessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("func_boost", started.getStringExtra("key_function_type"));
        assertEquals(2, started.getIntExtra("key_page_source", 0));
    }

    /** The feedback item opens the feedback screen. */
    @Test
    public void feedbackItemOpensFeedback() {
        Launcher launcher = home();
        tap(launcher, new FeedbackShortcutInfo());
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** The live wallpaper item opens the live wallpaper list for a result. */
    @Test
    public void liveWallpaperItemOpensTheList() {
        Launcher launcher = home();
        tap(launcher, new LiveWallpaperShortcutInfo());
        assertEquals(LiveWallpaperActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Without notification access the message item asks for it: a hint and the system's listener settings. */
    @Test
    public void messageSpiritItemAsksForNotificationAccess() {
        Launcher launcher = home();
        tap(launcher, new MessageSpiritShortcutInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        assertEquals(launcher.getString(com.king.launcher.R.string.grant_permission), ShadowToast.getTextOfLatestToast());
    }

    /** The theme and the wallpaper items open the theme store's page host. */
    @Test
    public void themeAndWallpaperItemsOpenTheThemeStore() {
        Launcher launcher = home();
        tap(launcher, new ThemeShortcutInfo());
        assertEquals(AppConfig2.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        tap(launcher, new WallpaperShortcutInfo());
        assertEquals(AppConfig2.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** The upgrade item, with no newer version known and no store installed, says there is no update. */
    @Test
    public void upgradeItemSaysNoUpdate() {
        Launcher launcher = home();
        tap(launcher, new UpgradeShortcutInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher.getString(com.king.launcher.R.string.push_no_update_alert), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
