package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.king.launcher.applock.util.service.TransformService;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppLockHostTest {

    @Test
    public void serviceStartedFromTheBackgroundGoesThroughTransformService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent target = new Intent(app, SettingsService.class);
        ServiceStarter.startService(app, target, true);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(TransformService.class.getName(), started.getComponent().getClassName());
    }
}
