package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempUnitActivityTest {

    private static ListView units(TempUnitActivity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void pickingFahrenheitSetsTheUnitAndCloses() {
        AppSettings2.getInstance().setFlagF2(false);
        TempUnitActivity activity = Robolectric.buildActivity(TempUnitActivity.class).setup().get();
        ListView units = units(activity);
        assertEquals(0, units.getCheckedItemPosition());

        units.performItemClick(null, 1, 1);

        assertTrue(AppSettings2.getInstance().isFlagF2());
        assertTrue(activity.isFinishing());
        // opened again, the picker shows the unit picked
        assertEquals(1, units(Robolectric.buildActivity(TempUnitActivity.class).setup().get()).getCheckedItemPosition());
    }

    /** The weather settings screen: its notification switch is stored; its unit row opens the unit picker. */
    @Test
    public void weatherSettingsStoreTheNotificationSwitchAndOpenTheUnitPicker() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        boolean before = SettingsStore2.getInstance().isNotiEnabled();

        activity.findViewById(R.id.weather_setting_show_noti).performClick();
        assertEquals(!before, SettingsStore2.getInstance().isNotiEnabled());
        // the auto-reverse switch is stored where the screen reads it back
        boolean reverse = SettingsStore2.getInstance().isAutoReverseEnabled();
        activity.findViewById(R.id.weather_setting_auto_reverse).performClick();
        assertEquals(!reverse, SettingsStore2.getInstance().isAutoReverseEnabled());

        activity.findViewById(R.id.weather_setting_temp_unit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TempUnitActivity.class.getName(), next.getComponent().getClassName());
    }
}
