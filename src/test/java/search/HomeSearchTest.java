package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.util.AppLauncher4;
import app.util.ItemType;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    /** The search bar's pull on the home screen opens the program's search page; typing there shows the result page, a search the web page; the close gesture shuts it. */
    @Test
    public void pullOnTheHomeScreenOpensTheSearchPage() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        AppLauncher4.getInstance().getShellConfig().switchMode(ItemType.PULL);

        SearchController page = (SearchController) launcher.findViewById(R.id.search_main).getParent();
        assertTrue(page.isVisible());
        assertTrue(launcher.isSearchShowing());
        assertEquals(ItemType.PULL, page.itemType);
        EditText query = page.findViewById(R.id.search_query_edit);
        assertTrue(query.hasFocus());
        query.setText("cal");
        assertEquals(View.VISIBLE, page.findViewById(R.id.resultPage).getVisibility());

        // a picked keyword (SearchEngineKeywordResultView) shows the web page; the close gesture shuts the page
        page.search("calendar", SearchController.SearchSource.KEYWORD);
        assertEquals(View.GONE, page.findViewById(R.id.resultPage).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_web_page).getVisibility());
        page.onGestureTriggered();
        assertFalse(page.isVisible());
        assertFalse(SearchController.searchPageOpen);
    }
}
