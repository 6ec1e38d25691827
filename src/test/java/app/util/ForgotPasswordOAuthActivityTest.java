package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordOAuthActivityTest {

    // The mail check screen opens and its title bar closes it.
    @Test
    public void screenClosesFromTitle() {
        Activity screen = Robolectric.buildActivity(ForgotPasswordOAuthActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.custom_title_layout_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
