/*
 * Shows a card of trending search words with a title, a refresh control and a grid.
 * refreshTrending pulls data from the page store's trending source, fills the grid, and hides the
 * whole card when there is no source or no data. Tapping the refresh area starts a rotation whose
 * listener clears it on the first repeat, which ends it; the end callback then calls
 * refreshTrending. Tapping a grid item starts a search through the controller, logs the word,
 * reports the click, and reports the position to the tracker when trending is enabled.
 */
package com.king.business.sdk.search.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppConfig3;
import app.util.ResourceInfo2;
import app.util.AppLauncher4;
import app.util.EventReporter4;
import app.util.ItemType;
import app.util.AppLog2;
import app.util.RemoteConfigManager2;
import app.util.SearchTracker;
import app.util.StringDecoder;
import app.util.ThemeManager;
import app.util.TrendingSearchManager;
import app.util.TrendingSearchSource;

import com.king.business.sdk.R;
import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.business.sdk.search.views.trending.TrendingGridView;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;

public class SearchTrendingView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private ImageView refreshIcon;
    private View refreshLayout;
    private RotateAnimation refreshAnimation;
    private TrendingGridView trendingGrid;
    /**
     * True from animation start to animation end; onClick ignores refresh taps while it is set.
     */
    private boolean animating = false;

    /**
     * Null until setSearchController is called; each use checks for null first.
     */
    private SearchController searchController;

    public SearchTrendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        super.onFinishInflate();


        titleView = findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.search_everyone_search));
        ThemeManager.getInstance().applyTextColorDefault(titleView,
                R.styleable.SearchThemeAttr_search_text_color_card_title);


        refreshIcon = findViewById(R.id.refresh);
        refreshIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ThemeManager.getInstance().applyImage(refreshIcon, null, R.styleable.SearchThemeAttr_search_card_refresh_icon,
                R.drawable.icon_btn_refresh, getResources().getColor(R.color.search_trending_refresh_color));

        refreshIcon.setPadding(0, 0, 0, 0);


        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setVisibility(View.VISIBLE);
        // The whole refresh layout is the click target; onClick compares the clicked view against
        // this reference.
        refreshLayout.setOnClickListener(this);


        trendingGrid = (TrendingGridView) findViewById(R.id.trending_gridview);
        // Grid item taps are routed to onItemClick below.
        trendingGrid.setOnItemClickListener(this);

        // Builds the animation that onClick starts; it stays null if the app context is missing at
        // this point.
        setupRefreshAnimation();

        String cr = StringDecoder.decode("");
        int len = cr.length();
        StringBuilder b = new StringBuilder(cr + StringDecoder.decode(""));
        for(int i = len-1; i>=0; i--){
            b.append(cr.charAt(i));
        }
        if(b.toString().isEmpty()){
        }
    }

    public void refreshTrending() {
        // Below API 16 nothing is loaded and the card's visibility is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TrendingSearchSource item = AppLauncher4.getInstance().getPageStore().getSearchHost();
            if (item == null) {
                setVisibility(View.GONE);
            } else {
                // An empty or null result hides the card instead of showing an empty grid.
                List<TrendingSearchData> data = item.getSearchDataByPage(6);
                if (data != null && data.size() != 0) {
                    setVisibility(View.VISIBLE);

                    trendingGrid.setData(data, null, false);
                    // The list is reported only while the controller is visible and trending is
                    // enabled, so refreshes that happen while hidden are not counted.
                    if (searchController != null && searchController.isVisible()) {
                        if (TrendingSearchManager.getInstance().isEnabled()) {
                            SearchTracker.reportTrendingList(StringDecoder.decode(""), data);
                        }
                    }
                } else {
                    setVisibility(View.GONE);
                }
            }

        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onClick(View view) {
        Context c = BaseApplication.getAppContext();
        if(c == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }else{
            if (view == refreshLayout && !animating) { // No more clicking during refreshing
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                // Data is not requested here; onAnimationEnd calls refreshTrending once the
                // rotation stops.
                refreshIcon.startAnimation(refreshAnimation); // Animation end will request new data.
            }
        }
        String cr = StringDecoder.decode("");
        int len = cr.length();
        StringBuilder b = new StringBuilder(cr + StringDecoder.decode(""));
        for(int i = len-1; i>=0; i--){
            b.append(cr.charAt(i));
        }
        if(b.toString().isEmpty()){
        }
    }

    private void setupRefreshAnimation() {
        Context c = BaseApplication.getAppContext();
        if(c == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }else{
            // One full turn around the icon's center.
            refreshAnimation = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);

            // The infinite repeat never plays out: onAnimationRepeat clears the animation at the
            // first repeat, which ends it and fires onAnimationEnd, so one 250 ms turn runs per
            // tap.
            refreshAnimation.setRepeatCount(RotateAnimation.INFINITE);
            refreshAnimation.setRepeatMode(RotateAnimation.RESTART);

            LinearInterpolator lir = new LinearInterpolator();
            refreshAnimation.setInterpolator(lir);

            refreshAnimation.setDuration(250);

            refreshAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    refreshIcon.clearAnimation();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;

                    // Request new data
                    refreshTrending();
                }
            });
        }
        HashSet set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty())
            return;
        set.add(StringDecoder.decode(""));
        return;
    }

    public void setSearchController(SearchController controller) {
        searchController = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // A null item skips the search and all reporting.
        Object object = adapter.getAdapter().getItem(position);
        TrendingSearchData data = (TrendingSearchData) object;
        if (data != null) {
            if (searchController != null) {
                // Passes the item's subtitle and keyword to the controller, tagged with the
                // TRENDING source.
                searchController.search(data.getSubtitle(), data.getKeyword(),
                        SearchController.SearchSource.TRENDING);
            }

            String clickVal = data.getKeyword();
            // The word is logged only when it is non-empty, but the click report below is sent
            // even for an empty keyword.
            if (!TextUtils.isEmpty(clickVal)) {
                submitTrendingSearch(clickVal);
            }
            reportTrendingClick(position, clickVal);

            if (TrendingSearchManager.getInstance().isEnabled()) {
                SearchTracker.reportTrendingWordAt(StringDecoder.decode(""), position, data);
            }
        }
        String cr = StringDecoder.decode("");
        int len = cr.length();
        StringBuilder b = new StringBuilder(cr + StringDecoder.decode(""));
        for(int i = len-1; i>=0; i--){
            b.append(cr.charAt(i));
        }
        if(b.toString().isEmpty()){
        }
    }

    private void reportTrendingClick(int position, String value) {
        // Does nothing when no app config is available.
        AppConfig3 it = AppLauncher4.getInstance().getAppConfig();
        if (it != null) {
            it.reportClick(position, value, StringDecoder.decode(""));
        }
    }

    private void submitTrendingSearch(String value) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        ResourceInfo2 it = RemoteConfigManager2.getInstance().getSelectedItem();
        // The event is logged only when a selected config item, a controller with a non-null
        // itemType, and debugEnabled are all present.
        if (it != null && searchController != null && searchController.itemType != null && AppLauncher4.debugEnabled) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                    ItemType.nameOf(searchController.itemType), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), value, StringDecoder.decode(""), it.getContent(),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }
}
