package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone-use screen shows its usage layout and closes when the launcher asks its screens to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneTimeActivityTest {

    @Before
    public void startProcess() {
        // the system creates the manifest's providers as the process starts; LauncherProvider inits LauncherCore
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
    }

    @Test
    public void showsUsageAndBackCloses() {
        PhoneTimeActivity activity = Robolectric.buildActivity(PhoneTimeActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.apps));
        assertNotNull(activity.findViewById(R.id.chart));
        assertFalse(activity.isFinishing());
        // the launcher asks the screens it opened to close (BackPressHandler's touch callbacks)
        assertTrue(activity.onFinishRequested("home"));
        assertTrue(activity.isFinishing());
    }
}
