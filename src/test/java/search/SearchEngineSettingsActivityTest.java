package search;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.util.SearchEngineSettingsActivity;

import com.king.business.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineSettingsActivityTest {

    /** Without a host launcher delegate the settings screen hides the recent-apps switch, and the games switch always. */
    @Test
    public void hidesSwitchesTheHostCannotServe() {
        SearchEngineSettingsActivity activity =
                Robolectric.buildActivity(SearchEngineSettingsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.switcher_show_game).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.switcher_recent).getVisibility());
    }
}
