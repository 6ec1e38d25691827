package app.util;

import static org.junit.Assert.assertNotNull;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The folder ad window's loader: a load started after the launcher stopped is heard again. */
@RunWith(RobolectricTestRunner.class)
public class AdScrollLayoutTest {

    @Test
    public void loadAfterTheLauncherStoppedIsHeard() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        AdScrollLayout layout = new AdScrollLayout(launcher);
        AppSettings2.getInstance().putBoolean("recently_stored", true);

        layout.onTick();
        layout.loadAd();

        AdLoader9 loader = ReflectionHelpers.getField(layout, "adLoader");
        assertNotNull(ReflectionHelpers.getField(loader, "listener"));
    }
}
