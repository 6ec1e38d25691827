package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesHelpersTest {

    @Test
    public void eventTextIsTrimmedAndCutToOneHundredCharacters() {
        assertEquals("", TextHelper.format(null));
        assertEquals("Snake", TextHelper.format("  Snake "));
        StringBuilder longTitle = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longTitle.append('x');
        }
        assertEquals(100, TextHelper.format(longTitle.toString()).length());
    }

    @Test
    public void webViewAsksItsCallbackBeforeLoadingAUrl() {
        final List<String> asked = new ArrayList<>();
        BaseWebView webView = new BaseWebView(RuntimeEnvironment.getApplication());
        webView.setWebViewUiCallback(new BaseWebView.WebViewUiCallback() {
            @Override
            public void onPageLoadStart() {
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onUrlChanged(String url) {
            }

            @Override
            public void onLoadError() {
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                asked.add(url);
                return url.startsWith("market:");
            }
        });
        WebView view = webView;
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x"));
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/"));
        assertEquals(2, asked.size());
        webView.release();
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=y"));
    }
}
