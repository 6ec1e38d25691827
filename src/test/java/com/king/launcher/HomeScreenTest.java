package com.king.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;


import app.util.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sys.gl.view.GLView;


@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** The installed apps fill the hotseat row, then the workspace pages. */
    @Test
    public void installedAppsFillHotseatThenPages() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = 0; i < 30; i++) {
            ComponentName app = new ComponentName(String.format("app.p%02d", i), "app.Main");
            shadowOf(pm).addActivityIfNotPresent(app);
            shadowOf(pm).addIntentFilterForActivity(app, filter);
        }
        Launcher launcher = loadedLauncher();

        CellLayout dock = launcher.getHotseat().getLayout();
        assertEquals(5, dock.getShortcutsAndWidgets().getChildCount());
        // 31 apps (30 + the launcher), sorted by title: 5 in the dock, 20 on page 0, 6 on page 1
        assertEquals(2, launcher.getWorkspace().getPageCount());
        assertEquals(20, launcher.getWorkspace().getCellLayout(0).getShortcutsAndWidgets().getChildCount());
        GLView last = launcher.getWorkspace().getCellLayout(1).getShortcutsAndWidgets().getChildAt(5);
        ItemInfo info = (ItemInfo) last.getTag();
        assertEquals(1, info.screenId);
        assertEquals(1, info.cellX);
        assertEquals(1, info.cellY);
        assertEquals(new ComponentName(launcher, Launcher.class), info.getIntent().getComponent());
    }

    /** A tap on an app icon starts that app. */
    @Test
    public void tapOnIconStartsItsApp() throws Exception {
        Launcher launcher = loadedLauncher();
        launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(0).performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, Launcher.class), started.getComponent());
    }

    /** A tap on the icon of an app that went away since loading says no app can open it. */
    @Test
    public void tapOnIconOfARemovedAppSaysSo() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName gone = new ComponentName("app.gone", "app.Main");
        shadowOf(pm).addActivityIfNotPresent(gone);
        shadowOf(pm).addIntentFilterForActivity(gone, filter);
        Launcher launcher = loadedLauncher();
        GLView icon = null;
        CellLayout dock = launcher.getHotseat().getLayout();
        for (int i = 0; i < dock.getShortcutsAndWidgets().getChildCount(); i++) {
            GLView view = dock.getShortcutsAndWidgets().getChildAt(i);
            if (gone.equals(((ItemInfo) view.getTag()).getIntent().getComponent())) {
                icon = view;
            }
        }
        shadowOf(pm).removeActivity(gone);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        icon.performClick();

        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    /** An app being installed reaches the model, and the screen shows it. */
    @Test
    public void installedPackageShowsOnTheScreen() throws Exception {
        Launcher launcher = loadedLauncher();
        assertEquals(0, launcher.getWorkspace().getCellLayout(0).getShortcutsAndWidgets().getChildCount());

        PackageManager pm = launcher.getPackageManager();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = 0; i < 5; i++) {
            ComponentName app = new ComponentName("app.new" + i, "app.Main");
            shadowOf(pm).addActivityIfNotPresent(app);
            shadowOf(pm).addIntentFilterForActivity(app, filter);
        }
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED).setData(android.net.Uri.parse("package:app.new4")));
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5000;
        while (launcher.getWorkspace().getCellLayout(0).getShortcutsAndWidgets().getChildCount() == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the launcher and the five new apps: five in the dock, one on the first page
        assertEquals(1, launcher.getWorkspace().getCellLayout(0).getShortcutsAndWidgets().getChildCount());
    }

    /** Starts the launcher and waits until the model's load is bound. */
    private static Launcher loadedLauncher() throws InterruptedException {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildCount() == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }
}
