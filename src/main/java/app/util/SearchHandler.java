package app.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;

/**
 * Opens search from the home screen (the search gesture): the search page (search_controller_layout, as the
 * search page store inflates it) over the launcher, opened as the search bar opens it.
 */
public class SearchHandler {
    private final Activity activity;
    private SearchController controller;

    public SearchHandler(Activity activity) {
        this.activity = activity;
    }

    /** How the search was opened (the gesture, the bar ...) is the search reports' business. */
    public void startSearch(ItemType type) {
        if (controller == null) {
            controller = (SearchController) LayoutInflater.from(activity).inflate(R.layout.search_controller_layout, null);
            activity.addContentView(controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        controller.open(type, null);
    }
}
