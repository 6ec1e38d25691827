package app.util;

import static org.junit.Assert.assertEquals;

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
 * The weather place search: with no network to ask (the connectivity service is asked under a hidden name),
 * a typed place shows the no-network panel with its network link; an empty field brings back the locate panel.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSearchActivityTest {

    @Test
    public void typedPlaceWithoutNetworkShowsNoNetPanelAndEmptyFieldShowsLocatePanel() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        WeatherSearchActivity activity = Robolectric.buildActivity(WeatherSearchActivity.class).setup().get();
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
