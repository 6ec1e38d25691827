/*
 * Shows up to fifteen recently used apps in a horizontally scrolling row and keeps that row in
 * step with changes reported by EventDispatcher3. After inflation, setupViews finds the child
 * views and attachListeners registers recentAppListener, which only marks the cached list stale
 * through needRebind. loadRecentApps either reuses the cached list or, when it is stale,
 * dispatches a request and passes the result to bindApps, which builds one item view per app.
 * Tapping an item launches the app and schedules a reload 500 ms later. unregisterListener removes
 * the listener added during setup.
 */
package com.king.business.sdk.search.views;

import app.util.AppInfo;
import app.util.AppLauncher4;
import app.util.AppLog2;
import app.util.DeviceCompat;
import app.util.ConfigHolder3;
import app.util.DensityUtils;
import app.util.EventDispatcher3;
import app.util.EventReporter4;
import app.util.MainThread;
import app.util.EventDelegate;
import app.util.SearchBarUtils;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.business.sdk.R;
import app.util.PathResolver;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchRecentlyAppView extends LinearLayout {
    private SearchController searchController;
    /**
     * The last list handed to bindApps. It is null until the first bind, and loadRecentApps reuses
     * it while needRebind is false.
     */
    private List<AppInfo> apps;
    private LayoutInflater inflater;
    private HorizontalScrollView scroller;
    private LinearLayout appContainer;
    /**
     * Starts as true so the first loadRecentApps always requests data. The dispatcher listener,
     * scheduleReload and setNeedRebindRecentApp can set it back to true.
     */
    private boolean needRebind = true;
    private static boolean loadPending = true;

    /**
     * Caps how many item views bindApps creates, whatever the size of the list.
     */
    private final int maxItems = 15;
    /**
     * Total size reported by the last load. Click reporting compares an item's position with it.
     */
    private int totalAppCount = 0;

    private boolean paddingReset = false;
    private int horizontalPadding;
    /**
     * The screen width is divided by this value to size each item, so four and a half items fit
     * across the row.
     */
    private final float columnDivisor = 4.5f;
    private EventDelegate.Listener recentAppListener = new EventDelegate.Listener() {
        @Override
        public void onChanged() {
            // The change is posted to the main thread and only flags the cache. The actual reload
            // waits for the next loadRecentApps call.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    needRebind = true;
                }
            });
        }
    };

    public void setSearchController(SearchController controller) {
        this.searchController = controller;
    }

    public SearchRecentlyAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    private void setupViews() {
        // Without an application context the child views are not looked up and no listener is
        // registered, so scroller and appContainer stay null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            ((TextView) findViewById(R.id.title)).setText(R.string.search_view_recent_apps);
            scroller = findViewById(R.id.recently_apps_scroller);
            appContainer = findViewById(R.id.recently_apps);
            inflater = LayoutInflater.from(getContext());
            resetPadding();
            attachListeners();
        }
        HashSet<String> exps = new HashSet<>();
        exps.add(StringDecoder.decode(""));
        exps.add(StringDecoder.decode(""));
        exps.add(StringDecoder.decode(""));
        if (exps.isEmpty()) {
            return;
        }
        exps.add(StringDecoder.decode(""));
    }

    /**
     * paddingReset makes sure the padding is zeroed at most once. bindApps uses horizontalPadding
     * when it sizes items.
     */
    private void resetPadding() {
        if (!paddingReset) {
            horizontalPadding = 0;
            paddingReset = true;
        }
    }

    public void loadRecentApps() {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Nothing happens unless search is enabled in the config.
            if (ConfigHolder3.getInstance().getConfig().isSearchEnabled()) {
                // Cached path: the view is shown or hidden according to the stored list's size,
                // with no new request, and the row scrolls back to its start.
                if (!needRebind && apps != null) { // 在不需要重新加载时，直接显示列表
                    if (apps.size() == 0) {
                        setVisibility(View.GONE);
                    } else {
                        setVisibility(View.VISIBLE);
                        scroller.scrollTo(0, 0);
                    }
                } else {
                    // The flag is cleared before the dispatch, so a change reported while the
                    // request is pending sets it again and forces another fetch next time.
                    needRebind = false;
                    EventDispatcher3.getInstance().dispatchEvent(15, new EventDelegate.EventType() {
                        @Override
                        public void onResult(boolean recent, List<AppInfo> apps, int totalSize, int iconSize) {
                            // The callback binds its own list directly. Only a non-empty result
                            // makes the view visible, and totalAppCount takes the reported total.
                            loadPending = false;
                            if (apps != null && apps.size() != 0) {
                                setVisibility(View.VISIBLE);
                                totalAppCount = totalSize;
                                bindApps(apps);
                            } else {
                                setVisibility(View.GONE);
                            }
                        }
                    }, 1);
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void bindApps(List<AppInfo> apps) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // Old item views are always removed first, so a null or empty list leaves the row empty as
        // well as hidden.
        appContainer.removeAllViews();
        this.apps = apps;
        if (apps == null || apps.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            scroller.scrollTo(0, 0);

            // Items are sized from the shorter screen side, so the width stays the same in both
            // orientations. A 1080 by 1920 screen with zero padding gives (1080 - 0) / 4.5 = 240
            // px per item.
            int smallest = PathResolver.getScreenWidth() > PathResolver.getScreenHeight() ?
                    PathResolver.getScreenHeight() : PathResolver.getScreenWidth();
            final int itemWidth = (int) ((smallest - (horizontalPadding * 2)) / columnDivisor);
            // At most maxItems views are made, so with 20 apps only the first 15 appear.
            int count = this.apps.size() < maxItems ? apps.size() : maxItems;

            // This is true when the config has no user id. In that case each icon gets the shadow
            // background; otherwise its background is cleared.
            boolean userId = TextUtils.isEmpty(ConfigHolder3.getInstance().getConfig().getUserId());//没有id
            for (int i = 0; i < count; i++) {
                final AppInfo appInfo = apps.get(i);
                View appView = inflater.inflate(R.layout.search_app_item, null);
                final View iconContainer = appView.findViewById(R.id.app_icon_container);
                if (!userId) {
                    iconContainer.setBackgroundResource(0);//有id就没有背景
                } else {
                    DeviceCompat.setBackgroundCompat(iconContainer, getContext().getResources().getDrawable(R.drawable.search_appp_shadow));
                }
                final ImageView icon = appView.findViewById(R.id.app_icon);
                final TextView title = appView.findViewById(R.id.app_title);

                icon.setImageResource(R.drawable.business_app_default_icon);
                icon.setImageDrawable(SearchBarUtils.createIconDrawable(appInfo.getBitmap()));
                title.setText(appInfo.getLabel());
                ThemeManager.getInstance().applyTextColorDefault(title, R.styleable.SearchThemeAttr_search_text_color_recent_local_app_name);

                // The app and its zero-based index are stored as tags, and the click handler reads
                // them back from the clicked view.
                appView.setTag(R.id.search_recently_app_tag_data, appInfo);
                appView.setTag(R.id.search_recently_app_tag_view, i);
                appView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AppInfo appInfo = (AppInfo) v.getTag(R.id.search_recently_app_tag_data);
                        if (appInfo == null) {
                            return;
                        }
                        // The icon view is passed to launch. The reload is scheduled afterwards
                        // even when the label is null.
                        appInfo.launch(icon);

                        if (appInfo.getLabel() != null) {
                            // The report sends position + 1. The value chosen for its third
                            // argument depends on whether the position is at or beyond
                            // totalAppCount.
                            int position = (Integer) v.getTag(R.id.search_recently_app_tag_view);
                            if (AppLauncher4.debugEnabled) {
                                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode(position >= totalAppCount ? "" : ""),
                                        StringDecoder.decode(""), appInfo.getLabel(), StringDecoder.decode(""),
                                        position + 1 + "", StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            // This static flag on SearchController is set for every launch with a
                            // label, whether or not debugEnabled is on.
                            SearchController.launchedFromRecent = true;
                        }
                        scheduleReload();
                    }
                });

                // Each item gets the computed width, the row's full height and a 16 dp bottom
                // margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.bottomMargin = DensityUtils.dpToPx(getContext(), 16);
                appContainer.addView(appView, lp);
            }
        }
        try {
            ArrayList<String> exps = new ArrayList();
            exps.add(StringDecoder.decode(""));
            exps.add(StringDecoder.decode(""));
            exps.add(StringDecoder.decode(""));
            for (String exp : exps) {
                AppLog2.verbose(new StringBuffer().append("").append(exp).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void scheduleReload() { // 延迟后重新加载最近应用
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // After 500 ms the runnable forces a fresh request, even if no change was reported in the
        // meantime.
        ThreadManager.postDelayed(0, new Runnable() {
            @Override
            public void run() {
                needRebind = true;
                loadRecentApps();
            }
        }, 500);
        HashSet<String> exps = new HashSet<>();
        exps.add(StringDecoder.decode(""));
        exps.add(StringDecoder.decode(""));
        exps.add(StringDecoder.decode(""));
        if (exps.isEmpty()) {
            return;
        }
        exps.add(StringDecoder.decode(""));
    }

    private void attachListeners() {
        try {
            ArrayList<String> exps = new ArrayList();
            exps.add(StringDecoder.decode(""));
            exps.add(StringDecoder.decode(""));
            exps.add(StringDecoder.decode(""));
            for (String exp : exps) {
                AppLog2.verbose(new StringBuffer().append("").append(exp).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 出错时不注册监听
            AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // This registration is paired with unregisterListener. An owner that never calls it leaves
        // the listener attached to the dispatcher instance.
        EventDispatcher3.getInstance().addListener(recentAppListener);
        scroller.setOnTouchListener(new OnTouchListener() {
            // Records whether any move has happened since the last ACTION_UP. One flag is kept per
            // listener and serves every gesture.
            private boolean moved = false;

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Scroll reporting applies only when at least five apps are bound, and a plain tap
                // with no move reports nothing.
                if (apps != null && apps.size() >= 5) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (moved) {
                                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode("")
                                        , StringDecoder.decode(""), StringDecoder.decode(""),
                                        null, StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            moved = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            moved = true;
                            break;
                    }
                }
                // Returning false leaves the touch to the scroll view itself, so scrolling still
                // works.
                return false;
            }
        });
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void scrollToStart() {
        scroller.scrollTo(0, 0);
    }

    /**
     * Setting this to true makes the next loadRecentApps request a fresh list instead of reusing
     * the cached one.
     */
    public void setNeedRebindRecentApp(boolean need) {
        this.needRebind = need;
    }

    public void unregisterListener() {
        EventDispatcher3.getInstance().removeListener(recentAppListener);
    }
}
