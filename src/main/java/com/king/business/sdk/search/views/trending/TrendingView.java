/*
 * Shows a card of trending search keywords as tappable tags in a flow layout inside a scroll view.
 * After inflation the title bar and refresh button are bound, the TagFlowLayout is built, and a
 * spinning refresh animation is prepared; populateTrending then asks the page store's trending
 * source for nine entries and adds one TextView per non-empty keyword, optionally with a
 * scale-and-fade entry animation. Tapping a tag reports the click and hands the keyword to the
 * SearchController; tapping refresh clears the tags and repopulates them. When trending reporting
 * is enabled, a one-shot layout listener reports the tags that actually fit, and onMeasure records
 * how many of the nine stayed hidden.
 */
package com.king.business.sdk.search.views.trending;

import app.util.SearchTracker;
import app.util.Tracker;
import app.util.TrendingSearchSource;
import app.util.RemoteConfigManager2;
import app.util.NetworkInfo2;
import app.util.TagFlowLayout;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.TrendingSearchManager;
import app.util.EventReporter4;
import app.util.SearchReporter;
import app.util.StringDecoder;
import app.util.AppLauncher4;
import app.util.ThemeManager;
import app.util.ItemType;
import app.util.ResourceInfo2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.business.sdk.search.views.SearchController;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局的标签组，用于显示搜索关键词。
 */
public class TrendingView extends LinearLayout implements View.OnClickListener {
    /**
     * Tag passed to Tracker.getInstance for the per-tag trace lines written in addTagView when
     * search tracing is on.
     */
    public static final String logTag = StringDecoder.decode("");
    private ScrollView scrollView;
    private TagFlowLayout flowLayout;
    /**
     * Tag paddings in pixels, computed in initViews from 8 dp and 12 dp and applied to every tag
     * TextView.
     */
    private int tagVerticalPadding;
    private int tagHorizontalPadding;

    private SearchController searchController;
    /**
     * One listener shared by all tags, created on the first addTagView call; it finds the tapped
     * entry through the view's tag, so it needs no per-tag state.
     */
    private OnClickListener textClickListener;

    private TextView titleView;
    /**
     * Clickable area of the refresh button; onClick compares the clicked view against it by
     * identity.
     */
    private View refreshLayout;
    private ImageView refreshIcon;
    private RotateAnimation refreshAnimation;
    /**
     * Refresh taps are ignored while this is true, and the rotation's repeat callback stops the
     * spin whenever it is false.
     */
    private boolean isRefreshing = false;

    /**
     * Inflation constructor; all child views are looked up in onFinishInflate, so the view fields
     * stay null until inflation finishes.
     */
    public TrendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives the search when a tag is tapped; while it is null, taps are only reported and no
     * search runs.
     */
    public void setSearchController(SearchController controller) {
        searchController = controller;
    }

    @Override
    public void onClick(View v) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only the refresh area reacts here; tag taps go through textClickListener instead.
        if (v == refreshLayout && isRefreshing == false) {
            if (AppLauncher4.debugEnabled) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""), "", StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // With isRefreshing false, the repeat callback clears this rotation at its first
            // repeat, so a tap spins the icon for one 500 ms turn.
            refreshIcon.startAnimation(refreshAnimation);

            // Must come before populateTrending, which appends tags to whatever the flow layout
            // already holds instead of replacing them.
            removeAllTags();
            // Tags fade and scale in unless NetworkInfo2 reports that animations are suppressed.
            populateTrending(!NetworkInfo2.getInstance().isAnimationSuppressed());
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 根据搜索数据填充标签，没有数据时清除现有标签。
     *
     * @param animation true 如果要执行动画，否则 false
     */
    public void populateTrending(boolean animation) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        TrendingSearchSource source = AppLauncher4.getInstance().getPageStore().getTrendingSource();
        // A missing source hides the whole card, while an empty or null list only clears the tags
        // and leaves the card visible.
        if (source == null) {
            setVisibility(GONE);
        } else {
            // The page size of nine matches the nine that onMeasure subtracts from when it records
            // the hidden count.
            final List<TrendingSearchData> trendingSearchData = source.getSearchDataByPage(9);
            if (trendingSearchData == null || trendingSearchData.size() == 0) {
                removeAllTags();
            } else {
                SearchReporter.logEvent(StringDecoder.decode(""));
                final int N = trendingSearchData.size();
                for (int i = 0; i < N; i++) {
                    TrendingSearchData data = trendingSearchData.get(i);
                    // Null entries are skipped, and addTagView also skips empty keywords, so fewer
                    // tags than list entries can appear.
                    if (null != data) {
                        addTagView(data, animation);
                    }
                }
                if (flowLayout != null) {
                    flowLayout.firstLayoutPending = true;
                    // The exposure listener detaches itself after one layout result, so it is
                    // attached again here to report the new set of tags.
                    if (TrendingSearchManager.getInstance().isEnabled()) {
                        flowLayout.setLayoutResultListener(layoutResultListener);
                    }
                }

            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure:
        {
            int hiddenCount;
            try {
                ArrayList<String> infoList = new ArrayList<String>(10);
                infoList.add(StringDecoder.decode(""));
                infoList.add(StringDecoder.decode(""));
                infoList.add(StringDecoder.decode(""));
                final int size = infoList.size();
                if (size == 0) {
                    break measure;
                }
                hiddenCount = 0;
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + infoList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break measure;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 记录最多 9 个标签中未能显示的数量
            TrendingSearchSource source = AppLauncher4.getInstance().getPageStore().getTrendingSource();
            if (source != null) {
                // Hidden count is nine minus the tags the flow layout managed to show, for example
                // six shown gives three hidden; when it shows none, the count falls back to zero
                // from hiddenCount.
                source.setHiddenCount(flowLayout.getShowTotalCount() > 0 ? 9 - flowLayout.getShowTotalCount() : hiddenCount);
            }
        }
        String text = StringDecoder.decode("");
        int N = text.length();
        StringBuilder reversed = new StringBuilder(text + StringDecoder.decode(""));
        for (int i = N - 1; i >= 0; i--) {
            reversed.append(text.charAt(i));
        }
        reversed.toString().isEmpty();
    }

    /**
     * 清除所有标签视图。
     */
    public void clear() {
        removeAllTags();
    }

    private void startEntryAnimation(View view) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Scale from 0 to 1 about the view's centre combined with a fade from 0 to 1, both over
        // 500 ms sharing one interpolator; fill-after keeps the tag at full size and opacity once
        // done.
        final AnimationSet animSet = new AnimationSet(true);
        final AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        final ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setDuration(500);
        animSet.setFillAfter(true);
        animSet.setFillEnabled(true);
        // setAnimation only attaches the set, and startNow stamps the start time, so the animation
        // runs from the tag's first draw.
        view.setAnimation(animSet);
        animSet.startNow();
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: initTitleBar binds refreshIcon, which the listener built in
        // initRefreshAnimation reads, and initViews creates the flowLayout every tag operation
        // relies on.
        initTitleBar();
        initViews();
        initRefreshAnimation();
    }

    private void initViews() {
        init:
        {
            try {
                ArrayList<String> infoList = new ArrayList<String>(8);
                infoList.add(StringDecoder.decode(""));
                infoList.add(StringDecoder.decode(""));
                infoList.add(StringDecoder.decode(""));
                final int size = infoList.size();
                if (size == 0) {
                    break init;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + infoList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break init;
            }

            // The inflated layout must contain a ScrollView with this id, or the cast or the next
            // call fails during inflation.
            scrollView = (ScrollView) findViewById(R.id.search_trending_view);
            // Stretches the flow layout to the scroll view's height even when the tags are
            // shorter.
            scrollView.setFillViewport(true);

            flowLayout = new TagFlowLayout(getContext());
            // The same 6 dp value serves as the inner padding and as both gaps between tags.
            int padding = DensityUtils.dpToPx(getContext(), 6);
            flowLayout.setPadding(padding, padding, padding, padding);
            flowLayout.setHorizontalSpacing(padding);
            flowLayout.setVerticalSpacing(padding);
            // The exposure listener is attached only when the trending manager is enabled, the
            // same check populateTrending makes.
            if(TrendingSearchManager.getInstance().isEnabled()){
                flowLayout.setLayoutResultListener(layoutResultListener);
            }
            scrollView.addView(flowLayout);

            tagVerticalPadding = DensityUtils.dpToPx(getContext(), 8);
            tagHorizontalPadding = DensityUtils.dpToPx(getContext(), 12);
        }

        AppLog2.info(StringDecoder.decode(""),StringDecoder.decode("")+System.currentTimeMillis());
    }

    private void initTitleBar() {
        // title view
        ArrayList<String> infoList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                infoList.add(StringDecoder.decode("") + i);
            }
        }
        if (!infoList.isEmpty()) {
            View titleBar = findViewById(R.id.search_trending_title);
            titleView = (TextView) titleBar.findViewById(R.id.title);
            // Title text comes from resources and its colour from the current search theme.
            titleView.setText(getResources().getString(R.string.search_everyone_search));
            ThemeManager.getInstance().applyTextColorDefault(titleView, R.styleable.SearchThemeAttr_search_text_color_card_title);

            refreshIcon = (ImageView) titleBar.findViewById(R.id.refresh);
            refreshIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ThemeManager.getInstance().applyImage(refreshIcon, null, R.styleable.SearchThemeAttr_search_card_refresh_icon, R.drawable.icon_btn_refresh, getResources().getColor(R.color.search_trending_refresh_color));
            refreshIcon.setPadding(0, 0, 0, 0);

            refreshLayout = findViewById(R.id.refresh_layout);
            refreshLayout.setVisibility(View.VISIBLE);
            // Refresh taps land in this view's onClick, which matches the view against
            // refreshLayout.
            refreshLayout.setOnClickListener(this);
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void initRefreshAnimation() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // One full turn about the icon's centre every 500 ms at constant speed, restarting forever
        // until the animation is cleared.
        refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(500);
        refreshAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }


            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Checked at each repeat, so the spin always stops on a whole turn and leaves the
                // icon upright.
                if (!isRefreshing) {
                    refreshIcon.clearAnimation();
                }
            }
        });

        int currentViewVersion = Build.VERSION.SDK_INT;

    }

    private void removeAllTags() {
        // Stops each tag's entry animation before the views are detached; flowLayout is used
        // without a null check, so this must run after initViews.
        final int tagCount = flowLayout.getChildCount();
        for (int i = 0; i < tagCount; i++) {
            flowLayout.getChildAt(i).clearAnimation();
        }
        flowLayout.removeAllViews();
    }

    private void addTagView(TrendingSearchData data, boolean animate) {
        // No tag is created while the application context is unavailable, or when the keyword is
        // empty.
        if (BaseApplication.getAppContext() != null) {
            String tagString = data.getKeyword();
            if (!TextUtils.isEmpty(tagString)) {

                TextView textView = new TextView(getContext());
                final Paint paint = new Paint();
                textView.setText(tagString);
                // Selected entries get an extra icon drawn to the right of the keyword.
                if (data.isSelected()) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.trending_resrches_commercial_icon), null);
                }

                if (AppLauncher4.searchEnabled) {
                    Tracker.getInstance(logTag).log(StringDecoder.decode("") + tagString);
                }
                // Bold single line with marquee truncation and a faded horizontal edge, so
                // overlong keywords fade out instead of wrapping.
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setHorizontalFadingEdgeEnabled(true);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(tagHorizontalPadding, tagVerticalPadding, tagHorizontalPadding, tagVerticalPadding);
                // A separate Paint set to the TextView's text size measures the keyword width in
                // pixels before any layout has happened.
                paint.setTextSize(textView.getTextSize());
                int contentWidth = (int) paint.measureText(textView.getText().toString());
                int flowWidth = (int) getContext().getResources().getDimension(R.dimen.search_view_app_margin_left);

                int screenHalfWidth;
                // Width cap is half of the screen width minus 32 dp and the 6 dp tag gap, and in
                // one mode also minus both side margins; for a 1080 px screen at density 3 that is
                // (1080 − 96 − 18) / 2 = 483 px, or 435 px with 48 px margins.
                if (NetworkInfo2.getInstance().getMode().equals(StringDecoder.decode(""))){
                    screenHalfWidth = (DensityUtils.getRealWidthPixels(getContext()) - DensityUtils.dpToPx(getContext(), 32) - DensityUtils.dpToPx(getContext(), 6)-flowWidth*2)/2;
                }else{
                    screenHalfWidth = (DensityUtils.getRealWidthPixels(getContext()) - DensityUtils.dpToPx(getContext(), 32) - DensityUtils.dpToPx(getContext(), 6)) / 2;
                }

                // A keyword wider than the cap gets exactly the cap width with a 14 dp fade; a
                // shorter one may size itself between 80 dp and the cap.
                if (contentWidth > (screenHalfWidth)) {
                    textView.setWidth(screenHalfWidth);
                    textView.setFadingEdgeLength(DensityUtils.dpToPx(getContext(), 14));
                } else {
                    textView.setMaxWidth(screenHalfWidth);
                    textView.setMinWidth(DensityUtils.dpToPx(getContext(), 80));

                }
                // The shared click listener and reportExposure both read the search entry back
                // from this tag.
                textView.setTag(data);
                if (AppLauncher4.searchEnabled) {
                    Tracker.getInstance(logTag).log(StringDecoder.decode("") + animate);
                }
                final String textColor = Integer.toHexString(textView.getCurrentTextColor()).toString();
                if (AppLauncher4.searchEnabled) {
                    Tracker.getInstance(logTag).log(StringDecoder.decode("") + textColor);
                }
                if (animate) {
                    startEntryAnimation(textView);
                }
                setTextViewClickListener(textView);
                flowLayout.addView(textView);
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void setTextViewClickListener(TextView textView) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Created once and reused for every tag, since all per-tag data comes from the clicked
        // view's tag.
        if (textClickListener == null) {
            textClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrendingSearchData data = (TrendingSearchData) view.getTag();
                    // A view without a search entry is ignored entirely.
                    if (data == null) {
                        return;
                    }
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    int index = 0;
                    // Position among the flow layout's children, used for the trending-word
                    // report; it stays 0 if the view is detached.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        index = parent.indexOfChild(view);
                    }

                    TrendingSearchSource source = AppLauncher4.getInstance().getPageStore().getTrendingSource();
                    if (source != null) {
                        // The click report uses the keyword's position in the hot search list,
                        // which can differ from the on-screen index and is -1 when the keyword is
                        // not found there.
                        final List<TrendingSearchData> trendingSearchData = source.getHotSearchData();
                        SearchReporter.logItemClick(indexOfTag(data, trendingSearchData), data.getKeyword(), StringDecoder.decode(""));
                    }
                    String searchText = data.getKeyword();

                    if (!TextUtils.isEmpty(searchText)) {
                        // submitSearch only logs an event; the search itself runs through the
                        // controller below.
                        submitSearch(searchText);
                    }

                    if (TrendingSearchManager.getInstance().isEnabled()) {
                        SearchTracker.reportTrendingWordAt(StringDecoder.decode(""), index, data);
                    }

                    if (searchController != null) {
                        // The click module is set before search is called so the controller's
                        // report carries it.
                        searchController.setWillReportClickModule(StringDecoder.decode(""));
                        // Searches with the entry's subtitle and keyword, marked as coming from
                        // trending.
                        searchController.search(data.getSubtitle(), searchText, SearchController.SearchSource.TRENDING);
                    }

                }
            };

        }
        textView.setOnClickListener(textClickListener);

        try {
            ArrayList<String> infoList = new ArrayList<String>(4);
            infoList.add(StringDecoder.decode(""));
            infoList.add(StringDecoder.decode(""));
            infoList.add(StringDecoder.decode(""));
            final int size = infoList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + infoList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int indexOfTag(TrendingSearchData data, List<TrendingSearchData> trendingSearchDataList) {
        int index = 0;
        // Linear scan for the first entry whose keyword equals the tapped one, for example list
        // [a, b, c] with keyword b gives 1 and keyword z gives -1; the list must be non-null, and
        // below Jelly Bean the scan is skipped and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + data.getKeyword());
            boolean found = false;
            for (; index < trendingSearchDataList.size(); index++) {
                final TrendingSearchData trendingData = trendingSearchDataList.get(index);
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + trendingData.getKeyword() + StringDecoder.decode(""));
                // TextUtils.equals treats two null keywords as equal, so an entry without a
                // keyword matches the first such entry.
                if (TextUtils.equals(data.getKeyword(), trendingData.getKeyword())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                index = -1;
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return 0;
        }
        return index;
    }

    /**
     * 上报趋势词的搜索事件。
     *
     * @param text 搜索文本
     */
    private void submitSearch(String text) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            // The debug event is sent only when a remote item is selected, the controller has an
            // item type and debug reporting is on; it carries the item type name, the searched
            // text and the selected item's content.
            ResourceInfo2 configItem = RemoteConfigManager2.getInstance().getSelectedItem();
            if (configItem != null) {
                if (null != searchController && null != searchController.itemType && AppLauncher4.debugEnabled) {
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), ItemType.nameOf(searchController.itemType), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""), text, StringDecoder.decode(""),
                            configItem.getContent(), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    private void reportExposure() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        if (null != flowLayout) {
            // Only the first getShowTotalCount children are reported, the tags the flow layout
            // actually showed; for example nine tags with seven shown report indices 0 to 6.
            int count = flowLayout.getShowTotalCount();
            ArrayList<TrendingSearchData> writeList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                View view = flowLayout.getChildAt(i);
                TrendingSearchData data = (TrendingSearchData) view.getTag();
                // Children without a search entry are left out of the report.
                if (data != null) {
                    writeList.add(data);
                }
            }

            // Nothing is sent when no shown tag carries an entry.
            if(!writeList.isEmpty()) {
                SearchTracker.reportTrendingList(StringDecoder.decode(""), writeList);
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    //布局结束后上报显示的标签，并取消监听
    private TagFlowLayout.LayoutResultListener layoutResultListener = new TagFlowLayout.LayoutResultListener() {
        @Override
        public void onLayoutResult() {
            reportExposure();
            // Removing the listener makes the report fire once per arming; populateTrending
            // attaches it again after each repopulation.
            flowLayout.setLayoutResultListener(null);
        }
    };
}
