package app.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the scrolling of a theme list: once the list rests it hands the rows in view (the adapter's items) and
 * their views to its {@link ScrollCallback}, which picks the previews to play; when scrolling starts the callback
 * lets them go.
 */
public class ListScrollHandler implements AbsListView.OnScrollListener {

    public abstract static class ScrollCallback {
        /** Marks the rows whose previews play (a debugging aid). */
        public boolean isHighlightEnabled() {
            return DebugFlags.isEnabled();
        }

        /** Told the rows in view and their views; true when there are previews to play. */
        abstract boolean handleRemovedViews(List<Object> rows, List<View> views);

        /** Plays the previews picked by {@link #handleRemovedViews}. */
        abstract void onRefresh();

        /** The rows in view are about to change: previews playing stop. */
        public void onViewsChanged() {
        }
    }

    private final AbsListView listView;
    private final ListAdapter adapter;
    private ScrollCallback callback;

    private ListScrollHandler(AbsListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    public static ListScrollHandler create(AbsListView listView, ListAdapter adapter) {
        return new ListScrollHandler(listView, adapter);
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    /** The list's rows changed: previews start over on the rows now in view. */
    public void refresh() {
        if (callback != null) {
            callback.onViewsChanged();
        }
        checkVisibleItems();
    }

    public void checkVisibleItems() {
        if (callback == null || listView == null || adapter == null) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        List<Object> rows = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            int position = first + i;
            if (position >= 0 && position < adapter.getCount()) {
                rows.add(adapter.getItem(position));
                views.add(listView.getChildAt(i));
            }
        }
        if (callback.handleRemovedViews(rows, views)) {
            callback.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            checkVisibleItems();
        } else if (callback != null) {
            callback.onViewsChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
