package app.util;

import android.app.Activity;

/**
 * Opens search from the home screen (the search gesture): the system's search over the launcher.
 */
public class SearchHandler {
    private final Activity activity;

    public SearchHandler(Activity activity) {
        this.activity = activity;
    }

    /** How the search was opened (the gesture, the bar ...) is the search reports' business. */
    public void startSearch(ItemType type) {
        activity.startSearch(null, false, null, true);
    }
}
