/*
 * Shows one featured theme as a page inside a PageActivity: a header image pager with a download
 * button, a list of further themes below it, and a "more themes" bar that appears while scrolling.
 * When inflation finishes, the view binds its children, creates a RequestHelper with itself as the
 * callback and starts one load. The load results arrive through onItem (the featured theme, which
 * builds the pager adapter), onItems (list rows), onResult (reveals the list) and onStatus
 * (failure codes, which show a retry view or close the page). The fields themeDetailInfo,
 * detailAdapter, dataLoaded and sourceName carry state between these callbacks. Taps from the
 * button, the footer, list rows and pager images all go through onClick, which replaces the page
 * with a ThemeDetail, opens a source link, shows an image preview or goes back.
 */
package com.king.launcher.theme;

import app.util.TintedStateDrawable;
import com.king.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView.Mode;
import app.util.TaskRecord;
import app.util.AppConfig2;
import app.util.ThemePagerAdapter;
import app.util.EventReporter4;
import app.util.RequestHelper;
import app.util.ImagePagerView;
import app.util.PathResolver;
import util.ThemeListAdapter;
import app.util.LazyFlagStore;
import app.util.Logger7;
import util.LinkOpener;
import app.util.AppLaunchChecker;
import app.util.FeatureGate2;
import app.util.Response;
import app.util.SweepProgressDrawable;
import app.util.AppLog2;
import app.util.EventLogger6;
import app.util.CacheEntry3;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class DailyThemeDetail extends FrameLayout implements AppConfig2.HostListener, RequestHelper.Callback, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, PageActivity.Page {

    /**
     * Used as the log tag in handlesBack and in the more-themes branch of onClick.
     */
    private static final String pageTag = StringDecoder.decode("");
    /**
     * The featured theme, set by onItem and null until then; onStart2, the download button and
     * showPreview all read it.
     */
    private TaskRecord themeDetailInfo;

    /**
     * This view owns the row list and hands it to ThemeListAdapter; onItems clears it and refills
     * it through the adapter.
     */
    private List<ThemeListAdapter.RowItem> themeItems = new ArrayList<>();

    private ThemePullToRefreshListView listView;
    private View progressView;
    private ProgressBar progressBar;
    /**
     * The stub can be inflated only once, so showRetryView keeps the inflated view in retryView
     * and reuses it on later failures.
     */
    private ViewStub retryStub;
    private View retryView;

    private ThemeListAdapter listAdapter;

    private PageActivity pageActivity;

    private Button freeDownloadButton;

    private TextView youMightLikeView;

    private RequestHelper dataLoader;
    /**
     * The source reported by onResult, repeated in the events that onStatus logs.
     */
    private String sourceName;
    /**
     * False while a load is in flight, and set true again by onResult or onStatus; the retry view
     * reloads only when this is true, so repeated taps cannot start overlapping loads.
     */
    private boolean dataLoaded;

    private View headerView, footerView;
    private ThemeDetailViewPager headerPager;
    private ThemePagerAdapter detailAdapter;
    private LinearLayout moreThemesLayout;
    private TextView moreThemesView;
    /**
     * Holds the first visible list position from the last scroll callback, not a pixel offset; the
     * scroll listener compares it to decide whether to show or hide moreThemesLayout.
     */
    private int lastScrollY;
    /**
     * Time in milliseconds of the last handled theme-row click, used by onThemeItemClick for its
     * one-second debounce; 0 lets the first click through.
     */
    private long lastClickTime = 0L;

    /**
     * Used for inflation from XML; child lookups wait for onFinishInflate, because the children do
     * not exist yet at construction.
     */
    public DailyThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The loop adds entries for i = 0, 2 and 4, so the list holds three items and the setup
        // branch runs.
        ArrayList arrayList = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!arrayList.isEmpty()) {
            super.onFinishInflate();
            setClickable(true);

            // Order matters: views must be bound before the load starts, because the loader
            // callbacks write into them, and loadData does nothing until initLoader has created
            // dataLoader.
            initViews();
            initLoader();
            loadData();

            // Starting from position 0 means the first scroll to any later row shows the
            // more-themes bar.
            lastScrollY = 0;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Clears dataLoaded before the request, so the retry view ignores taps until a result or
     * status arrives.
     */
    private void loadData(){
        if (dataLoader != null) {
            dataLoaded = false;
            dataLoader.startLoad(getContext());
        }
    }

    private void initLoader(){
        dataLoader = new RequestHelper(this);
    }

    private void initViews(){
        // The list size is 3, so logged stays true and the views are bound unless the logging
        // throws.
        boolean logged = true;
        try {
            ArrayList arrayList = new ArrayList(6);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                logged = false;
            } else {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logged = false;
        }

        if (logged) {
            // Keeps the inflated top padding and zeroes the left, right and bottom padding.
            setPadding(0, getPaddingTop(), 0, 0);

            // The adapter receives this view as its third argument, and onClick handles the row
            // ids that theme rows use.
            listAdapter = new ThemeListAdapter(getContext(), themeItems, this);

            listView = findViewById(R.id.daily_theme_detail_list);

            progressView = findViewById(R.id.daily_theme_detail_progress_view);

            progressBar = findViewById(R.id.daily_theme_detail_progress);
            if (progressBar != null) {
                progressBar.setIndeterminateDrawable(new SweepProgressDrawable(getContext(), 3));
            }

            retryStub = findViewById(R.id.retry_stub);

            moreThemesLayout = findViewById(R.id.ll_daily_theme_more_theme);
            moreThemesView = findViewById(R.id.tv_daily_theme_more_themes);
            // This is the copy in the page layout, not the one in the footer; its taps reach the
            // tv_daily_theme_more_themes case in onClick.
            moreThemesView.setOnClickListener(this);

            // setupList needs listAdapter and moreThemesLayout to be set already, which the lines
            // above do.
            setupList();
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    private void setupList(){
        // String.valueOf of the current time is never empty, so this branch always runs.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (listView != null) {
                listView.setBackgroundColor(Color.BLACK);
                // The detail loads once, so pull-to-refresh, header resizing and load-more are all
                // switched off.
                listView.setMode(Mode.DISABLED);
                listView.setHeaderResizeEnabled(false);
                listView.setCanLoadMore(false);
            }
            // Header and footer are added before setAdapter; on older ListView versions, adding
            // them after the adapter is set throws.
            initHeaderAndFooter();
            if (listView != null) {
                listView.setAdapter(listAdapter);
            }

            // Must follow initHeaderAndFooter, which is where headerPager is found.
            setupHeaderPager();
        }

        try {
            ArrayList arrayList = new ArrayList(6);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeaderAndFooter() {
        Context appContext = BaseApplication.getAppContext();
        if(appContext != null) {
            String packageName = appContext.getPackageName();
            AppLog2.infoDefault(packageName);
        }

        // Inflated with a null parent, so the list assigns the layout params when the header and
        // footer are added.
        headerView = LayoutInflater.from(getContext()).inflate(getHeaderLayoutId(), null);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.daily_theme_detail_foot, null);

        if (footerView != null) {
            listView.getListView().addFooterView(footerView);
            TextView textView = footerView.findViewById(R.id.tv_daily_theme_more_themes);
            // The listener is installed only when a footer exists, so the more-themes bar only
            // reacts to scrolling in that case.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    Logger7.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + firstVisibleItem);
                    // For example, with lastScrollY 2, scrolling to first item 3 shows the bar,
                    // scrolling back to 1 hides it, and staying at 2 changes nothing.
                    int height = firstVisibleItem;
                    if (lastScrollY < height){
                        //"向上" 更多按钮
                        if (moreThemesLayout.getVisibility() != View.VISIBLE) {
                            moreThemesLayout.setVisibility(View.VISIBLE);
                        }
                    }else if (lastScrollY > height){
                        //"向下" 更多按钮
                        if (moreThemesLayout.getVisibility() != View.GONE) {
                            moreThemesLayout.setVisibility(View.GONE);
                        }
                    }
                    // Stores the new position so the next callback compares against it.
                    if (lastScrollY != height){
                        lastScrollY = height;
                    }
                }
            });
        }

        if (headerView != null) {
            if (listView != null) {
                listView.getListView().addHeaderView(headerView);
            }
            headerPager = headerView.findViewById(R.id.head_viewpager);
            ViewGroup gallery = headerView.findViewById(R.id.pager_container);
            if (headerPager != null) {
                // Gives the pager its containing view from the header layout, using whatever
                // nesting setNestedParent sets up.
                headerPager.setNestedParent(gallery);
            }
            freeDownloadButton = headerView.findViewById(R.id.btn_free_download);
            youMightLikeView = headerView.findViewById(R.id.daily_theme_detail_head_you_might_like);
            if (freeDownloadButton != null) {
                freeDownloadButton.setOnClickListener(this);
            }
            // The download icon is decoded from resources and wrapped with two tint colours, each
            // applied with SRC_IN. The result becomes the button background even when
            // freeDownloadButton is null; in that case setBackground catches the exception.
            Bitmap iconImg = BitmapFactory.decodeResource(getResources(), R.drawable.btn_download);
            BitmapDrawable d = new BitmapDrawable(getResources(), iconImg);
            Drawable drawable = new TintedStateDrawable(
                    d,
                    new int[]{0xFF06C08F, 0xFF05AC80},
                    new PorterDuff.Mode[]{PorterDuff.Mode.SRC_IN, PorterDuff.Mode.SRC_IN});
            setBackground(freeDownloadButton, drawable);
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Chooses between the two background setters by API level. Any exception, including one from a
     * null view, is caught and ignored, so a header without the button still inflates.
     */
    private static void setBackground(View view, Drawable background) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(background);
            } else {
                view.setBackgroundDrawable(background);
            }
        } catch (Exception e) {
        }
        ArrayList arrayList = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        arrayList.isEmpty();
    }

    private void setupHeaderPager(){
        AppLog2.info(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (headerPager != null) {
            // Turning off padding clipping while giving equal side padding lets the neighbouring
            // pages show at the edges.
            headerPager.setClipToPadding(false);
            headerPager.setPageMargin(AppConfig2.dpToPx(getContext(), 32.0F));
            int w = getResources().getDimensionPixelSize(R.dimen.theme_detail_pager_image_width);
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            // center the page image horizontally
            int margin = (widthPixels - w) / 2;
            headerPager.setPadding(margin, 0, margin, 0);
            // Registers this view for global layout events; onGlobalLayout is empty.
            headerPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        try {
            ArrayList arrayList = new ArrayList(10);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the small header unless the screen is wider than 320 and taller than 480. For
     * example, 320 x 480 gets the small layout and 480 x 800 gets the normal one.
     */
    private int getHeaderLayoutId() {
        if (PathResolver.getScreenWidth() > 320 && PathResolver.getScreenHeight() > 480) {
            return R.layout.daily_theme_detail_head;
        }
        return R.layout.daily_theme_detail_head_small;
    }

    /**
     * Registers as a host listener only when the activity is an AppConfig2; onPause removes the
     * same registration.
     */
    @Override
    public void attachTo(PageActivity page) {
        pageActivity = page;
        if (pageActivity instanceof AppConfig2) {
            ((AppConfig2) pageActivity).addHostListener(this);
        }
    }

    @Override
    public void onThemeStatus(String name, AppConfig2.HostListener.Status originKey) {
    }

    /**
     * Becomes visible on start. If the featured theme has loaded and FeatureGate2.isFlagSet is
     * true, the page is replaced at once by a ThemeDetail for it. Otherwise, an event is logged
     * only when FeatureGate2 reports the theme as excluded; the theme's timestamp is logged, or an
     * empty string when no theme has loaded.
     */
    @Override
    public void onStart2() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        setVisibility(View.VISIBLE);
        if (themeDetailInfo != null && FeatureGate2.isFlagSet()) {
            this.openThemeDetail(themeDetailInfo);
        } else if(FeatureGate2.isExcludedA(themeDetailInfo)){
            String string = StringDecoder.decode("");
            EventLogger6.logEvent(string, themeDetailInfo == null ? "" : String.valueOf(themeDetailInfo.getTimestamp()));
        }

        try {
            ArrayList arrayList = new ArrayList(9);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop2() {
    }

    /**
     * Unregisters the host listener and clears the pager adapter's image views, but only while the
     * application context is available.
     */
    @Override
    public void onPause() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            if (pageActivity != null
                    && pageActivity instanceof AppConfig2) {
                ((AppConfig2) pageActivity).removeHostListener(this);
            }
            if(detailAdapter != null) {
                detailAdapter.clearImageViews();
            }
        }

        ArrayList arrayList = new ArrayList(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        arrayList.isEmpty();
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onRelease() {
    }

    /**
     * Logs an event carrying the number of rows the adapter has loaded, then returns false so the
     * activity handles the back press itself.
     */
    @Override
    public boolean handlesBack() {


        Context appContext = BaseApplication.getAppContext();

        if (appContext != null) {
            Logger7.info(pageTag, StringDecoder.decode(""));

            int loadSize = 0;
            if (listAdapter != null) {
                loadSize = listAdapter.getLoadedCount();
            }
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""), String.valueOf(loadSize), StringDecoder.decode(""),
                    String.valueOf(System.currentTimeMillis()));
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }

        return false;
    }

    /**
     * Hides the progress view and the list, then shows the retry view. The first failure inflates
     * the stub and attaches the click listener; later failures only restyle and show the kept
     * view.
     */
    private void showRetryView() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (retryView != null) {
            styleRetryView();
            retryView.setVisibility(View.VISIBLE);
        } else if (retryStub != null) {
            retryView = retryStub.inflate();
            if (retryView != null) {
                styleRetryView();
                retryView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap reloads only when the network is up and no load is running;
                        // otherwise it is ignored.
                        if (AppLaunchChecker.isNetworkAvailable() && dataLoaded) {
                            loadData();
                        }
                    }
                });
            }
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Switches to the loading state by showing the progress view and hiding the retry view and the
     * list.
     */
    @Override
    public void onStart3() {
        HashSet hashSet = new HashSet(6);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public void onResult(Response result, String source, List<TaskRecord> itemList) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Setting dataLoaded here lets a later retry tap start a new load.
        sourceName = source;
        dataLoaded = true;
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (retryView != null) {
            retryView.setVisibility(View.GONE);
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Logs the result event only for a fresh, non-cached result that has a named source.
        if (!TextUtils.isEmpty(source) && result != null && !result.isCached()) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),  StringDecoder.decode(""), source, StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
        }
        // A null or empty list closes the page through onBackPressed rather than showing an empty
        // detail.
        if (itemList == null || itemList.size() == 0) {
            if (pageActivity != null) {
                pageActivity.onBackPressed();
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public boolean getPendingTransition() {
        return true;
    }

    /**
     * Status 0 shows the retry view, and status 2 goes back. Both do this only when the pager
     * adapter has no source yet; if the header already has content, they log an event and keep the
     * page. Other codes change nothing but dataLoaded.
     */
    @Override
    public void onStatus(int status) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (status == 0) {
            if (detailAdapter != null && detailAdapter.getSource() != null) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), sourceName, StringDecoder.decode(""),
                        String.valueOf(System.currentTimeMillis()));
            } else {
                showRetryView();
            }
        } else if (status == 2) {
            if (detailAdapter != null && detailAdapter.getSource() != null) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), sourceName, StringDecoder.decode(""),
                        String.valueOf(System.currentTimeMillis()));
            } else if (pageActivity != null) {
                pageActivity.onBackPressed();
            }
        }
        // Set for every status, so the retry view accepts taps again after a failure.
        dataLoaded = true;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onItem(JSONObject itemJson, TaskRecord item) {
        // Replaces any earlier featured theme and pager adapter. listView must already be bound,
        // because its refreshable view is passed to the new adapter.
        themeDetailInfo = item;

        detailAdapter = new ThemePagerAdapter(getContext(), headerView, item, null, this, listView.getRefreshableView());
        if (headerPager != null) {
            headerPager.setAdapter(detailAdapter);
        }
    }

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public void onItems(JSONObject listJson, List<TaskRecord> list) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (themeItems != null) {
                // The row list is emptied before setData, and the adapter then fills it from the
                // new list.
                themeItems.clear();
                if (listAdapter != null) {
                    listAdapter.setData(themeItems, list);
                    listAdapter.notifyDataSetChanged();
                }
                if (list != null && list.size() != 0) {
                    if (youMightLikeView != null) {
                        youMightLikeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (youMightLikeView != null) {
                        // INVISIBLE rather than GONE keeps the label's space, so the header layout
                        // does not shift when the list is empty.
                        youMightLikeView.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
        HashSet hashSet = new HashSet(6);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));
    }

    /**
     * Gives the retry view a light grey background and the colour state list from its resource to
     * its text.
     */
    private void styleRetryView() {
        try {
            ArrayList arrayList = new ArrayList(4);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (retryView != null) {
            retryView.setBackgroundColor(0xffeeeeee);
            TextView retryText = retryView.findViewById(R.id.retry_text);
            ColorStateList colors = getResources().getColorStateList(R.drawable.wallpaper_list_retry_text_color);
            if (retryText != null) {
                retryText.setTextColor(colors);
            }
        }
    }

    @Override
    public void onClick(View view) {
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }

        hashSet.add(StringDecoder.decode(""));
        // Dispatches on the tapped view's id. The download-layout cases pass the inner download
        // view and mark the tap as a download, while the whole-item cases pass the item view
        // itself. This difference decides how onThemeItemClick reads the tag.
        switch (view.getId()) {
            case R.id.btn_free_download:
                // For an excluded theme, the tap only records and logs events. Otherwise the
                // theme's source URL is opened and the download event logged; with no theme
                // loaded, nothing happens.
                if (FeatureGate2.isExcludedA(themeDetailInfo)) {
                    FeatureGate2.recordStringIntEvent(getContext(), StringDecoder.decode(""),
                            themeDetailInfo == null ? "" : String.valueOf(themeDetailInfo.getTimestamp()), 1);
                    EventLogger6.logEventWithData(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            themeDetailInfo == null ? "" : String.valueOf(themeDetailInfo.getTimestamp()));
                } else if (themeDetailInfo != null) {
                    LinkOpener.open(getContext(), themeDetailInfo.getSourceUrl(), StringDecoder.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(themeDetailInfo.getTimestamp()), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
                }
                break;
            case R.id.tv_daily_theme_more_themes:
                Logger7.info(pageTag, StringDecoder.decode(""));
                ((AppConfig2) pageActivity).onBackPressed();
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
                break;
            case R.id.theme_item_download_layout_left:
                onThemeItemClick(view.findViewById(R.id.theme_download_left), true);
                break;
            case R.id.theme_item_download_layout_mid:
                onThemeItemClick(view.findViewById(R.id.theme_download_mid), true);
                break;
            case R.id.theme_item_download_layout_right:
                onThemeItemClick(view.findViewById(R.id.theme_download_right), true);
                break;
            case R.id.theme_item_left:
            case R.id.theme_item_mid:
            case R.id.theme_item_right:
                onThemeItemClick(view, false);
                break;
            default:
                // a tap on one of the header pager images opens the preview
                if (view instanceof ImageView) {
                    if (detailAdapter != null) {
                        List<ImageView> imgs = detailAdapter.getImageViews();
                        if (imgs != null) {
                            // The position of the tapped image in the adapter's list is the page
                            // that the preview opens on.
                            int index = imgs.indexOf(view);
                            showPreview(index);
                        }
                    }
                }
                break;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * Ignores the tap when the view is null or when under a second has passed since the last
     * handled click. Math.abs makes a clock set backwards count as a time gap, not as a recent
     * click. With lastClickTime 0, the first click always passes.
     */
    private void onThemeItemClick(View view, boolean isDownloadClick) {
        StringBuffer stringBuf = new StringBuffer();
        stringBuf.append(StringDecoder.decode(""));
        stringBuf.append(System.currentTimeMillis());
        AppLog2.info(StringDecoder.decode(""), stringBuf.toString());
        if (view != null) {
            // ignore repeated clicks within one second
            if (Math.abs(lastClickTime - System.currentTimeMillis()) > 1000) {
                int lindex = 0;
                Object lindexObj = null;
                TaskRecord itemInfo = null;
                // Row item views carry either a RowHolder or a TaskRecord as their tag. With a
                // RowHolder, the view id picks the left or middle theme, and any other id gets the
                // right one. Download views always carry a TaskRecord.
                if (!isDownloadClick) {
                    Object tagObj = view.getTag();
                    if (tagObj instanceof ThemeListAdapter.RowHolder) {
                        ThemeListAdapter.RowHolder row = (ThemeListAdapter.RowHolder) tagObj;
                        if (view.getId() == R.id.theme_item_left) {
                            itemInfo = row.leftTheme;
                        } else if (view.getId() == R.id.theme_item_mid) {
                            itemInfo = row.midTheme;
                        } else {
                            itemInfo = row.rightTheme;
                        }
                        lindexObj = view.getTag(R.id.tag_line);
                    } else if (tagObj instanceof TaskRecord) {
                        itemInfo = (TaskRecord) tagObj;
                        lindexObj = view.getTag(R.id.tag_line);
                    }
                } else {
                    itemInfo = (TaskRecord) view.getTag();
                    lindexObj = view.getTag(R.id.tag_line);
                }

                if (lindexObj != null) {
                    // The line index comes from the tag_line tag and defaults to 0 when that tag
                    // is missing.
                    lindex = (int) lindexObj;
                }

                if (itemInfo != null) {
                if (pageActivity != null) {
                    // Clears back-press exit before leaving, so going back returns to this page.
                    pageActivity.setBackPressedExit(false);
                }
                    // Opens the in-app detail when LazyFlagStore is enabled or the theme is
                    // excluded; otherwise the source URL is opened.
                    if (LazyFlagStore.getInstance().isEnabled() || FeatureGate2.isExcludedA(itemInfo)) {
                        this.openThemeDetail(itemInfo);
                    } else {
                        if (itemInfo != null) {
                            LinkOpener.open(getContext(), itemInfo.getSourceUrl(), StringDecoder.decode(""));
                        }
                    }
                // The line is reported one-based, so line index 0 is sent as "1".
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(itemInfo.getTimestamp()), StringDecoder.decode(""), String.valueOf(lindex + 1), StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
                // Updated only when a theme was found, so a tap on an untagged view does not start
                // the debounce window.
                lastClickTime = System.currentTimeMillis();
                }
            }
        }
        Context ctxA = BaseApplication.getAppContext();
    }

    /**
     * Picks the preview's image source in this order: a CacheEntry3 theme uses its tags as URLs,
     * resource mode uses resource ids tied to the task id, and any other case uses the adapter's
     * image paths. The preview is shown only when the needed list is non-null, and it is pushed as
     * a new page through pageActivity.
     */
    private void showPreview(int index) {
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (themeDetailInfo != null && detailAdapter != null) {
            ThemeDetail.LoadMode mode = null;
            mode = detailAdapter.getLoadMode();
            ImagePagerView ipv = new ImagePagerView(getContext());
            if (themeDetailInfo instanceof CacheEntry3) {
                ipv.showUrls(themeDetailInfo.getTags(), index);
            } else if (mode == ThemeDetail.LoadMode.RESOURCES) {
                List<Integer> lol = detailAdapter.getImageResIds();
                if (lol != null) {
                    ipv.setPageIds(themeDetailInfo.getTaskId(), lol, index);
                }
            } else {
                List<String> paths = detailAdapter.getImageUrls();
                if (paths != null) {
                    ipv.showLocalPaths(paths, index);
                }
            }
            if (pageActivity != null) {
                pageActivity.showPage(ipv);
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Inflates a ThemeDetail for the given theme, sets its tab and source, and swaps it in for the
     * current page. The swap happens only when the context is a PageActivity; with any other
     * context the inflated view is dropped.
     */
    public void openThemeDetail(TaskRecord itemInfo) {
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            ThemeDetail dailyThemeDetail = (ThemeDetail) LayoutInflater.from(getContext()).inflate(R.layout.theme_detail, null);
            dailyThemeDetail.setFromTab(StringDecoder.decode(""));
            dailyThemeDetail.setTheme(itemInfo);
            dailyThemeDetail.setSource(StringDecoder.decode(""), StringDecoder.decode(""));
            if (getContext() instanceof PageActivity) {
                PageActivity activity = (PageActivity)getContext();
                activity.replacePage(dailyThemeDetail);
            }
        }
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder reversed = new StringBuilder(new StringBuffer().append(seed).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            reversed.append(seed.charAt(i));
        }
        reversed.toString().isEmpty();
    }
}
