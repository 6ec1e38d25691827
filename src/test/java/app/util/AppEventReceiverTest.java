package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app event makes the app lock settings read again what the store holds now.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventReceiverTest {

    @After
    public void tearDown() {
        AppLockPrefs.getInstance().applyChanges();
    }

    @Test
    public void eventDropsCachedValues() {
        AppLockPrefs prefs = AppLockPrefs.getInstance();
        prefs.applyChanges();
        assertFalse(prefs.isIntruderCaptureEnabled());
        AppSettings2.getInstance().putBoolean("intruder_capture_enabled", true); // written to the store from elsewhere
        assertFalse(prefs.isIntruderCaptureEnabled());

        new AppEventReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertTrue(prefs.isIntruderCaptureEnabled());
    }
}
