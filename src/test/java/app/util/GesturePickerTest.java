package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gesture picker hosts the first commit's pickers; choosing "Actions" shows ItemPickerActivity with
 * the gesture actions (GestureActionHandler.buildGestureList), the first being "none". A pick itself stops on the
 * hidden keys under which each action's id and title are kept (ItemPickerActivity.java:27).
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePickerTest {

    @Test
    public void actionsChoiceListsTheGestureActions() {
        Activity caller = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        GestureSettingsActivity picker = Robolectric.buildActivity(GestureSettingsActivity.class,
                new Intent(caller, GestureSettingsActivity.class)).setup().get();

        picker.findViewById(R.id.gesture_pick_actions).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = picker.getSupportFragmentManager().findFragmentById(R.id.gesture_pick_container);
        assertTrue(shown instanceof ItemPickerActivity);
        ListAdapter actions = ((ItemPickerActivity) shown).getListAdapter();
        assertTrue(actions.getCount() >= 12);
        TextView first = (TextView) actions.getView(0, null, ((ItemPickerActivity) shown).getListView());
        assertEquals(picker.getString(R.string.mn_gesture_none), first.getText().toString());
    }
}
