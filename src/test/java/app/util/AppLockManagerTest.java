package app.util;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLockManagerTest {

    @Test
    public void settingsDialogIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppLockManager.getInstance().showSettingsDialog(activity, 6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomAlertDialog2 && dialog.isShowing());
    }
}
