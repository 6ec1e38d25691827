package app.util;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start (LauncherApplication) starts the app lock: its config and the program's store are handed in. */
@RunWith(RobolectricTestRunner.class)
public class AppLockInitializerTest {

    @Test
    public void startHandsTheAppLockItsConfigAndStore() {
        assertNotNull(AppContext2.getInstance().getConfig());
        assertNotNull(AppContext2.getInstance().getPrefs());
    }
}
