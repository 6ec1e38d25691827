package com.king.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** startReport starts AFReportService (in the manifest), which handles the report intent. */
@RunWith(RobolectricTestRunner.class)
public class AFReportServiceTest {
    @Test
    public void startReportStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        AFReportService.startReport(app);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, AFReportService.class), started.getComponent());
    }
}
