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
    public void bubbleBroadcastCountReachesObservers() {
        final List<Object> heard = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                heard.add(arg);
            }
        };
        UpdateTimer.getInstance().addObserver(observer);
        UpdateTimer.getInstance().markUpdated();
        UpdateTimer.getInstance().deleteObserver(observer);
        assertEquals(1, UpdateTimer.getInstance().getStatus());
        assertEquals(1, heard.get(0));
    }

    @Test
    public void homeIntentOpensTheLauncher() {
        Intent intent = LauncherIntents.createShortcutIntent(BaseApplication.getAppContext());
        assertEquals(Launcher.class.getName(), intent.getComponent().getClassName());
    }
}
