package com.king.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.util.ActivityHolder;
import app.util.SearchEngineSettingsActivity;
import app.util.SetDefaultDialog;
import app.util.WeatherWidget2;

import com.sys.launcher.utils.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** What the start (LauncherApplication) and the home screen (Launcher) start. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartPartsTest {

    private static ActivityController<Launcher> home() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        return Robolectric.buildActivity(Launcher.class).setup();
    }

    /** The start watches activities: a destroyed one goes to LeakCanary's RefWatcher, whose gone-check waits 5 s. */
    @Test
    public void aDestroyedActivityReachesTheLeakWatcher() {
        home().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Duration check = Duration.ofMillis(SystemClock.uptimeMillis() + 5000);
        boolean scheduled = false;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("LeakCanary-Heap-Dump")) {
                scheduled |= check.equals(shadowOf(looper).getLastScheduledTaskTime());
            }
        }
        assertTrue(scheduled);
    }

    /** A clock widget on the home screen (as AlertClockAppWidget makes it) gets the tick the home screen's resume sends. */
    @Test
    public void aWidgetGetsTheStartTick() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).create();
        new WeatherWidget2(home.get());
        ShadowLooper frames = shadowOf(ActivityHolder.getHandler().getLooper());
        ShadowLooper ticks = shadowOf(ThreadManager.getHandler(8).getLooper());
        home.start();
        frames.idle();
        ticks.pause();
        try {
            home.resume();
            frames.idle();
            ticks.idle();
            // the widget's refresh now waits on the GL frame handler
            assertFalse(frames.isIdle());
            frames.idle();
        } finally {
            ticks.unPause();
        }
    }

    /** Another home app is the default: back home after a pause, the set-as-default prompt shows; OK closes it. */
    @Test
    public void comingBackHomeAfterAPauseShowsTheSetDefaultPrompt() {
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other.home";
        other.activityInfo.name = "com.other.home.Home";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        ActivityController<Launcher> home = home();
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SetDefaultDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // its OK hands on to the guide's listener and closes the prompt
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sd_theme_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The home screen hands its apps to the search pages: the search settings offer the recent-apps switch. */
    @Test
    public void theSearchPagesGetTheLaunchersApps() {
        home();
        SearchEngineSettingsActivity settings = Robolectric.buildActivity(SearchEngineSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE,
                settings.findViewById(com.king.business.sdk.R.id.switcher_recent).getVisibility());
    }
}
