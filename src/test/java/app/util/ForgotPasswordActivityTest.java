package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The forgot-password screen opens the reset page for this app in its web view; a reset token that the
 * server can't confirm leaves the password as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Before
    public void startProvider() {
        // the system creates the manifest's providers as the process starts; LauncherProvider inits LauncherCore
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
    }

    @Test
    public void opensTheResetPage() {
        ForgotPasswordActivity activity =
                Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        WebView webView = activity.findViewById(R.id.webview);
        assertNotNull(webView);
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains(activity.getPackageName()));
    }

    @Test
    public void resetTokenThatCannotBeCheckedFails() throws Exception {
        final String[] outcome = new String[1];
        // as the screen asks it: through the program's request executor
        RequestExecutor.getInstance().request("token", "user@example.com", new RequestTask.Callback() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onFailure() {
                outcome[0] = "failure";
            }

            @Override
            public void onMismatch(String currentAccount, String resetAccount) {
                outcome[0] = "mismatch";
            }
        });
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals("failure", outcome[0]);
    }
}
