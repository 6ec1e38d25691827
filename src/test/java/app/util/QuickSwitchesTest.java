package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.sys.launcher.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickSwitchesTest {

    @Test
    public void autoRotateSwitchFlipsTheSystemSetting() {
        Settings.System.putInt(BaseApplication.getAppContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        assertFalse(ConfigHolder2.autoRotate.isEnabled());
        ConfigHolder2.autoRotate.toggle();
        assertTrue(ConfigHolder2.autoRotate.isEnabled());
        assertEquals(1, Settings.System.getInt(BaseApplication.getAppContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0));
    }
}
