/*
 * Drives a launcher search bar view that shows a rotating hint and turns taps into searches
 * through a SearchController. The hint is a trending word when trending search is enabled and data
 * has arrived; otherwise it is a time-of-day greeting or the default hint. A tap on the bar plays
 * a short radius animation on a lazily inflated wave view and then calls search. A tap on the
 * button container can search the shown hot word directly; doSearch opens the controller and, when
 * the remote config load calls back, refreshes it and releases the wave. Trending results are
 * stored in trendingData and hotSearchData, trendingIndex walks through them and is saved in the
 * ConfigHolder3 config, and HotSearchCursor pages circularly through hotSearchData. The static
 * barVisible flag keeps the view GONE while hidden, and a listener for workspace message type 2 is
 * registered on show and removed on hide or detach.
 */
package com.king.business.sdk.search.views;

import app.util.AppLauncher4;
import app.util.AppLog2;
import app.util.AdStateListener;
import app.util.BackPressHandler;
import app.util.ConfigHolder3;
import app.util.EventDispatcher;
import app.util.DeviceCompat;
import app.util.EventReporter4;
import app.util.FeatureManager;
import app.util.ItemType;
import app.util.LockFrameLayout;
import app.util.MainThread;
import app.util.Models;
import app.util.RemoteConfigManager2;
import app.util.ResourceInfo2;
import app.util.SearchBarUtils;
import app.util.SearchTracker;
import app.util.StringLookup;
import app.util.TrendingSearchManager;
import app.util.TrendingSearchSource;
import app.util.WeatherCardLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.model.TrendingSearchData;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * 搜索栏控件
 */
public class SearchBar extends LockFrameLayout implements TrendingSearchSource, View.OnClickListener, View.OnLongClickListener {

    /**
     * Static, so it is shared by every SearchBar instance. setVisibility forces GONE while it is
     * false, and setSearchBarShown both sets it and saves it to the config.
     */
    private static boolean barVisible = true;
    /**
     * Shows the default hint, a time-of-day greeting or the current hot word; the fade animators
     * drive its alpha.
     */
    private TextView searchEditTips;
    /**
     * Built once in scheduleTipHide. It fades the tips out after a 3000 ms delay, and its end
     * listener writes hotKeyText into the view and starts fadeInTip.
     */
    private ValueAnimator tipFadeOutAnimator;
    /**
     * This and hotSearchExpireTime come from the latest trending result. A positive expire time
     * earlier than the current millisecond clock makes HotSearchCursor.loadIfExpired ask for new
     * data.
     */
    private long hotSearchLoadTime;
    private long hotSearchExpireTime;
    /**
     * Built once in fadeInTip. It reveals the tips again after the fade-out has swapped in the hot
     * word.
     */
    private ObjectAnimator tipRevealAnimator;
    /**
     * Created the first time the bar is shown and reused afterwards. workspaceListenerRegistered
     * tracks whether it is currently added for message type 2.
     */
    private EventDispatcher.MessageListener workspaceListener;
    private View searchEditLayout;
    private ImageView searchIcon;
    private CustomLongClickListener customLongClickListener;
    /**
     * Stays null until getSearchBarWaveView inflates the stub, so always reach the wave through
     * that getter.
     */
    private SearchBarWaveView waveView;
    /**
     * These four paddings are read from dimension resources in onFinishInflate. applyStyle sets
     * them after the background resource, so these values, not the drawable's, end up as the
     * layout padding.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * 120 ms animation started by setListener; its end runs search(pendingType). A tap while it is
     * running releases the wave instead of restarting the animation.
     */
    private ValueAnimator radiusAnimator;
    /**
     * Built once in setRefreshing and replayed on every call that has a context.
     */
    private ValueAnimator tipFadeInAnimator;
    /**
     * Set when a type 2 message arrives with false. maybeStartWave or onWindowFocusChanged
     * consumes it and schedules the tip fade-out once.
     */
    private boolean pendingWaveOnFocus;
    /**
     * Item type from the latest setListener call, read when radiusAnimator ends; a newer tap
     * before the end overwrites it.
     */
    private ItemType pendingType;
    /**
     * Text the bar searches with: the current descriptor's name, or defaultHint when there is
     * none. A value equal to defaultHint is treated everywhere as "no hot word".
     */
    private String hotKeyText;
    private Models.Descriptor currentHotKey;
    /**
     * Descriptor handed to the latest doSearch, possibly null; findById checks it before
     * currentHotKey.
     */
    private Models.Descriptor pendingHotKey;
    private SearchNavigator navigator;
    private boolean workspaceListenerRegistered;
    /**
     * Counts updateTipByTime calls so that every third call shows the greeting; init and date
     * changes reset it to 0.
     */
    private int tipCycleCount;
    /**
     * Date string from timeFormat, loaded from and saved to the config, so a new day is noticed
     * even after the view is recreated.
     */
    private String lastDateKey = null;
    private RemoteConfigManager2.LoadCallback hotSearchCallback;
    /**
     * Set once a trending word has been put in place; a button tap searches hotKeyText directly
     * only while it is true.
     */
    private boolean trendingActive = false;
    /**
     * Marks that a tip result is ready to be swapped in, so onWindowFocusChanged may schedule the
     * fade-out. Hiding the bar clears it.
     */
    private boolean hasTrendingShown;

    /**
     * Hot search list served by the paging cursor. Callbacks may replace this reference with their
     * own list, and clear() then empties whichever list is current.
     */
    private List<TrendingSearchData> hotSearchData = new ArrayList<>();
    private List<TrendingSearchData> trendingData = new ArrayList<>();
    /**
     * Result flags from the manager. trendingReady false resets the paging cursor. trendingLooping
     * true lets trendingIndex continue from where it was; false restarts it at 0.
     */
    private boolean trendingReady;
    private boolean trendingLooping;
    /**
     * Index of the next trending word to show; init loads it from the config and each advance
     * saves it. Example: with 3 words and looping, it shows 0, 1, 2, then 3 >= size wraps it to 0.
     */
    private int trendingIndex;
    private HotSearchCursor trendingCursor = new HotSearchCursor();
    /**
     * Created in onFinishInflate; updateTipByTime formats with it, so that method needs inflation
     * to have finished.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Set when the bar is shown so that the next maybeStartWave starts the fade-out cycle once.
     */
    private boolean pendingTipRefresh;
    private AdStateListener eventListener;
    /**
     * Fallback hint taken from SearchBarUtils in the constructor. It is available before
     * onFinishInflate and init use it as the value of hotKeyText.
     */
    private String defaultHint = "";
    /**
     * Copy of init's notConfigChanged argument. While true, type 2 messages are ignored and
     * maybeStartWave never schedules the fade-out.
     */
    private boolean suppressWave;
    /**
     * Index in trendingData of the word currently shown, or -1 before any has been shown.
     */
    private int shownTrendingIndex = -1;
    private View searchBtnContainer;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultHint = SearchBarUtils.getSearchTips();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch reaches the listener before normal dispatch; the return value is left to the
        // superclass.
        if (eventListener != null) {
            eventListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setEventListener(AdStateListener listener) {
        eventListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onFinishInflate();
        searchEditLayout = findViewById(R.id.search_edit_layout);
        searchEditTips = (TextView) findViewById(R.id.search_edit_tips);
        searchBtnContainer = findViewById(R.id.search_btn_container);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        paddingLeft = getResources().getDimensionPixelSize(R.dimen.search_bar_padding_left);
        paddingTop = getResources().getDimensionPixelSize(R.dimen.search_bar_padding_top);
        paddingRight = getResources().getDimensionPixelSize(R.dimen.search_bar_padding_right);
        paddingBottom = getResources().getDimensionPixelSize(R.dimen.search_bar_padding_bottom);
        // Must exist before the first updateTipByTime, which a workspace message can trigger once
        // the bar is shown.
        timeFormat = new SimpleDateFormat(StringLookup.decode(""));
        workspaceListenerRegistered = false;
        suppressWave = false;
        lastDateKey = ConfigHolder3.getInstance().getConfig().getLastDate();
        applyStyle();
        // Without an initialized AppLauncher4 the view initializes itself with no handler. init
        // then forces barVisible to false, so the bar stays hidden.
        if (!AppLauncher4.initialized) {
            init(null, false);
        }
        int appLaunchCount = 0;
        for (int i = 0; i <= 5; i++) {
            if (appLaunchCount / 2 == 0) {
                appLaunchCount--;
            } else {
                appLaunchCount++;
            }
        }
    }

    /**
     * Wires the click handlers, restores visibility and the trending index from the config, and
     * resets the hot word to the default hint. It reads searchBtnContainer, so onFinishInflate
     * must have run first.
     */
    public void init(BackPressHandler homeCallback, boolean notConfigChanged) {
        AppLog2.info(
                StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
        suppressWave = notConfigChanged;
        setOnClickListener(this);
        setOnLongClickListener(this);
        searchBtnContainer.setOnClickListener(this);
        // The stored visibility is overridden to hidden whenever AppLauncher4 is not initialized.
        barVisible = ConfigHolder3.getInstance().getConfig().isBarVisible();
        if (!AppLauncher4.initialized) {
            barVisible = false;
        }
        setSearchBarShown(barVisible);
        tipCycleCount = 0;
        trendingIndex = ConfigHolder3.getInstance().getConfig().getTrendingIndex();
        // Clears any hot word, so hotKeyText becomes defaultHint until trending data arrives.
        setCurrentTrendingData(null);
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public TrendingSearchData findById(String id) {
        TrendingSearchData result = null;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (pendingHotKey != null && pendingHotKey.getName().equals(id)) {
            // The matched descriptor is cast to TrendingSearchData, so a descriptor of another
            // type with a matching name throws ClassCastException.
            result = (TrendingSearchData) pendingHotKey;
        } else if (currentHotKey != null && currentHotKey.getName().equals(id)) {
            result = (TrendingSearchData) currentHotKey;
        } else if (this.trendingData != null) {
            for (TrendingSearchData tsd : this.trendingData) {
                if (tsd.getName().equals(id)) {
                    result = tsd;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return result;
    }

    public void setSearchBtnShown(boolean shown) {
        // Does nothing when neither the page store nor the home config yields a controller.
        SearchController controller = getSearchController();
        if (controller != null) {
            controller.setSearchBtnShown(shown);
        }
    }

    @Override
    public void onClick(View v) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // A tap on the button container takes this branch; any other tap on the bar goes
            // through setListener and its wave animation.
            if (v.getId() == R.id.search_btn_container) {
                if (eventListener == null || eventListener.isAllowed(hotKeyText)) {
                    // A direct search happens only after a trending word has been shown and while
                    // hotKeyText is a real word, not defaultHint.
                    if (trendingActive && (!TextUtils.isEmpty(hotKeyText) && !hotKeyText.equals(defaultHint))) {
                        SearchController controller = getSearchController();
                        if (controller != null) {
                            TrendingSearchData showingTrendingSearchData = getShowingTrendingSearchData();
                            String p1 = "";
                            // The shown item's subtitle is passed along only when one is tracked;
                            // otherwise an empty string is sent.
                            if (!defaultHint.equals(hotKeyText) && showingTrendingSearchData != null) {
                                p1 = showingTrendingSearchData.getSubtitle();
                            }
                            controller.search(p1, hotKeyText, SearchController.SearchSource.BUTTON);
                            if (TrendingSearchManager.getInstance().isEnabled()) {
                                SearchTracker.reportTrendingWordAt(StringLookup.decode(""), -1, showingTrendingSearchData);
                            }
                        }
                    }
                    // Runs for every allowed button tap, whether or not the direct search above
                    // happened.
                    search(ItemType.SEARCH_BUTTON);
                }
            } else {
                if (eventListener == null || eventListener.canShow()) {
                    // The bar tap searches only after the 120 ms radius animation ends.
                    setListener(ItemType.BAR_CLICK);
                }
            }
        }
        int i = 0;
        for (int j = 0; j <= 1; j++) {
            if (i / 2 == 0) {
                i -= 1;
            } else {
                i += 1;
            }
        }
    }

    @Override
    public void refresh() {
        if (eventListener != null) {
            eventListener.onClose();
        }
    }

    public void setCustomOnLongClickLisenter(CustomLongClickListener l) {
        customLongClickListener = l;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        Context context = BaseApplication.getAppContext();
        if ((context == null || context.getPackageName() != null) &&
                (eventListener == null || eventListener.isLoaded()) && customLongClickListener != null) {
            result = customLongClickListener.handleLongClick();
        }

        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        return result;
    }

    /**
     * Prefers the controller on top of the page store and falls back to the home config's current
     * one. Both are cast to SearchController, so a controller of another type throws
     * ClassCastException.
     */
    public SearchController getSearchController() {
        SearchController controller = (SearchController) AppLauncher4.getInstance().getPageStore().peekController();
        if (controller == null) {
            return (SearchController) AppLauncher4.getInstance().getHomeConfig().getCurrent();
        }
        return controller;
    }

    public void search(ItemType type) {
        doSearch(type, null);
    }

    public String getHotKeyTips() {
        // Returns an empty string instead of the default hint. It relies on hotKeyText having been
        // set, which init does through setCurrentTrendingData.
        return hotKeyText.equals(defaultHint) ? "" : hotKeyText;
    }

    /**
     * Opens the search controller with the hot word, then waits for the remote config load to
     * refresh the controller and release the wave. When the top controller reports loaded or
     * refreshing, it only releases the wave.
     */
    public void doSearch(final ItemType type, final Models.Descriptor hotKey) {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        if (!builder.toString().isEmpty()) {
            FeatureManager.getInstance().setRendererEnabled(4, true);
            FeatureManager.getInstance().setRendererEnabled(3, true);
            WeatherCardLayout controller = AppLauncher4.getInstance().getPageStore().peekController();
            if (!isWaveShowing() && (controller == null || !controller.isRefreshing())) {
                // Stored before the controller opens so findById can match the descriptor's name
                // during this search.
                pendingHotKey = hotKey;
                if (this.eventListener != null) {
                    this.eventListener.onDestroy();
                }
                SearchController controller1 = getSearchController();
                if (controller1 != null) {
                    if (AppLauncher4.debugEnabled) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                StringLookup.decode(""), StringLookup.decode(""),
                                StringLookup.decode(""), StringLookup.decode(""),
                                StringLookup.decode(""), StringLookup.decode(""));
                    }
                    // An explicit descriptor wins over the bar's current text; the local name
                    // shadows the field. Example: with a null hotKey and hotKeyText equal to
                    // defaultHint, the controller opens with null.
                    String hotKeyText = hotKey == null ? this.hotKeyText : hotKey.getName();
                    if (!TextUtils.isEmpty(hotKeyText) && !hotKeyText.equals(this.defaultHint)) {
                        controller1.open(type, hotKeyText);
                    } else {
                        controller1.open(type, null);
                    }
                    Models.Descriptor currentKey = currentHotKey;
                    final SearchController searchController = controller1;
                    // Trigger reports need a current hot word, because reportSearchTrigger casts
                    // currentHotKey.
                    if (currentKey != null && TrendingSearchManager.getInstance().isEnabled()) {
                        reportSearchTrigger(type);
                    }
                    // The callback is kept in hotSearchCallback. Its result is posted through
                    // ThreadManager and dropped if AppLauncher4 is initialized and its shell
                    // config reports destroyed by then.
                    RemoteConfigManager2.getInstance().load(hotSearchCallback = new RemoteConfigManager2.LoadCallback() {
                        @Override
                        public void onLoaded(List<ResourceInfo2> infos) {
                            ThreadManager.post(0, new Runnable() {
                                @Override
                                public void run() {
                                    if (AppLauncher4.initialized &&
                                            AppLauncher4.getInstance().getShellConfig().isDestroyed()) {
                                        return;
                                    }
                                    // When the wave is showing, only the wave is released;
                                    // otherwise the controller captured when the search opened is
                                    // refreshed first.
                                    if (isWaveShowing()) {
                                        getSearchBarWaveView().release();
                                    } else {
                                        searchController.refresh();
                                        getSearchBarWaveView().release();
                                    }
                                }
                            });
                        }
                    });
                    // Navigation follows only history, hot word, voice and suggest searches, and
                    // only when a navigator has been set.
                    if (navigator != null && (type == ItemType.HISTORY || type == ItemType.HOT_WORD
                            || type == ItemType.VOICE || type == ItemType.SUGGEST)) {
                        navigator.navigate();
                    }
                }
            } else {
                getSearchBarWaveView().release();
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public TextView getSearchTextEdit() {
        return searchEditTips;
    }

    public View getSearchEditLayout() {
        return searchEditLayout;
    }

    /**
     * Returns the icon view, not searchBtnContainer, which is the view that receives button
     * clicks.
     */
    public ImageView getSearchButton() {
        return searchIcon;
    }

    /**
     * Gives the tips white text at 0xB2 alpha with a small drop shadow, resets the edit layout
     * background and padding, and clears any icon tint. Each view is null-checked first.
     */
    private void applyStyle() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        if (searchEditTips != null) {
            searchEditTips.setTextColor(0xB2FFFFFF);
            searchEditTips.setShadowLayer(2.0f, 0.0f, 1.0f, 0x66000000);
        }
        if (searchEditLayout != null) {
            searchEditLayout.setBackgroundResource(R.drawable.search_bar_bg_white);
            searchEditLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        if (searchIcon != null) {
            searchIcon.clearColorFilter();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // A caller asking for VISIBLE still gets GONE while barVisible is false, so the bar must
        // be shown through setSearchBarShown.
        super.setVisibility(!barVisible ? GONE : visibility);
    }

    public void setTempVisible(final boolean flag) {
        List<String> stringList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                stringList.add(StringLookup.decode("") + i);
            }
        }
        // Runs only while the bar is visible. It animates the edit layout property named by
        // StringLookup over 300 ms, from 0 to 1 when flag is true and from 1 to 0 otherwise.
        if (!stringList.isEmpty() && barVisible) {
            ObjectAnimator alpha;
            if (flag) {
                alpha = ObjectAnimator.ofFloat(searchEditLayout, StringLookup.decode(""),
                        new float[]{0.0F, 1.0F});
            } else {
                alpha = ObjectAnimator.ofFloat(searchEditLayout, StringLookup.decode(""),
                        new float[]{1.0F, 0.0F});
            }
            alpha.setDuration(300L);
            alpha.start();
        }
    }

    private void setWorkspacePaddingTop(boolean add) {
        // Does nothing until AppLauncher4 is initialized and has a shell config.
        if (!AppLauncher4.initialized || AppLauncher4.getInstance().getShellConfig() == null) {
            return;
        }
        AppLauncher4.getInstance().getShellConfig().setTopPadding(add);
    }

    /**
     * Showing sets barVisible before setVisibility, because setVisibility would otherwise force
     * GONE. It also registers the type 2 listener and posts a greeting refresh. Hiding unregisters
     * the listener, clears the pending wave flags and shifts the shell up. Both paths save the new
     * state to the config.
     */
    public void setSearchBarShown(boolean shown) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            if (shown) {
                barVisible = true;
                setVisibility(VISIBLE);
                setWorkspacePaddingTop(shown);
                if (workspaceListener == null) {
                    workspaceListener = new EventDispatcher.MessageListener() {
                        @Override
                        public void notify(int type, Object arg1, Object arg2) {
                            // Only message type 2 is handled, and arg1 must be a non-null Boolean
                            // because it is unboxed. true cancels the tip animations; false marks
                            // a pending wave and posts a refresh-flag update followed by
                            // updateTipByTime.
                            switch (type) {
                                case 2:
                                    if (suppressWave) {
                                        return;
                                    }
                                    if (((Boolean) arg1)) {
                                        cancelTipAnimations();
                                    } else if (AppLauncher4.initialized) {
                                        pendingWaveOnFocus = true;
                                        MainThread.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                TrendingSearchManager.getInstance().updateRefreshFlags(true);
                                                updateTipByTime();
                                            }
                                        });
                                    }
                                    break;
                            }
                        }
                    };
                }
                // Registers only when AppLauncher4 is initialized. The flag records this, so the
                // hide and detach paths remove only a listener that was actually added.
                if (AppLauncher4.initialized) {
                    EventDispatcher.getInstance().addListener(2,
                            workspaceListener);
                    workspaceListenerRegistered = true;
                }
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted refresh passes false, which writes the time-of-day greeting
                        // and, with trending enabled, also requests trending data.
                        refreshTipText(false);
                    }
                });
                // Lets the first maybeStartWave after showing start the fade-out that swaps the
                // greeting for the hot word.
                pendingTipRefresh = true;
            } else {
                barVisible = false;
                setVisibility(GONE);
                setWorkspacePaddingTop(shown);
                if (workspaceListener != null && workspaceListenerRegistered &&
                        AppLauncher4.initialized) {
                    EventDispatcher.getInstance().removeListener(2,
                            workspaceListener);
                    workspaceListenerRegistered = false;
                }
                pendingWaveOnFocus = false;
                hasTrendingShown = false;
                // The shell offset becomes minus the substitute bar height, for example a 48 px
                // dimension gives -48f, and the scroll offset goes back to 0.
                int appBarHeight = getResources().
                        getDimensionPixelSize(R.dimen.search_bar_height_substitute);
                if (AppLauncher4.initialized) {
                    AppLauncher4.getInstance().getShellConfig().setOffset((float) -appBarHeight);
                    AppLauncher4.getInstance().getShellConfig().setScrollOffset(0);
                }
            }
            ConfigHolder3.getInstance().getConfig().setBarVisible(barVisible);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    public boolean isWaveShowing() {
        // Answers from the top controller's isWeatherLoaded; with no top controller it returns
        // false.
        WeatherCardLayout controller = AppLauncher4.getInstance().getPageStore().peekController();
        if (controller != null) {
            return controller.isWeatherLoaded();
        }
        return false;
    }

    /**
     * Returns null when there is no app context. On first use it inflates the stub inside
     * searchEditLayout and links the wave back to this bar; a ViewStub can be inflated only once,
     * which is why the result is cached.
     */
    public SearchBarWaveView getSearchBarWaveView() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        if (waveView == null) {
            ViewStub stub = (ViewStub) searchEditLayout.findViewById(R.id.search_wave_stub);
            View view = stub.inflate();
            waveView = (SearchBarWaveView) view.findViewById(R.id.search_wave);
            waveView.setSearchBar(this);
        }
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return waveView;
    }

    @Override
    public void clearCache() {
        // Only hides the tips by setting alpha to 0; no list or hot word is cleared.
        searchEditTips.setAlpha(0.0F);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            getSearchBarWaveView().release();
            if (!ConfigHolder3.getInstance().getConfig().isTrendingEnabled()) {
                setCurrentTrendingData(null);
                searchEditTips.setText(hotKeyText);
                cancelTipAnimations();
            } else {
                if (this.trendingData != null && this.trendingData.size() > 0) {
                    // refreshing keeps the index and wraps it at the end; otherwise the index
                    // restarts at 0. Example: size 3, index 3 and refreshing gives 3 >= 3, so word
                    // 0 is shown and the index becomes 1.
                    if (refreshing) {
                        if (this.trendingIndex >= this.trendingData.size()) {
                            this.trendingIndex = 0;
                        }
                    } else {
                        this.trendingIndex = 0;
                    }
                    setCurrentTrendingData(this.trendingData.get(this.trendingIndex));
                    searchEditTips.setText(hotKeyText);
                    trendingActive = true;
                    shownTrendingIndex = this.trendingIndex;
                    this.trendingIndex++;
                    ConfigHolder3.getInstance().getConfig().setTrendingIndex(this.trendingIndex);
                    cancelTipAnimations();
                }
            }
            // The start and end listeners pin alpha to 0 and 1, so the tips end fully visible even
            // if the animation is cancelled.
            if (tipFadeInAnimator == null) {
                tipFadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                tipFadeInAnimator.setDuration(500L);
                tipFadeInAnimator.setInterpolator(new DecelerateInterpolator());
                tipFadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (Float) animation.getAnimatedValue();
                        searchEditTips.setAlpha(alpha);
                    }
                });
                tipFadeInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        searchEditTips.setAlpha(0.0F);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        searchEditTips.setAlpha(1.0F);
                    }
                });
            }
            tipFadeInAnimator.start();
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Sets the current hot word, and hotKeyText becomes defaultHint when the descriptor is null.
     * An impression is reported only when the manager is enabled, the bar is visible, and the new
     * name is non-empty and differs from the previous one, so setting the same word twice reports
     * once.
     */
    private void setCurrentTrendingData(Models.Descriptor descriptor) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        String prevName = currentHotKey != null ? currentHotKey.getName() : "";
        currentHotKey = descriptor;
        hotKeyText = descriptor == null ? defaultHint : descriptor.getName();
        if (TrendingSearchManager.getInstance().isEnabled() && barVisible &&
                descriptor != null && !TextUtils.isEmpty(descriptor.getName()) &&
                !descriptor.getName().equals(prevName)) {
            SearchTracker.reportTrendingWord(
                    StringLookup.decode(""),
                    (TrendingSearchData) descriptor, true);
        }
        int i = 0;
        for (int j = 0; j <= 1; j++) {
            if (i / 2 == 0) {
                i -= 1;
            } else {
                i += 1;
            }
        }
    }

    public Models.Descriptor getCurrentHotKey() {
        return currentHotKey;
    }

    @Override
    public void setListener(ItemType itemType) {
        List<String> stringList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                stringList.add(StringLookup.decode("") + i);
            }
        }
        if (!stringList.isEmpty()) {
            // A tap during the running animation only releases the wave; the search it started
            // still happens when the animation ends.
            if (radiusAnimator != null && radiusAnimator.isRunning()) {
                getSearchBarWaveView().release();
            } else {
                // Stored in a field because the end listener is created once and must read the
                // type of the latest tap.
                pendingType = itemType;
                if (radiusAnimator == null) {
                    radiusAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    radiusAnimator.setDuration(120L);
                    radiusAnimator.setInterpolator(new DecelerateInterpolator());
                    radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator anim) {
                            float val = (Float) anim.getAnimatedValue();
                            getSearchBarWaveView().setRadiusIncrementScale(val);
                        }
                    });
                    radiusAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            getSearchBarWaveView().showWave();
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The search starts only here, after the wave has grown; a bar tap
                            // never opens the controller without this animation.
                            search(pendingType);
                        }
                    });
                }
                if (!radiusAnimator.isRunning()) {
                    radiusAnimator.start();
                }
            }
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void setTextColor(int color) {
        // Looks the tips view up by id each time instead of using the cached field; does nothing
        // if it is absent.
        TextView textView = (TextView) findViewById(R.id.search_edit_tips);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Alternates between the hint and the greeting. Every third call shows the greeting and resets
     * the counter, and the first call on a new date also shows the greeting and saves the date.
     * Example: on an unchanged date, calls 1 and 2 show defaultHint and call 3 shows the greeting,
     * leaving the counter at 0.
     */
    private void updateTipByTime() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Calendar calendar = Calendar.getInstance();
            String dateKey = timeFormat.format(calendar.getTime());
            tipCycleCount++;
            if (tipCycleCount % 3 == 0) {
                if (tipCycleCount == 3) {
                    tipCycleCount = 0;
                }
                refreshTipText(false);
            } else if (lastDateKey != null) {
                if (lastDateKey.equals(dateKey)) {
                    refreshTipText(true);
                } else {
                    lastDateKey = dateKey;
                    refreshTipText(false);
                    tipCycleCount = 0;
                    ConfigHolder3.getInstance().getConfig().setLastDate(dateKey);
                }
            } else if (lastDateKey == null) {
                refreshTipText(true);
                lastDateKey = dateKey;
                ConfigHolder3.getInstance().getConfig().setLastDate(dateKey);
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * showTime true writes defaultHint and false writes an hour-based greeting, despite the name.
     * With trending enabled it also requests data; a trending word reaches the view only later,
     * when scheduleTipHide's fade-out ends or when setRefreshing or setLoading runs.
     */
    private void refreshTipText(final boolean showTime) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (ConfigHolder3.getInstance().getConfig().isTrendingEnabled()) {
                TrendingSearchManager.getInstance().search(true, new TrendingSearchManager.SearchCallback() {
                    @Override
                    public void onSuccess(final List<TrendingSearchData> dataList,
                                          final List<TrendingSearchData> hotData,
                                          final boolean looping, final boolean ready,
                                          final long loadTs, final long expireTs) {
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                trendingReady = ready;
                                trendingLooping = looping;
                                hotSearchLoadTime = loadTs;
                                hotSearchExpireTime = expireTs;
                                // A null or empty hot list clears the current list instead of
                                // being stored.
                                if (hotData == null || hotData.size() == 0) {
                                    hotSearchData.clear();
                                } else {
                                    hotSearchData = hotData;
                                }
                                if (!trendingReady) {
                                    resetTrendingCursor();
                                }
                                if (dataList != null && dataList.size() != 0) {
                                    // The same wrap rule as setRefreshing: looping keeps the
                                    // index, wrapping at the end, and non-looping restarts at 0.
                                    // Example: 4 words, index 4 and looping shows word 0 and saves
                                    // 1.
                                    if (looping) {
                                        if ((trendingIndex >= dataList.size())) {
                                            trendingIndex = 0;
                                        }
                                    } else {
                                        trendingIndex = 0;
                                    }
                                    setCurrentTrendingData(dataList.get(trendingIndex));
                                    shownTrendingIndex = trendingIndex;
                                    trendingIndex++;
                                    trendingActive = true;
                                    ConfigHolder3.getInstance().getConfig().setTrendingIndex(trendingIndex);
                                    // Marks a word as ready so the fade-out can swap the greeting
                                    // for it now, through maybeStartWave, or later on focus.
                                    hasTrendingShown = true;
                                    maybeStartWave();
                                    // Assigned after the index has been taken from dataList, so
                                    // both names refer to the same list afterwards.
                                    trendingData = dataList;
                                } else {
                                    // With no words on the hint path nothing is scheduled. On the
                                    // greeting path the hot word is cleared and the fade-out still
                                    // runs, swapping the greeting for defaultHint.
                                    if (showTime) {
                                        hasTrendingShown = false;
                                    } else {
                                        hasTrendingShown = true;
                                        setCurrentTrendingData(null);
                                        maybeStartWave();
                                    }
                                    trendingData.clear();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code) {
                        if (showTime) {
                            hasTrendingShown = false;
                        } else {
                            hasTrendingShown = true;
                            setCurrentTrendingData(null);
                            maybeStartWave();
                        }
                    }
                });
            } else {
                setCurrentTrendingData(null);
            }
            if (showTime) {
                searchEditTips.setText(defaultHint);
            } else {
                Calendar calendar = Calendar.getInstance();
                // Hour buckets: 0-5 night, 6-11 morning, 12-13 day, 14-17 afternoon, 18-23
                // evening. Example: 13:30 gives hour 13, which is below 14, so the day string is
                // used.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                String timeTip;
                if (hour < 6) {
                    timeTip = getResources().getString(R.string.search_bar_tips_night);
                } else if (hour < 12) {
                    timeTip = getResources().getString(R.string.search_bar_tips_morning);
                } else if (hour < 14) {
                    timeTip = getResources().getString(R.string.search_bar_tips_day);
                } else if (hour < 18) {
                    timeTip = getResources().getString(R.string.search_bar_tips_afternoon);
                } else {
                    timeTip = getResources().getString(R.string.search_bar_tips_evening);
                }
                searchEditTips.setText(timeTip);
            }
        }

        HashSet<String> stringList = new HashSet<>(1);
        stringList.add(StringLookup.decode(""));
        stringList.add(StringLookup.decode(""));
        if (stringList.isEmpty()) {
            return;
        }
        stringList.add(StringLookup.decode(""));
    }

    @Override
    public void onDetachedFromWindow() {
        // The detach work only runs once the entries were logged without error.
        boolean logged = false;
        try {
            List<CharSequence> charSequenceList = new ArrayList<>(9);
            charSequenceList.add(StringLookup.decode(""));
            charSequenceList.add(StringLookup.decode(""));
            charSequenceList.add(StringLookup.decode(""));
            int i = 0;
            int size = charSequenceList.size();
            if (size != 0) {
                while (i < size) {
                    AppLog2.infoDefault("" + charSequenceList.get(i));
                    i++;
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logged) {
            super.onDetachedFromWindow();
            // Stops reacting to workspace messages once detached; the flag keeps a later hide from
            // removing the listener a second time.
            if (workspaceListener != null && workspaceListenerRegistered &&
                    AppLauncher4.initialized) {
                EventDispatcher.getInstance().removeListener(2,
                        workspaceListener);
                workspaceListenerRegistered = false;
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // On regaining focus with a wave pending and a tip result ready, it posts the fade-out
            // and clears both flags so this happens once per result.
            if (pendingWaveOnFocus && hasWindowFocus) {
                if (hasTrendingShown) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            scheduleTipHide();
                        }
                    });
                    pendingWaveOnFocus = false;
                    hasTrendingShown = false;
                }
            }
            super.onWindowFocusChanged(hasWindowFocus);
        }

        HashSet<String> stringList = new HashSet<>();
        stringList.add(StringLookup.decode(""));
        stringList.add(StringLookup.decode(""));
        stringList.add(StringLookup.decode(""));
        if (stringList.isEmpty()) {
            return;
        }
        stringList.add(StringLookup.decode(""));
    }

    /**
     * On API 16 and above, fades the tips out after 3 s over 500 ms, then writes hotKeyText and
     * fades it back in. Cancelling a running fade-out fires its end listener, so the text swap and
     * reveal start before the restart, and each call resets the 3 s delay.
     */
    private void scheduleTipHide() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (tipFadeOutAnimator != null && tipFadeOutAnimator.isRunning()) {
                tipFadeOutAnimator.cancel();
            }
            if (tipFadeOutAnimator == null) {
                tipFadeOutAnimator = ObjectAnimator.ofFloat(searchEditTips, StringLookup.decode(""),
                        new float[]{1.0F, 0.0F});
                tipFadeOutAnimator.setStartDelay(3000L);
                tipFadeOutAnimator.setDuration(500L);
                tipFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        searchEditTips.setAlpha(1.0F);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        searchEditTips.setText(hotKeyText);
                        fadeInTip();
                    }
                });
            }
            tipFadeOutAnimator.start();
        }
        HashSet<String> stringList = new HashSet<>(6);
        stringList.add(StringLookup.decode(""));
        stringList.add(StringLookup.decode(""));
        if (stringList.isEmpty()) {
            return;
        }
        stringList.add(StringLookup.decode(""));
    }

    private void fadeInTip() {
        if (Build.VERSION.SDK_INT >= 16) {
            // Alpha is set to 0 first so the new text stays hidden during the 500 ms start delay
            // before the 500 ms reveal.
            searchEditTips.setAlpha(0.0F);
            if (tipRevealAnimator == null) {
                tipRevealAnimator = ObjectAnimator.ofFloat(searchEditTips, StringLookup.decode(""),
                        new float[]{0.0F, 1.0F});
                tipRevealAnimator.setDuration(500L);
                tipRevealAnimator.setStartDelay(500L);
            }
            tipRevealAnimator.start();
        }
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void cancelTipAnimations() {
        // The animators are only cancelled once the entries were logged without error.
        boolean logged = false;
        try {
            List<CharSequence> charSequenceList = new ArrayList<>(7);
            charSequenceList.add(StringLookup.decode(""));
            charSequenceList.add(StringLookup.decode(""));
            charSequenceList.add(StringLookup.decode(""));
            int i = 0;
            int size = charSequenceList.size();
            if (size != 0) {
                while (i < size) {
                    AppLog2.infoDefault("" + charSequenceList.get(i));
                    i++;
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logged) {
            // Cancelling the fade-out fires its end listener, which writes hotKeyText and starts
            // the reveal. isStarted is true during the reveal's start delay, so the next check
            // cancels it too, and hotKeyText ends fully visible.
            if (tipFadeOutAnimator != null && tipFadeOutAnimator.isStarted()) {
                tipFadeOutAnimator.cancel();
                searchEditTips.setAlpha(1.0F);
            }
            if (tipRevealAnimator != null && tipRevealAnimator.isStarted()) {
                tipRevealAnimator.cancel();
                searchEditTips.setAlpha(1.0F);
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void maybeStartWave() {
        // Clears both pending flags before posting, so one result schedules at most one fade-out;
        // nothing is scheduled while suppressWave is set.
        if (!suppressWave && (pendingTipRefresh || pendingWaveOnFocus)) {
            pendingTipRefresh = false;
            pendingWaveOnFocus = false;
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    scheduleTipHide();
                }
            });
        }
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }

    @Override
    public void setLoading(boolean loading) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (!loading) {
            setCurrentTrendingData(null);
            searchEditTips.setText(hotKeyText);
            cancelTipAnimations();
        } else if (AppLauncher4.getInstance().getPageStore().hasController()) {
            if (trendingData != null) {
                if (trendingData.size() != 0) {
                    if (trendingLooping) {
                        if ((trendingIndex >= trendingData.size())) {
                            trendingIndex = 0;
                        }
                    } else {
                        trendingIndex = 0;
                    }

                    String tipText = trendingData.get(trendingIndex).getName();
                    shownTrendingIndex = trendingIndex;
                    // An empty name leaves the index where it was and shows nothing new, although
                    // shownTrendingIndex already points at that entry.
                    if (!TextUtils.isEmpty(tipText)) {
                        setCurrentTrendingData(trendingData.get(trendingIndex));
                        searchEditTips.setText(hotKeyText);
                        trendingActive = true;
                        trendingIndex++;
                        ConfigHolder3.getInstance().getConfig().setTrendingIndex(trendingIndex);
                        cancelTipAnimations();
                    }
                }
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * doSearch calls it after opening the controller for history, hot word, voice and suggest
     * searches.
     */
    public interface SearchNavigator {
        void navigate();
    }

    /**
     * On API 16 and above, its result becomes onLongClick's return value.
     */
    public interface CustomLongClickListener {
        boolean handleLongClick();
    }

    public TrendingSearchData getShowingTrendingSearchData() {
        // The bounds check covers trendingData being cleared or replaced by a shorter list after
        // the index was taken; in those cases it returns null.
        if (trendingData != null
                && shownTrendingIndex >= 0
                && trendingData.size() > shownTrendingIndex) {
            return trendingData.get(shownTrendingIndex);
        }
        return null;
    }


    @Override
    public List<TrendingSearchData> getHotSearchData() {
        return hotSearchData;
    }

    @Override
    public List<TrendingSearchData> getSearchDataByPage(int size) {
        return trendingCursor.nextBatch(size);
    }

    public void resetTrendingCursor() {
        trendingCursor.reset();
    }

    @Override
    public void updateData(List<TrendingSearchData> data, List<TrendingSearchData> host, boolean isExtra, boolean loadState, long start, long end) {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (host == null) {
                hotSearchData.clear();
            } else {
                hotSearchData = host;
            }
            if (!loadState) {
                resetTrendingCursor();
            }
            if (data == null) {
                trendingData.clear();
            } else {
                trendingData = data;
            }
            trendingLooping = isExtra;
            trendingReady = loadState;
            hotSearchLoadTime = start;
            hotSearchExpireTime = end;
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void setOnSearchNavigator(SearchNavigator l) {
        navigator = l;
    }


    /**
     * An inner, non-static class, so it reads the outer hotSearchData and the expire time
     * directly; index is the position of the next item to return.
     */
    public class HotSearchCursor {
        private int index;

        public void reset() {
            index = 0;
        }

        /**
         * Moves the cursor back by count. A negative start wraps to total + start - 1, and
         * anything still negative is clamped to 0. Example: total 10, index 2 and count 5 gives
         * -3, then 10 - 3 - 1 = 6. With an empty list the result is 0.
         */
        public void retreat(int count) {
            int total = hotSearchData.size();
            int start = index - count;
            if (start < 0) {
                start = total + start - 1;
            }
            index = start;
            if (start < 0) {
                start = 0;
            }
            index = start;
        }

        public List<TrendingSearchData> nextBatch(int size) {
            // total is read before loadIfExpired runs. The walk starts at index, skips null
            // entries and stops after size items or one full pass, wrapping by modulo. Example: 5
            // items, index 3 and size 3 return items 3, 4, 0 and leave the index at 1.
            int total = hotSearchData.size();
            loadIfExpired();
            if (size == -1 || hotSearchData.size() == 0) {
                return hotSearchData;
            }
            List<TrendingSearchData> batch = new ArrayList<>(size);
            int collected = 0;
            int iterated = 0;
            while (collected < size && iterated < total) {
                TrendingSearchData data = hotSearchData.get(index);
                if (data != null) {
                    batch.add(data);
                    collected++;
                }
                index = (index + 1) % total;
                iterated++;
            }
            return batch;
        }

        /**
         * Requests new data only when a positive expire time has passed, so 0 or less never
         * triggers a load. A success is posted to MainThread and handed to updateData; errors are
         * ignored.
         */
        private void loadIfExpired() {
            if (hotSearchExpireTime > 0L && hotSearchExpireTime < System.currentTimeMillis()) {
                TrendingSearchManager.getInstance().search(true, new TrendingSearchManager.SearchCallback() {
                    @Override
                    public void onSuccess(final List<TrendingSearchData> dataList, final List<TrendingSearchData> hotData, final boolean looping, final boolean ready, final long loadTs, final long expireTs) {
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                updateData(dataList, hotData, looping, ready, loadTs, expireTs);
                            }
                        });
                    }

                    @Override
                    public void onError(int code) {
                    }
                });
            }
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The background is only applied once the entries were logged without error.
        boolean logged = false;
        try {
            List<CharSequence> charSequenceList = new ArrayList<>(2);
            charSequenceList.add(StringLookup.decode(""));
            charSequenceList.add(StringLookup.decode(""));
            charSequenceList.add(StringLookup.decode(""));
            int i = 0;
            int size = charSequenceList.size();
            if (size != 0) {
                while (i < size) {
                    AppLog2.infoDefault("" + charSequenceList.get(i));
                    i++;
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logged) {
            FrameLayout layout = (FrameLayout) findViewById(R.id.search_edit_layout);
            if (layout != null) {
                // A null background puts the default white bar drawable back on the edit layout
                // instead of leaving it empty. Any drawable goes to that child, not to this view.
                if (background == null) {
                    DeviceCompat.setBackgroundCompat(layout,
                            getContext().getResources().getDrawable(R.drawable.search_bar_bg_white));
                } else {
                    DeviceCompat.setBackgroundCompat(layout, background);
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    public void setSearchIconBitmap(Bitmap bitmap) {
        if (searchIcon != null) {
            searchIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setSearchIcon(Drawable icon) {
        // Looks the icon view up by id each time, unlike setSearchIconBitmap, which uses the
        // cached field.
        ImageView iconView = (ImageView) findViewById(R.id.search_icon);
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }


    /**
     * Called from doSearch only when currentHotKey is set, because that value is cast to
     * TrendingSearchData here. Keyboard, bar click, voice and suggest searches report the word as
     * used, and bar click and keyboard also send a positional report with -1.
     */
    private void reportSearchTrigger(ItemType type) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (type == ItemType.KEYBOARD
                || type == ItemType.BAR_CLICK
                || type == ItemType.VOICE
                || type == ItemType.SUGGEST) {
            SearchTracker.reportTrendingWord(
                    StringLookup.decode(""),
                    (TrendingSearchData) currentHotKey, false);
            if (type == ItemType.BAR_CLICK || type == ItemType.KEYBOARD) {
                SearchTracker.reportTrendingWordAt(StringLookup.decode(type == ItemType.BAR_CLICK ? "" : ""),
                        -1, (TrendingSearchData) currentHotKey);
            }
        }

        try {
            List<CharSequence> charSequenceList = new ArrayList<>(1);
            charSequenceList.add(StringLookup.decode(""));
            charSequenceList.add(StringLookup.decode(""));
            charSequenceList.add(StringLookup.decode(""));
            int i = 0;
            int size = charSequenceList.size();
            if (size == 0) {
            } else {
                while (i < size) {
                    AppLog2.infoDefault("" + charSequenceList.get(i));
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPage(int count) {
        trendingCursor.retreat(count);
    }

}
