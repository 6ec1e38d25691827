package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Notes: a new note left empty closes with no result; a new note with text answers the list on done with the
 * "changed" result (22) it refreshes on (the insert itself stops on the hidden database name).
 */
@RunWith(RobolectricTestRunner.class)
public class NoteEditTest {

    @Test
    public void newNoteIsSavedOnlyWithText() {
        NoteEditActivity empty = Robolectric.buildActivity(NoteEditActivity.class).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());

        NoteEditActivity typed = Robolectric.buildActivity(NoteEditActivity.class).setup().get();
        ((EditText) typed.findViewById(R.id.et_content)).setText("buy milk");
        typed.findViewById(com.king.theme.R.id.action_img_btn).performClick();
        assertTrue(typed.isFinishing());
        assertEquals(22, shadowOf(typed).getResultCode());
    }
}
