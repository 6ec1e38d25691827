/*
 * A vertical search container that passes gestures from the gesture detector to the controller.
 * Once a controller is set, it inflates the recently-used-apps section and wires up the trending
 * section. Each time the view becomes visible, it refreshes both sections, so setController must
 * come first for those refreshes to have views to work on.
 */
package com.king.business.sdk.search.views;

import app.util.ExposureReporter;
import app.util.AppLog2;
import app.util.RunnableGestureListener;
import app.util.ConfigHolder3;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchFrameLayout extends LinearLayout {

    /**
     * Created in init() during construction, so onTouchEvent can use it without a null check.
     */
    private GestureDetector gestureDetector;
    private SearchController controller;
    private SearchTrendingView trendingView;
    private SearchRecentlyAppView recentlyAppView;

    public SearchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        AppLog2.info(StringDecoder.getStr(""), StringDecoder.getStr("") + System.currentTimeMillis());

        // The controller is checked here because a gesture can arrive before setController has
        // stored one.
        gestureDetector = new GestureDetector(getContext(), new RunnableGestureListener(new Runnable() {
            @Override
            public void run() {
                if(controller != null){
                    controller.onGestureTriggered();
                }
            }
        }));
    }


    /**
     * The controller is stored before setupViews runs because both child views receive this field.
     */
    public void setController(SearchController controller) {
        this.controller = controller;
        setupViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports the event as handled, the superclass never sees it.
        if(gestureDetector.onTouchEvent(event)){
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setupViews() {

        final HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.getStr(""));
        keys.add(StringDecoder.getStr(""));
        keys.add(StringDecoder.getStr(""));
        // The set holds at least one entry after the adds, so this block runs on every call.
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.getStr(""));

            // Inflating the ViewStub replaces it with the layout's root view, which this cast
            // requires to be a SearchRecentlyAppView.
            recentlyAppView = (SearchRecentlyAppView) ((ViewStub) findViewById(R.id.search_recently_app_result)).inflate();
            recentlyAppView.setSearchController(controller);
            recentlyAppView.loadRecentApps();

            trendingView = findViewById(R.id.search_history_trending_layout);
            ThemeManager.getInstance().applyBackgroundById(trendingView, R.styleable.SearchThemeAttr_search_result_app_bg);
            trendingView.setSearchController(controller);
        }

        final Context globalContext = BaseApplication.getAppContext();

        // A missing app context only produces a warning; both child views are already wired by
        // this point.
        if (globalContext == null) {
            AppLog2.warnDefault(StringDecoder.getStr(""));
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        try {
            final ArrayList<String> entries = new ArrayList<>(10);

            entries.add(StringDecoder.getStr(""));
            entries.add(StringDecoder.getStr(""));
            entries.add(StringDecoder.getStr(""));

            int size = entries.size();
            if (size == 0) {

                return;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + entries.get(i));
            }
        } catch (Exception e) {
            // If building or logging the entries throws, the method returns before the superclass
            // hook and skips the refresh below.
            e.printStackTrace();
            return;
        }
        super.onVisibilityChanged(changedView, visibility);

        // Both sections refresh only on a change to VISIBLE; hiding the view changes nothing.
        if (visibility == View.VISIBLE) {
            if (trendingView != null) {
                trendingView.refreshTrending();
            }

            if (recentlyAppView != null) {
                boolean needInflateRecentAppView = false;

                if (ConfigHolder3.getInstance().getConfig().isRecentEnabled()) {
                    needInflateRecentAppView = true;
                }

                // The config flag alone decides visibility: for example, with recents disabled the
                // view becomes GONE but still reloads.
                recentlyAppView.setVisibility(needInflateRecentAppView ? VISIBLE : GONE);
                // Rebinding is flagged before the load so loadRecentApps works from fresh data
                // instead of the earlier bind.
                recentlyAppView.setNeedRebindRecentApp(true);
                recentlyAppView.loadRecentApps();
            }
        }
    }

    public void reportExposure() {
        ExposureReporter.report(StringDecoder.getStr(""));
    }
}
