package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens that the launcher's items and folders open, started from the intents they send. */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreensTest {

    @Before
    public void startProvider() {
        // the system creates the manifest's providers as the process starts; LauncherProvider inits LauncherCore
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
    }

    /** The hidden folder's settings screen stores "show in all apps" as its switch is flipped. */
    @Test
    public void hiddenAppsSettingStoresShowInAllApps() {
        HideAppSettingActivity activity = Robolectric.buildActivity(HideAppSettingActivity.class).setup().get();
        boolean before = SettingsStore2.getInstance().isShowInAllApps();

        activity.findViewById(R.id.setting_show_in_allapps).performClick();

        assertEquals(!before, SettingsStore2.getInstance().isShowInAllApps());
    }

    /** The memory clean's result screen, when nothing was freed, says so; OK closes it. */
    @Test
    public void cleanResultWithNothingFreedSaysSoAndOkCloses() {
        Application app = RuntimeEnvironment.getApplication();
        CleanResultActivity.launch(app, 0L);
        Intent started = shadowOf(app).getNextStartedActivity();
        CleanResultActivity activity = Robolectric.buildActivity(CleanResultActivity.class, started).setup().get();

        assertEquals(app.getString(R.string.congratulations),
                ((TextView) activity.findViewById(R.id.txt_result_num)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_unit).getVisibility());
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
