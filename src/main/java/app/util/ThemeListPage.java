package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.king.launcher.R;
import com.king.launcher.theme.ThemeDetail;
import com.king.launcher.view.PageActivity;
import com.king.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.sys.launcher.utils.ThreadManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the theme store's list pages: a pull-to-refresh list of theme rows for one tab or category key,
 * loaded from the theme server ({@link #setItems} makes the rows), a retry view when none came, a click on a
 * theme opens its details. The page tells its host how it scrolls and how far down its rows were seen.
 */
public abstract class ThemeListPage extends FrameLayout implements ScrollHeaderHost, View.OnClickListener,
        AbsListView.OnScrollListener, JsonCallback.ResultCallback2<Response> {

    protected final PageActivity host;
    protected final String pageKey;
    protected final PullToRefreshAndLoadMoreListView listHost;
    protected final ThemeRowAdapter listAdapter;
    protected final List<ThemeRowAdapter.Row> rows = new ArrayList<ThemeRowAdapter.Row>();
    protected final View emptyView;
    /** Rows of themes made so far (the ad slot not counted): numbers the themes' positions. */
    protected int rowIndex;
    /** Whether the ad went into its slot on the first and on the second tab. */
    protected boolean tabShown;
    protected boolean tabApplied;

    private final AppConfig2.ThemeHost themeHost;
    private ListScrollHandler scrollHandler;
    private ViewPositionListener positionListener;
    private int maxRowNum;

    public ThemeListPage(Context context, PageActivity host, String pageKey, String title, boolean local,
            boolean inCategory, AppConfig2.ThemeHost themeHost) {
        super(context);
        this.host = host;
        this.pageKey = pageKey;
        this.themeHost = themeHost;
        listHost = (PullToRefreshAndLoadMoreListView) LayoutInflater.from(context).inflate(R.layout.theme_category_list, null);
        addView(listHost, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listHost.setMode(PullToRefreshAndLoadMoreListView.Mode.PULL_FROM_START);
        listHost.setCanLoadMore(false);
        listHost.setDivider(null);
        listHost.setOnScrollListener(this);
        listAdapter = createAdapter(rows, this);
        listHost.setAdapter(listAdapter);
        emptyView = LayoutInflater.from(context).inflate(R.layout.retry_item, null);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);
        listHost.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {
            @Override
            public void onRefresh() {
                requestItems();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /** Makes the rows' themes from the server's answer; false when there were none. */
    protected abstract boolean setItems(List<TaskRecord> items, boolean append);

    protected abstract ThemeRowAdapter createAdapter(List<ThemeRowAdapter.Row> rows, View.OnClickListener clickListener);

    /** The scroll handler hears the list come to rest and start moving (the previews play and stop). */
    protected void attachScrollHandler(ListScrollHandler handler) {
        this.scrollHandler = handler;
    }

    /** Starts loading the page's themes. */
    protected void initViews() {
        requestItems();
    }

    private void requestItems() {
        LauncherDataManager.getInstance().requestList(this, JsonCallback.LoadMode.DEFAULT, pageKey);
    }

    @Override
    public void onSuccess(JSONObject json, final Response result) {
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.GONE);
                setItems(result == null ? null : result.getItems(), false);
                listHost.onRefreshComplete();
            }
        });
    }

    @Override
    public void onError(JSONObject json, int code, Response cached) {
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                if (rows.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    listHost.setEmptyView(emptyView);
                }
                listHost.onRefreshComplete();
            }
        });
    }

    /** The index of the page shown in the pager holding this page, or -1 when it is in none. */
    protected int getCurrentTabPositionFromViewPager() {
        ViewParent parent = getParent();
        return parent instanceof ViewPager ? ((ViewPager) parent).getCurrentItem() : -1;
    }

    @Override
    public void onClick(View view) {
        if (view == emptyView) {
            emptyView.setVisibility(View.GONE);
            requestItems();
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof TaskRecord) {
            ThemeDetail detail = (ThemeDetail) LayoutInflater.from(host).inflate(R.layout.theme_detail, null);
            detail.setTheme((TaskRecord) tag);
            detail.setSource(StringLookup.decode(""), pageKey);
            host.showPage(detail);
        }
    }

    /** The selected theme may have changed: the rows are made anew. */
    public void refreshView() {
        requestItems();
    }

    public void pauseView() {
        onPause();
    }

    public void onPause() {
    }

    public void onStart2() {
    }

    public void onStop2() {
    }

    /** The furthest row seen. */
    public int getThemeMaxRowNum() {
        return maxRowNum;
    }

    @Override
    public void setScrollListener(ViewPositionListener listener) {
        this.positionListener = listener;
    }

    @Override
    public void setHeadViewHeight(int height) {
        listHost.getListView().setPadding(0, height, 0, 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollHandler != null) {
            scrollHandler.onScrollStateChanged(view, scrollState);
        }
        if (themeHost != null) {
            themeHost.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        maxRowNum = Math.max(maxRowNum, firstVisibleItem + visibleItemCount);
        View top = view.getChildAt(0);
        if (positionListener != null && top != null) {
            positionListener.onViewPositioned(this, firstVisibleItem == 0 ? top.getTop() : 0);
        }
    }
}
