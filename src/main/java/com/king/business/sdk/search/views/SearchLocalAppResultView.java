/*
 * Shows apps that match the search keyword as one horizontally scrolling row of icons, hidden when
 * a feature flag is off or there are no matches. onTitleChanged drops repeated keywords, bumps a
 * request counter and hands the keyword to doSearch, whose callback posts the matches to the main
 * thread for showResults. showResults fills the inner ResultAdapter and sizes the grid so each
 * match gets one column of a fixed width, worked out from the screen in updateColumnWidth.
 * Clicking an item launches the app, may log events, and marks the owning SearchResultPage as
 * acted on by the user.
 */
package com.king.business.sdk.search.views;

import app.util.AppInfo;
import app.util.AppLauncher4;
import app.util.AppLog2;
import app.util.AppStateManager;
import app.util.ConfigHolder3;
import app.util.DeviceCompat;
import app.util.EventDispatcher3;
import app.util.EventReporter4;
import app.util.MainThread;
import app.util.PageFrameLayout;
import app.util.SearchBarUtils;
import app.util.SearchCallbacks;
import app.util.StringLookup;
import app.util.ThemeManager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.business.sdk.R;
import app.util.PathResolver;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchLocalAppResultView extends PageFrameLayout {
    /**
     * Last keyword searched: null before the first search and "" after clearSearchState, so a
     * later empty title counts as unchanged and is not searched.
     */
    private String keyword = null;
    /**
     * Grows by one for every search started and every clear, and each search is handed its own
     * value.
     */
    private long requestId = 0L;
    /**
     * Columns are the short screen side divided by this, so about four and a half icons fit across
     * before the row scrolls.
     */
    private final float iconDivisor = 4.5F;
    private ResultAdapter appAdapter = null;
    private HorizontalScrollView scrollView = null;
    private RecommendGridView gridView = null;

    private int columnWidth = 0;


    public SearchLocalAppResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        super.onFinishInflate();

        // The grid, adapter and scroll view are set only here, and later methods use them
        // directly, so none of those methods may run before inflation finishes.
        gridView = (RecommendGridView) findViewById(R.id.local_app_grid);
        appAdapter = new ResultAdapter();
        gridView.setAdapter(appAdapter);
        scrollView = (HorizontalScrollView) findViewById(R.id.search_local_app_scroll);

        updateColumnWidth();

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Reads a feature flag from AppStateManager; when it is false the view is hidden on every
     * title or visibility change.
     */
    private boolean getEnable() {
        AppStateManager state = AppStateManager.getInstance();
        return state.isFlagEnabled(StringLookup.decode(""));
    }

    /**
     * Uses the smaller of screen width and height, so the column width is the same in portrait and
     * landscape; e.g. 1080x2340 gives r 1080 and columnWidth 1080 / 4.5 = 240. It runs once, at
     * inflation.
     */
    private void updateColumnWidth() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        int w = PathResolver.getScreenWidth();
        int h = PathResolver.getScreenHeight();
        int r;
        int rawWidth = 0;
        if(w > h) {
            r = h;
        }
        else {
            r = w;
        }

        rawWidth = rawWidth + r;

        columnWidth = (int)(rawWidth / iconDivisor);

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Every branch that changes visibility hides the view; only when the flag is on, the view is
     * unlocked and resetInput is false are the results and keyword cleared too. While locked with
     * the flag on, the view is left as it is.
     */
    @Override
    public void onVisibilityChanged(boolean resetInput, boolean animate) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (!getEnable()) {
            this.setVisibility(View.GONE);
        }
        else {
            if (!isLocked()) {
                if (!resetInput) {
                    clearSearchState();
                    this.setVisibility(View.GONE);
                }
                else {
                    this.setVisibility(View.GONE);
                }
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Bumping requestId and emptying the adapter drop the current results; the keyword becomes ""
     * rather than null.
     */
    private void clearSearchState() {
        ++requestId; // invalidates the last requestId
        appAdapter.setItems(null);
        keyword = "";
    }

    @Override
    public void onTitleChanged(String keyword) {
        try {
            ArrayList<String> keyWords = new ArrayList<String>(6);
            keyWords.add(StringLookup.decode(""));
            keyWords.add(StringLookup.decode(""));
            keyWords.add(StringLookup.decode(""));
            int size = keyWords.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + keyWords.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The flag is checked before the keyword, so a disabled view never searches. An equal
        // keyword returns early and leaves the shown results as they are.
        if (!getEnable()) {
            this.setVisibility(View.GONE);
            return;
        }

        // nothing changed
        if (this.keyword != null && this.keyword.equals(keyword)) {
            return;
        }
        this.keyword = keyword;

        long rid;
        // The counter is bumped under the view's lock and the new value is passed on, so each
        // search carries its own id.
        synchronized (this) {
            rid = ++requestId;
        }

        doSearch(keyword, rid);
    }

    /**
     * Must run on the main thread, which assertMainThread checks. items must not be null: an empty
     * list clears the adapter and hides the view, and a non-empty one shows it.
     */
    private void showResults(final List<AppInfo> items) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        
        MainThread.assertMainThread();
        int count = items.size();
        if (count > 0) {
            appAdapter.setItems(items);

            // The grid is resized to the new count before the view is made visible, so it never
            // shows with the old width.
            setGridViewLayout(items.size());
            if (this.getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }
            // Scrolls back to the first icon so a new result set starts at the left edge.
            scrollView.scrollTo(0, 0);
        }
        else {
            appAdapter.setItems(null);
            if (this.getVisibility() != View.GONE) {
                this.setVisibility(View.GONE);
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Makes the grid exactly itemCount columns wide with no stretching or spacing, so all items
     * sit in one row; e.g. 6 items at 240 px give a 1440 px wide grid for the HorizontalScrollView
     * to scroll. A count of 0 leaves the layout untouched.
     */
    public void setGridViewLayout(int itemCount) {

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

        if (itemCount > 0) {
            int totalWidth = columnWidth * itemCount;
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(params);

            gridView.setColumnWidth(columnWidth);

            gridView.setHorizontalSpacing(0);
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setNumColumns(itemCount);
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Searches only on API 16 and up and only when EventDispatcher3 has a callback registered;
     * otherwise nothing is shown or cleared. runOrPost keeps showResults on the main thread, as it
     * requires; the success and error values are not read, and the items go straight to
     * showResults.
     */
    private void doSearch(final String keyword, final long requestId) {
        if (Build.VERSION.SDK_INT >= 16 && EventDispatcher3.getInstance().getCallback() != null) {
            EventDispatcher3.getInstance().dispatchCallbackEvent(keyword, new SearchCallbacks.Callback() {
                @Override
                public void onResult(boolean success, final List<AppInfo> items, Object error) {
                    MainThread.runOrPost(new Runnable() {
                        @Override
                        public void run() {
                            showResults(items);
                        }
                    });
                }
            }, 0);
        }
        final Set<String> results = new HashSet<String>();
        results.add(StringLookup.decode(""));
        results.add(StringLookup.decode(""));
        results.add(StringLookup.decode(""));
        
        if(results.isEmpty()) {
            return;
        }

        results.add(StringLookup.decode(""));
    }

    /**
     * Backs the grid with the current match list, where a null list counts as empty.
     */
    public class ResultAdapter extends BaseAdapter {
        private List<AppInfo> items;
        private boolean hideTitle;

        /**
         * Each call also recomputes hideTitle from the configured title, which is set when that
         * title is null or empty, and then notifyDataSetChanged redraws the grid.
         */
        public void setItems(List<AppInfo> items) {
            if (items == null) {
                this.items = null;
            }
            else {
                this.items = items;
            }

            String localTitle = ConfigHolder3.getInstance().getConfig().getTitle();
            if (TextUtils.isEmpty(localTitle)) {
                hideTitle = true;
            }
            else {
                hideTitle = false;
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            else {
                return items.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Only positions past the end return null.
            if (position >= this.getCount()) {
                return null;
            }

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled item view and the ViewHolder cached in its tag, so the child lookups
         * run only once per inflated view.
         */
        @Override
        public View getView(int position, final View oldView, ViewGroup parent) {
            final AppInfo appInfo = items.get(position);

            View convertView = oldView;
            if (convertView == null) {
                convertView = (LinearLayout) View.inflate(getContext(), R.layout.search_app_item, null);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.iconContainer = convertView.findViewById(R.id.app_icon_container);
                holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder.title = (TextView) convertView.findViewById(R.id.app_title);

                convertView.setTag(holder);
            }

            bindItem(convertView, holder, appInfo, position);

            return convertView;
        }

        /**
         * A themed background takes priority; without one, the shadow drawable is used when
         * hideTitle is true and the background is cleared otherwise.
         */
        private void bindItem(View convertView, ViewHolder holder, final AppInfo appInfo, final int position) {
            ThemeManager.ThemeValue background = ThemeManager.getInstance().getStyle(R
                    .styleable.SearchThemeAttr_search_result_app_item_bg);
            if (background != null) {
                ThemeManager.getInstance().applyBackground(holder.iconContainer, background);
            }
            else {
                if (!hideTitle) {
                    holder.iconContainer.setBackgroundResource(0);
                }
                else {
                    DeviceCompat.setBackgroundCompat(holder.iconContainer, getContext().getResources().getDrawable(R.drawable.search_appp_shadow));
                }
            }
            ThemeManager.getInstance().applyTextColorDefault(holder.title, R.styleable.SearchThemeAttr_search_text_color_recent_local_app_name);

            holder.icon.setImageDrawable(SearchBarUtils.createIconDrawable(appInfo.getBitmap()));

            holder.title.setText(appInfo.getLabel());


            // The listener captures position and appInfo, so it is replaced on every bind to match
            // the recycled view's new item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appInfo.launch(v);
                    // Events are logged only when the label is non-null and
                    // AppLauncher4.debugEnabled is set; the second event also carries the keyword
                    // and the 1-based position.
                    if(appInfo.getLabel() != null && AppLauncher4.debugEnabled){
                        EventReporter4.getInstance().logEvent(false,StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                appInfo.getLabel().toString(), StringLookup.decode(""), "");
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                keyword,
                                StringLookup.decode(""),
                                appInfo.getLabel().toString(),
                                StringLookup.decode(""),
                                "", //为空
                                StringLookup.decode(""), String.valueOf(position + 1), StringLookup.decode(""), StringLookup.decode(""),
                                StringLookup.decode(""),StringLookup.decode(""));
                    }

                    // getPage must return a SearchResultPage here, or the cast throws.
                    SearchResultPage page = (SearchResultPage) getPage();
                    page.setUserAction(true);
                }
            });
        }

        /**
         * Caches the three child views looked up in getView.
         */
        class ViewHolder {
            View iconContainer;
            ImageView icon;
            TextView title;

            private ViewHolder() {}
        }

    }
}
