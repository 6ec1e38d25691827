package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The set-as-default guides and the touch-to-close screens, each started as the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class UtilScreensTest {

    private static void touch(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /** DefaultLauncherGuideActivity shows its guide; any touch closes it. TouchDismissActivity likewise. */
    @Test
    public void guidesCloseOnATouch() {
        Activity guide = Robolectric.buildActivity(DefaultLauncherGuideActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        touch(guide);
        assertTrue(guide.isFinishing());

        Activity dismiss = Robolectric.buildActivity(TouchDismissActivity.class).setup().get();
        assertFalse(dismiss.isFinishing());
        touch(dismiss);
        assertTrue(dismiss.isFinishing());
    }

    /** SetDefaultGuideActivity plays its hand animation over the chooser picture; "Got it" closes it. */
    @Test
    public void setDefaultGuideClosesOnGotIt() {
        Activity guide = Robolectric.buildActivity(SetDefaultGuideActivity.class).setup().get();
        assertTrue(guide.findViewById(R.id.hand_img_view) != null);
        guide.findViewById(R.id.btn_got_it).performClick();
        assertTrue(guide.isFinishing());
    }

    /** SetDefaultRetryActivity asks again only when another launcher is the default; this one is, so it closes. */
    @Test
    public void retryScreenClosesWhenThisLauncherIsDefault() {
        Activity retry = Robolectric.buildActivity(SetDefaultRetryActivity.class).setup().get();
        assertFalse(retry.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(retry.isFinishing());
    }

    /** NavigationHelper opens a web link in SearchWebActivity, whose web view loads it. */
    @Test
    public void webLinkOpensInTheSearchWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NavigationHelper.openActivity(app, "https://example.com/page");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchWebActivity.class.getName(), started.getComponent().getClassName());

        Activity web = Robolectric.buildActivity(SearchWebActivity.class, started).setup().get();
        WebView view = web.findViewById(R.id.search_webview);
        assertEquals("https://example.com/page", shadowOf(view).getLastLoadedUrl());
    }

    /** A link on the search web page to the same site opens there; one to another site opens in the browser. */
    @Test
    public void linkToAnotherSiteLeavesTheSearchWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NavigationHelper.openActivity(app, "https://example.com/page");
        Activity web = Robolectric.buildActivity(SearchWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView view = web.findViewById(R.id.search_webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "https://example.com/page", null);

        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/next"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://other.example/page"));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://other.example/page"), browser.getData());
    }
}
