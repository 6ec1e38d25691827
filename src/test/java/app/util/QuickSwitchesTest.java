package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void consentStateReachesOnlyTheCallbacksWhoseMaskHoldsIt() {
        final List<Integer> powered = new ArrayList<>();
        final List<Integer> unpowered = new ArrayList<>();
        LauncherStateManager manager = LauncherStateManager.getInstance();
        manager.setPowerState(false);
        manager.addListener(new LauncherStateManager.StateCallback() {
            @Override
            public void onStateChanged(int state) {
                powered.add(state);
            }
        }, 1);
        manager.addListener(new LauncherStateManager.StateCallback() {
            @Override
            public void onStateChanged(int state) {
                unpowered.add(state);
            }
        }, 16);
        assertEquals(0, powered.size());
        assertEquals(1, unpowered.size());

        manager.setPowerState(true);
        assertEquals(1, powered.size());
        assertEquals(Integer.valueOf(1), powered.get(0));
        assertEquals(1, unpowered.size());
    }
}
