package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuBadgesTest {

    @Test
    public void homeIntentOpensTheLauncher() {
        Intent intent = LauncherIntents.createShortcutIntent(BaseApplication.getAppContext());
        assertEquals(Launcher.class.getName(), intent.getComponent().getClassName());
    }
}
