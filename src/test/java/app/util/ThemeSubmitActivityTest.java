package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeSubmitActivityTest {

    // The submit form: it can be sent only with a theme name and a user name; the clear keys empty a field.
    @Test
    public void commitNeedsAThemeNameAndAUserName() {
        ThemeSubmitActivity activity = Robolectric.buildActivity(ThemeSubmitActivity.class).setup().get();
        EditText themeName = activity.findViewById(R.id.theme_name);
        EditText userName = activity.findViewById(R.id.user_name);
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());

        themeName.setText("Blue night");
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());
        userName.setText("  ");
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled()); // blanks are no name
        userName.setText("jane");
        assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());

        activity.findViewById(R.id.delete_theme_name).performClick();
        assertEquals("", themeName.getText().toString());
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
