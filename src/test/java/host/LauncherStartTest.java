package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.king.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    @Test
    public void homeIsLauncherAndResumed() throws Exception {
        assertEquals(Launcher.class, Start.homeActivity());
        Start.providers();
        Activity activity = Start.activity(Start.homeActivity(), Start.intent(null, null));
        assertTrue(activity instanceof Launcher);
        assertTrue(activity.isResumed());
    }
}
