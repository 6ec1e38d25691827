package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.king.launcher.LauncherProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The plain web page screen and the wallpaper upload screen, opened as the start command opens them: what they
 * load (the page address, the picked image) comes under hidden extra names, so they open empty and back closes them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageScreensTest {

    @Before
    public void settings() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
    }

    @Test
    public void webPageOpensWithItsWebViewAndBackWithNoHistoryClosesIt() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(com.king.theme.R.id.search_webview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.king.theme.R.id.search_webview_error_page).getVisibility());
        // no title given: the title bar is hidden
        assertEquals(View.GONE, activity.findViewById(com.king.theme.R.id.k_title).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperUploadWithoutAnImageShowsNoPickerAndBackClosesIt() {
        WallpaperUploadActivity activity = Robolectric.buildActivity(WallpaperUploadActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
