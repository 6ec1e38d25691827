package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;

import com.king.launcher.R;
import com.king.launcher.news.ui.NewsDetailActivity;
import com.king.launcher.news.widget.BrowserLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    // A news item opens the detail page through its launcher; the page loads the item's link in its browser.
    @Test
    public void launchedNewsItemLoadsItsLink() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailActivity.LAUNCHER.launch(from, "feed", "Title", "http://127.0.0.1/news/1");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());

        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        BrowserLayout browser = activity.findViewById(R.id.browser_layout);
        assertEquals("http://127.0.0.1/news/1", shadowOf(browser.getWebView()).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    // The detail page's browser loads no plain-http parts into a secure page.
    @Test
    public void browserRefusesMixedContent() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailActivity.LAUNCHER.launch(from, "feed", "Title", "https://127.0.0.1/news/1");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        BrowserLayout browser = activity.findViewById(R.id.browser_layout);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, browser.getWebView().getSettings().getMixedContentMode());
    }

    // An item with no link has no page to show: the detail page closes.
    @Test
    public void itemWithoutLinkCloses() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailActivity.LAUNCHER.launch(from, "feed", "Title", "");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
