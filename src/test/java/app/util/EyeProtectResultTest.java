package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.king.launcher.Launcher;
import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Eye-protect result page: its grid shows the six shortcut-bar switches and "Got it" takes the user home. */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectResultTest {
    @Test
    public void showsSwitchesAndGotItGoesHome() throws Exception {
        host.Start.providers();
        EyeProtectResultActivity activity = Robolectric.buildActivity(EyeProtectResultActivity.class).create().get();

        GridView grid = activity.findViewById(R.id.eye_protected_result_page_gridview);
        assertEquals(6, grid.getAdapter().getCount());

        activity.findViewById(R.id.got_it).performClick();
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
    }
}
