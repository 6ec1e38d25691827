package com.king.launcher.applock.intruder.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.util.AppContext2;

@RunWith(RobolectricTestRunner.class)
public class CameraManServiceTest {

    @Test
    public void startSendsTheStartIntentAndTheServiceRunsTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.init(app);
        Shadows.shadowOf(app).clearStartedServices();
        CameraManService.running.set(false);
        CameraManService.start(app, true);
        // ServiceStarter hands the intent to TransformService, which starts it in the foreground
        Intent wrapper = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(wrapper);
        Intent sent = null;
        for (String key : wrapper.getExtras().keySet()) {
            sent = wrapper.getParcelableExtra(key);
        }
        assertNotNull(sent);
        assertEquals(CameraManService.class.getName(), sent.getComponent().getClassName());
        assertEquals(CameraManService.ServiceActions.START_ACTION, sent.getAction());

        Robolectric.buildService(CameraManService.class, sent).create().startCommand(0, 1);
        assertTrue(CameraManService.running.get());
    }
}
