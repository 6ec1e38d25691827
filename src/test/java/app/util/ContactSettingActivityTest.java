package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact settings: the dialer the launcher's calls open with is chosen, kept, and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ContactSettingActivityTest {

    private static CheckedTextView mode(Activity screen, int rowId) {
        return screen.findViewById(rowId).findViewById(R.id.dialer_contacts_mode_text);
    }

    @Test
    public void launcherDialerChoiceIsKeptAndShownOnReopen() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ContactSettingActivity.start(settings);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ContactSettingActivity.class.getName(), started.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(ContactSettingActivity.class, started).setup().get();
        assertTrue(mode(screen, R.id.dialer_system_default).isChecked());
        assertFalse(mode(screen, R.id.dialer_launcher_default).isChecked());

        screen.findViewById(R.id.dialer_launcher_default).performClick();
        assertTrue(mode(screen, R.id.dialer_launcher_default).isChecked());
        assertFalse(mode(screen, R.id.dialer_system_default).isChecked());
        assertTrue(DefaultDialerHelper.isDefaultDialer());

        Activity again = Robolectric.buildActivity(ContactSettingActivity.class, started).setup().get();
        assertTrue(mode(again, R.id.dialer_launcher_default).isChecked());
        assertFalse(mode(again, R.id.dialer_system_default).isChecked());
    }
}
