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
    public void setDefaultDialogShowsItsGuideAndOkConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        SetDefaultDialog dialog = new SetDefaultDialog(activity, 2, new RewardDialogListener() {
            public void onConfirm() { calls.append("confirm;"); }
            public void onCancel() { calls.append("cancel;"); }
            public void onBack() { calls.append("back;"); }
        });
        dialog.show();
        assertEquals(activity.getString(R.string.set_small_guide_clean),
                ((TextView) dialog.findViewById(R.id.tv_sd_theme_title)).getText().toString());
        dialog.findViewById(R.id.tv_sd_theme_ok).performClick();
        assertEquals("confirm;", calls.toString());
        assertFalse(dialog.isShowing());
    }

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

    @Test
    public void alertDialogPositiveButtonClosesAndTellsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] which = {0};
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        which[0] = w;
                    }
                }).create();
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(dialog.isShowing());
    }
}
