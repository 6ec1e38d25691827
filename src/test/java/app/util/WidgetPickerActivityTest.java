package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The widget picker lists the installed widgets and, asked with no widget id to bind, closes with "canceled".
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetPickerActivityTest {

    @Test
    public void withoutWidgetIdClosesCanceled() {
        WidgetPickerActivity activity = Robolectric.buildActivity(WidgetPickerActivity.class, new Intent()).setup().get();
        assertTrue(activity.listView instanceof ListView);
        assertEquals(0, activity.listView.getCount());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
