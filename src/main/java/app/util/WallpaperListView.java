package app.util;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.king.launcher.view.PageActivity;

/**
 * A page of the wallpaper pager: a list that leaves the pager's banner its height at the top, tells the pager the
 * list's scroll states (ScrollStateListener) and how far its content has moved (ViewPositionListener). Its rows come
 * from WallpaperListAdapter, which is out of the build, so the list has none.
 */
public class WallpaperListView extends FrameLayout implements ScrollHeaderHost, AbsListView.OnScrollListener {

    public interface ScrollStateListener {
        void handleListScroll(AbsListView view, int scrollState);
    }

    protected final ListView listView;
    private final ScrollStateListener stateListener;
    private ViewPositionListener positionListener;
    private boolean itemAdShow;

    public WallpaperListView(Context context, NotifyScope mode, PageActivity host, ScrollStateListener stateListener) {
        super(context);
        this.stateListener = stateListener;
        listView = new ListView(context);
        listView.setClipToPadding(false);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(-1, -1));
    }

    /** Draws the rows again. */
    public void refresh() {
        listView.invalidateViews();
    }

    /** Whether the ad rows may show: only on the page in view. */
    public void setItemAdShow(boolean show) {
        itemAdShow = show;
    }

    @Override
    public void setScrollListener(ViewPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public void setHeadViewHeight(int intHeightPx) {
        listView.setPadding(0, intHeightPx, 0, 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (stateListener != null) {
            stateListener.handleListScroll(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View top = view.getChildAt(0);
        if (positionListener != null && top != null) {
            positionListener.onViewPositioned(this, firstVisibleItem == 0 ? top.getTop() : 0);
        }
    }
}
