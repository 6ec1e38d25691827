package app.util;

import com.king.launcher.LauncherProvider;
import com.king.launcher.customitem.AlertClockAppWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWeatherScreenTest {

    @Before
    public void startProcess() {
        // LauncherProvider inits LauncherCore, as when the process starts
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
    }

    @Test
    public void scrollWithoutTheHomeScreenDoesNotThrow() {
        new AlertClockAppWidget(0, null).onScroll();
    }
}
