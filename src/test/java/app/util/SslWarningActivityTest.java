package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import com.king.business.sdk.R;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A page's SSL error opens the warning screen; it names the error and "Continue" lets the page go on.
 */
@RunWith(RobolectricTestRunner.class)
public class SslWarningActivityTest {

    static class RecordingHandler extends SslErrorHandler {
        boolean proceeded;

        @Override
        public void proceed() {
            proceeded = true;
        }
    }

    @Test
    public void untrustedCertificateIsShownAndContinueProceeds() {
        Application app = RuntimeEnvironment.getApplication();
        SslCertificate cert = new SslCertificate("site", "issuer", new Date(0), new Date());
        RecordingHandler handler = new RecordingHandler();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SslErrorManager.getInstance().handleSslError(handler,
                new SslError(SslError.SSL_UNTRUSTED, cert, "https://example.com/"), page);
        Intent intent = Shadows.shadowOf(page).getNextStartedActivity();

        SslWarningActivity activity = Robolectric.buildActivity(SslWarningActivity.class, intent).setup().get();
        TextView info = activity.findViewById(R.id.error_info);
        assertEquals(app.getString(R.string.ssl_untrusted), info.getText().toString());

        activity.findViewById(R.id.btn_continue).performClick();
        assertTrue(handler.proceeded);
        assertTrue(activity.isFinishing());
    }
}
