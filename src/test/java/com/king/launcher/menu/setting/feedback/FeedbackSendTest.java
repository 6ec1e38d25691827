package com.king.launcher.menu.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import app.util.FeedbackActivity;
import app.util.FeedbackManager;
import app.util.ReportService;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback page: a filled-in form goes to ReportService and its contact is kept for next time;
 * an empty form sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSendTest {

    @Test
    public void sendsFilledFormToReportService() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_des)).setText("The dock icons vanish");
        ((EditText) activity.findViewById(R.id.edit_connect)).setText("me@example.com");
        activity.findViewById(R.id.btn_commit).performClick();

        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(sent);
        // From the background ServiceStarter hands the intent to TransformService, which starts it.
        Intent target = sent;
        if (sent.getExtras() != null) {
            for (String key : sent.getExtras().keySet()) {
                if (sent.getParcelableExtra(key) instanceof Intent) {
                    target = sent.getParcelableExtra(key);
                }
            }
        }
        assertEquals(ReportService.class.getName(), target.getComponent().getClassName());
        assertEquals("me@example.com", FeedbackManager.getInstance().getContactSelection().contactValue);
    }

    @Test
    public void emptyFormSendsNothing() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btn_commit).performClick();

        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(FeedbackManager.getInstance().getContactSelection());
    }
}
