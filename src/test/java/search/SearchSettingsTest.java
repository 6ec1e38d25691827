package search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.util.BasePreferences;
import app.util.ConfigHolder3;
import app.util.PrefsStore2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchSettingsTest {

    /** The app start hands the search pages their settings; a saved flag counts as set once written. */
    @Test
    public void settingsAreThereFromTheStartAndKept() {
        BasePreferences config = ConfigHolder3.getInstance().getConfig();
        assertNotNull(config);
        assertTrue(config.isBarVisible());
        assertFalse(config.hasSavedFlag());

        config.setBarVisible(false);
        config.setSavedFlag(false);

        BasePreferences reread = new PrefsStore2(RuntimeEnvironment.getApplication());
        assertFalse(reread.isBarVisible());
        assertTrue(reread.hasSavedFlag());
        assertFalse(reread.getSavedFlag());
    }
}
