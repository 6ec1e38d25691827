package com.king.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.util.ClockListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherClockTickTest {

    @Test
    public void anAttachedClockIsTickedEachMinuteUntilDetached() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        final int[] ticks = {0};
        final boolean[] unbound = {false};
        launcher.attachListener(new ClockListener() {
            @Override
            public void onTick() {
                ticks[0]++;
            }

            @Override
            public void unbind() {
                unbound[0] = true;
            }
        });

        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ticks[0]);

        launcher.detachCallbacks();
        assertTrue(unbound[0]);
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ticks[0]);
    }
}
