package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationSettingsActivityTest {

    /** The unread-badge settings screen lists AppListManager3's entries and its back button closes it. */
    @Test
    public void listsTheManagersEntriesAndBackCloses() {
        AppNotificationSettingsActivity activity =
                Robolectric.buildActivity(AppNotificationSettingsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.app_list);
        assertEquals(AppListManager3.getInstance().getCount(false), list.getAdapter().getCount());
        activity.findViewById(R.id.back_imagebutton).performClick();
        assertTrue(activity.isFinishing());
    }
}
