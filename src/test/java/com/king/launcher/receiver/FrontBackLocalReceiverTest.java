package com.king.launcher.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The front/back broadcast that the receiver's own sender sends reaches it through the manifest: a front
 * state counts the app as in the foreground, its end takes the count back.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontBackLocalReceiverTest {

    @Test
    public void sentStatesCountForegroundUpAndDown() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(1, app.getPackageManager()
                .queryBroadcastReceivers(new Intent(app, FrontBackLocalReceiver.class), 0).size());
        assertFalse(FrontBackLocalReceiver.Companion.hasForeground());

        FrontBackLocalReceiver.Companion.send(app, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(FrontBackLocalReceiver.Companion.hasForeground());

        FrontBackLocalReceiver.Companion.send(app, 4);
        ShadowLooper.idleMainLooper();
        assertFalse(FrontBackLocalReceiver.Companion.hasForeground());
    }
}
