package com.king.launcher.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List of the theme and wallpaper screens: pulling it down at its top refreshes it (its header frame
 * grows with the pull), and scrolling to its end loads more, with a load-more view as its footer.
 */
public class PullToRefreshAndLoadMoreListView extends FrameLayout implements AbsListView.OnScrollListener {

    /** Which pulls the list answers: none, a pull down at its start (refresh), or only its end (load more). */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final ListView listView;
    private final FrameLayout headerFrame;
    private final int touchSlop;
    private final int refreshHeight;
    private View loadMoreView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean headerResizeEnabled = true;
    private boolean canLoadMore;
    private boolean loadingMore;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private OnLoadListener onLoadListener;
    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        listView = createListView(context, attrs);
        listView.setId(android.R.id.list);
        headerFrame = new FrameLayout(context);
        headerFrame.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(headerFrame, null, false);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the list view inside; subclasses give their own. */
    public ListView createListView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    public ListView getListView() {
        return listView;
    }

    public FrameLayout getHeaderFrame() {
        return headerFrame;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setHeaderResizeEnabled(boolean enabled) {
        headerResizeEnabled = enabled;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setEmptyView(View emptyView) {
        listView.setEmptyView(emptyView);
    }

    public void setLoadMoreView(View view) {
        if (loadMoreView != null) {
            listView.removeFooterView(loadMoreView);
        }
        loadMoreView = view;
        listView.addFooterView(view, null, false);
        view.setVisibility(canLoadMore ? VISIBLE : GONE);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(canLoadMore ? VISIBLE : GONE);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        if (onLoadListener != null) {
            onLoadListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        resetHeader();
    }

    public void resetHeader() {
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        if (!headerResizeEnabled) {
            return;
        }
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerFrame.getLayoutParams();
        params.height = height;
        headerFrame.setLayoutParams(params);
    }

    private boolean isAtTop() {
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= listView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode != Mode.PULL_FROM_START || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAtTop() && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(pulled);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= refreshHeight) {
                    startRefresh();
                } else {
                    resetHeader();
                }
                break;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int items = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        if (canLoadMore && mode != Mode.DISABLED && !loadingMore && !refreshing && onLoadListener != null
                && items > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            onLoadListener.onLoadMore();
        }
    }
}
