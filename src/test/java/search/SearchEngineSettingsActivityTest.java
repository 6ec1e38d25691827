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

    /** The settings screen hides the games switch always (the recent-apps switch: LauncherStartPartsTest). */
    @Test
    public void hidesSwitchesTheHostCannotServe() {
        SearchEngineSettingsActivity activity =
                Robolectric.buildActivity(SearchEngineSettingsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.switcher_show_game).getVisibility());
    }
}
