/*
 * Callback for scroll state changes of an AbsListView, given the view and its new state.
 */
package app.util;

import android.widget.AbsListView;

public interface ScrollStateListener {
    void onScrollStateChanged(AbsListView view, int scrollState);
}
