package com.king.launcher.customitem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.util.GestureSettingActivity;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;
import com.sys.gl.view.GLView;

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
}
