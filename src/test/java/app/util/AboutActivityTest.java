package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About screen: it hides the rows it does not offer, and its user-experience switch stores the choice. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void joinUxSwitchStoresTheChoice() throws Exception {
        host.Start.providers();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.setting_about_email).getVisibility());

        CheckBox joinUx = about.findViewById(R.id.join_ux_switch);
        joinUx.performClick();

        assertFalse(SettingsStore2.getInstance().getJoinUxEnabled(true));
    }
}
