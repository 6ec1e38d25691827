package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher service stays started (sticky) once the app is up, with no icon-zip handler registered.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {

    @Test
    public void startIsSticky() {
        LauncherService service = Robolectric.buildService(LauncherService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }
}
