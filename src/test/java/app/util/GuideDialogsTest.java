package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogsTest {

    @Test
    public void errorDialogButtonClosesAndTellsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] which = {-1};
        ErrorDialog dialog = new ErrorDialog(activity);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                which[0] = w;
            }
        };
        dialog.setButton(android.R.string.cancel, listener, 0);
        TextView button = dialog.setButton(android.R.string.ok, listener, 1);
        dialog.setMessage("failed: 2");
        dialog.show();
        assertEquals(1, ((android.view.ViewGroup) dialog.findViewById(R.id.error_dialog_buttons)).getChildCount());
        button.performClick();
        assertEquals(1, which[0]);
        assertFalse(dialog.isShowing());
    }
}
