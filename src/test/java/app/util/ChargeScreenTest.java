package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Charge screen after charging: LaunchActivity opens on the charge result view and counts the show for the
 * ad pacing (AdFrequency).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {
    @Test
    public void chargeEndShowsResultAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LaunchActivity.class).putExtra(StringLookup.decode(""), true);

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).create().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ChargeResultView);
        assertEquals(1, PrefStore.getInstance().getInt("ad_frequency_count", 0));
    }
}
