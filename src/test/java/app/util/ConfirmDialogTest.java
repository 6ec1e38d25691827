package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sys.launcher.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void buttonsReachTheirListenerMethods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        ConfirmDialog dialog = ConfirmDialog.create(activity, "msg", "no", "yes", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                calls.append("confirm;");
            }

            @Override
            public void onCancel() {
                calls.append("cancel;");
            }
        });
        dialog.findViewById(R.id.dialer_btn_confirm).performClick();
        dialog.findViewById(R.id.dialer_btn_cancel).performClick();
        assertEquals("confirm;cancel;", calls.toString());
    }
}
