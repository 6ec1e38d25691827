package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.util.ItemType;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchControllerTest {

    /** Typing shows the result page, a search shows the web page, the close gesture shuts the page. */
    @Test
    public void typingSearchingAndClosing() {
        SearchController controller = (SearchController) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.search_controller_layout, null);
        View resultPage = controller.findViewById(R.id.resultPage);
        View webPage = controller.findViewById(R.id.search_web_page);

        controller.open(ItemType.BAR_CLICK, "weather");
        assertTrue(SearchController.searchPageOpen);
        ((EditText) controller.findViewById(R.id.search_query_edit)).setText("cal");
        assertEquals(View.VISIBLE, resultPage.getVisibility());

        controller.search("calendar", SearchController.SearchSource.KEYWORD);
        assertEquals(View.GONE, resultPage.getVisibility());
        assertEquals(View.VISIBLE, webPage.getVisibility());

        controller.setSuppressed(true);
        controller.search("maps", SearchController.SearchSource.HISTORY);
        assertEquals("calendar", ((EditText) controller.findViewById(R.id.search_query_edit)).getText().toString());

        controller.onGestureTriggered();
        assertFalse(controller.isVisible());
        assertFalse(SearchController.searchPageOpen);
    }
}
