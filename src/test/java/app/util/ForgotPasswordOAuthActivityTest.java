package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordOAuthActivityTest {

    // The forgot-password dialog's OK hands on to its caller; the mail check screen opens and its title bar closes it.
    @Test
    public void dialogConfirmReachesCallerAndScreenClosesFromTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] confirmed = {false};
        ForgotPasswordOAuthActivity.launch(new ForgotPasswordOAuthActivity.ForgotPasswordCallback() {
            @Override
            public Context getContext() {
                return host;
            }

            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());

        Activity screen = Robolectric.buildActivity(ForgotPasswordOAuthActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.custom_title_layout_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
