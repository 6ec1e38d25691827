package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NoteListTest {

    @Test
    public void tapOpensNoteLongPressPicksNotesForDelete() {
        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_content);
        NoteListAdapter2 adapter = (NoteListAdapter2) list.getAdapter();
        adapter.setNotes(Arrays.asList(new NoteItem(7, "a", "first", "12-15 06:00", "1"),
                new NoteItem(8, "b", "second", "12-15 06:05", "2")));
        Button delete = activity.findViewById(R.id.btn_delete);

        adapter.getView(0, null, list).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), opened.getComponent().getClassName());

        adapter.getView(0, null, list).performLongClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertFalse(delete.isEnabled());
        adapter.getView(1, null, list).performClick();
        assertTrue(delete.isEnabled());
        assertEquals(Collections.singletonList("8"), NoteItem.getSelectedIds());

        activity.onBackPressed();
        assertEquals(View.GONE, delete.getVisibility());
        assertTrue(NoteItem.getSelectedIds().isEmpty());
    }
}
