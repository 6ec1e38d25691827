package com.king.launcher.applock.applocklib.core.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import app.util.AppContext2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLockEcmoReceiverTest {

    @Test
    public void deliveredIntentGivesTheAppLockHostItsContext() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AppLockEcmoReceiver.class);
        assertTrue(app.getPackageManager().queryBroadcastReceivers(intent, 0).size() == 1);

        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();

        assertSame(app, AppContext2.getContext().getApplicationContext());
    }
}
