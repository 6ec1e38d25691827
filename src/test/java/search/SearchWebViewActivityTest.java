package search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.util.SearchWebViewActivity;

import com.king.business.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWebViewActivityTest {

    /** The search web page loads the address it is opened with. */
    @Test
    public void loadsTheAddressItIsOpenedWith() {
        String url = "https://example.com/search?q=launcher";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWebViewActivity.class)
                .setData(Uri.parse(url));
        SearchWebViewActivity activity =
                Robolectric.buildActivity(SearchWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.search_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
