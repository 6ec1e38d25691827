package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.king.launcher.LauncherProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /** Each new dialog moves on to the next of the three levels. */
    @Test
    public void eachNewDialogTakesTheNextLevel() {
        // LauncherProvider inits LauncherCore, as when the process starts
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager manager = DialogManager.instance;

        manager.showDialog(activity, 25, null);
        int first = DialogManager.getLevel(manager);
        manager.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();
        manager.showDialog(activity, 25, null);

        int second = DialogManager.getLevel(manager);
        manager.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(first % 3 + 1, second);
    }
}
