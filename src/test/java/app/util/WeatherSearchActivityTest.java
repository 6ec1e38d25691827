package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The weather place search, opened from the weather settings' address row: with no network to ask (the connectivity service is asked under a hidden name),
 * a typed place shows the no-network panel with its network link; an empty field brings back the locate panel.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSearchActivityTest {

    @Test
    public void typedPlaceWithoutNetworkShowsNoNetPanelAndEmptyFieldShowsLocatePanel() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        WeatherSettingActivity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        settings.findViewById(R.id.weather_setting_weather_address).performClick();
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WeatherSearchActivity.class.getName(), next.getComponent().getClassName());
        WeatherSearchActivity activity = Robolectric.buildActivity(WeatherSearchActivity.class, next).setup().get();
        EditText edit = activity.findViewById(com.king.theme.R.id.search_edit);

        edit.setText("Paris");
        assertEquals(View.GONE, activity.findViewById(R.id.location_address_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_address_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_nodata_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_net_layout).getVisibility());
        assertEquals(activity.getString(R.string.search_address_no_net),
                ((TextView) activity.findViewById(R.id.nodata_text)).getText().toString());

        edit.setText("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location_address_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_nodata_layout).getVisibility());
    }
}
