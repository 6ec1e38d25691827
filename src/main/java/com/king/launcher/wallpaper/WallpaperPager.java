package com.king.launcher.wallpaper;

import app.util.OnlineWallpaperActivity;
import app.util.StatsReporter;
import app.util.AppConfig2;
import com.king.launcher.wallpaper.upload.UploadState;
import app.util.EventReporter4;
import app.util.ViewPositionListener;
import app.util.DefaultAppResolver;
import app.util.LabelRange;
import app.util.NotifyScope;
import app.util.ScrollHeaderHost;
import app.util.AppLog2;
import app.util.WallpaperGridView;
import app.util.StringDecoder;
import app.util.AppPrefs2;
import app.util.ThemeFullListPage;
import app.util.DiyWallpaperView;
import app.util.WallpaperListView;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.king.launcher.view.PagerIndicator;
import com.king.launcher.wallpaper.upload.IUploadWallpaperController;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Two-page wallpaper pager: the live-wallpaper grid and the DIY view sit in a ViewPager under a
 * tab indicator and a banner. While the current page scrolls, the banner moves and the other
 * page's scroll offset is kept in line with it. Tab switches, list scroll direction and idle state
 * are reported to listeners, and analytics events are logged.
 */
public class WallpaperPager extends FrameLayout implements AppConfig2.PagerCallback, ViewPositionListener, WallpaperListView.ScrollStateListener, View.OnClickListener, ViewPager.OnPageChangeListener, PagerIndicator.PageSelectListener {
    /**
     * Static, so every instance shares the last value written by setupViews. It is the banner's
     * full hide distance: onViewPositioned never moves the banner further up than this.
     */
    public static int bannerHeight = 0;
    /**
     * Scroll position at which the banner starts to move. onViewPositioned takes y minus this
     * value as the translation, and it is also the upper clamp for the other pages' scroll offset.
     */
    public static int bannerScrollLimit = 0;
    public static int listItemPadding = 0;
    private static final String pageTag = StringDecoder.decode("");
    /**
     * Lower clamp for the scroll offset that onViewPositioned copies to the pages that did not
     * report it.
     */
    public static int personalIndicatorHeight;
    private PagerIndicator pagerIndicator;
    private LinearLayout uploadView;
    private TextView searchText;
    IUploadWallpaperController uploadController;
    private WallpaperPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View bannerGroup;
    private PageActivity pageActivity;
    /**
     * Keys in pageViews and positions in the ViewPager at once. The adapter looks pages up by
     * position and counts them with size(), so the keys must stay 0..n-1 with no gaps.
     */
    public static int livePageIndex = 0;
    public static int diyPageIndex = 1;

    /**
     * Page shown first. Value 1 is diyPageIndex, so the DIY page opens by default; the indicator
     * is told the same index.
     */
    private int defaultTabIndex = 1;
    private AppConfig2.ScrollDirectionListener scrollListener = null;
    private boolean pageReady = false;
    /**
     * Previous page, read by the event reports in onPageSelected before it is overwritten. It
     * starts at 1 to match defaultTabIndex.
     */
    private int lastPageIndex = 1;
    private SparseArray<View> pageViews = new SparseArray();
    /**
     * True when the host is an OnlineWallpaperActivity. Then onViewPositioned leaves the banner
     * alone and the adapter gives each page a header height of 0.
     */
    private boolean isSpecialHost = false;
    /**
     * Page requested by a tap on the indicator, or -1. onPageSelected skips its tab-switch event
     * when the selected page equals this value, because onPageSelected2 has already logged one; it
     * then resets the value to -1.
     */
    private int pendingPageIndex = -1;
    private boolean showSearchEntry = false;
    private int searchPosition = -1;
    private boolean isInDIYPage = false;

    public WallpaperPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Builds the pages, adapter, indicator and banner metrics. It relies on pageActivity being
     * set, since setPagerActivity is its only caller. Below API 16 nothing is built, so viewPager,
     * pagerIndicator and bannerGroup stay null.
     */
    private void setupViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Each page receives this pager as its position listener, which is how its scroll
            // reaches onViewPositioned.
            pageViews.put(livePageIndex, new WallpaperGridView(getContext(), NotifyScope.LIVE, pageActivity, this));
            pageViews.put(diyPageIndex, new DiyWallpaperView(getContext(), NotifyScope.DIY, pageActivity, this));
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            pagerAdapter = new WallpaperPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            // A limit of 2 covers both pages, so neither is destroyed when the user swipes. The
            // views kept in pageViews stay attached along with their scroll state.
            viewPager.setOffscreenPageLimit(2);
            // pageReady is set only after the first item is chosen, so the online-host event in
            // onPageSelected cannot fire while the pager is being set up.
            viewPager.setCurrentItem(defaultTabIndex);
            pageReady = true;
            bannerGroup = findViewById(R.id.wallpaper_banner_group);
            int bannerHeight = 0;
            showSearchEntry = false;
            if (false) {
                bannerHeight = AppConfig2.dpToPx(getContext(), 52.0f);
                searchPosition = AppPrefs2.getInstance().getIntValue();
            }
            // With the height left at 0, bannerScrollLimit is 0 too. For y=30 the offset is 30, so
            // the banner is set to 0; for y=-30 the offset is clamped to -0, which is also 0. The
            // banner therefore stays in place.
            WallpaperPager.bannerHeight = bannerHeight;
            personalIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.personal_indicator_height);
            bannerScrollLimit = bannerHeight;
            listItemPadding = getResources().getDimensionPixelSize(R.dimen.wallpaper_list_item_padding);
            // Tab entries are added in page order: the first describes livePageIndex and the
            // second diyPageIndex. The indicator's positions must line up with ViewPager
            // positions.
            tabInfos.add(new LabelRange(getResources().getString(R.string.tab_pg_live_wallpaper), R.id.tab_title_1, R.id.tab_layout_1, R.id.tab_mark_1));
            tabInfos.add(new LabelRange(getResources().getString(R.string.theme_diy_choose_wallpaper), R.id.tab_title_2, R.id.tab_layout_2, R.id.tab_mark_2));
            pagerIndicator = (PagerIndicator) findViewById(R.id.wallpaper_indicator);
            pagerIndicator.setTitleInfo(tabInfos);
            pagerIndicator.setTitleData(defaultTabIndex);
            pagerIndicator.setOnPageClickedListener(this);
            uploadView = (LinearLayout) findViewById(R.id.upload_wallpaper_view);
            uploadView.setVisibility(GONE);
            // isInDIYPage only has an effect if setSetInDIYPage is called before setPagerActivity,
            // because this check runs once, during setup.
            if (!isInDIYPage) {
                initSearchEntry();
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setSetInDIYPage(boolean is) {
        isInDIYPage = is;
    }

    /**
     * The ViewStub is inflated only when showSearchEntry is true. A tap on the inflated search bar
     * goes to onClick, which calls openSearch(true).
     */
    private void initSearchEntry() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        if (showSearchEntry) {
            View searchView = ((ViewStub) findViewById(R.id.wallpaper_search_entry_stub)).inflate();
            TextView searchGo = (TextView) searchView.findViewById(R.id.theme_search_go);
            searchGo.setTextColor(getResources().getColor(R.color.dialog_divider_color));
            searchView.findViewById(R.id.theme_search_bar).setOnClickListener(this);
            searchText = (TextView) searchView.findViewById(R.id.theme_search);
        }
        HashSet<String> testSet = new HashSet<>(8);
        testSet.add(StringDecoder.decode(""));
        testSet.add(StringDecoder.decode(""));
        if (testSet.isEmpty()) {
            return;
        }
        testSet.add(StringDecoder.decode(""));
    }

    /**
     * Entry point that completes construction. It is meant to be called once: each call builds new
     * page views and appends two more entries to tabInfos.
     */
    public void setPagerActivity(PageActivity activity) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The host type is recorded before setupViews runs, so the adapter reads the right header
        // height when it creates pages.
        if (activity instanceof OnlineWallpaperActivity) {
            isSpecialHost = true;
        }
        pageActivity = activity;
        setupViews();
        try {
            List<String> entries = new ArrayList<>(4);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires setupViews to have built the pager; viewPager is not null-checked here.
     */
    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Switches tabs in code without running onPageSelected. The page-change listener is detached
     * around setCurrentItem, so the indicator is updated and this method's own event is logged
     * instead. lastPageIndex and the per-page ad flags are not updated on this path.
     */
    public void setDefTabIndex(int defTabIndex) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
            viewPager.setCurrentItem(defTabIndex);
            if (pagerIndicator != null) {
                pagerIndicator.selectPage(defTabIndex);
            }
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                    getPageName(defTabIndex),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));
            // Reattached only after the switch, so later swipes and taps are handled by
            // onPageSelected again.
            viewPager.setOnPageChangeListener(this);
        }
        try {
            List<String> entries = new ArrayList<>(3);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        switch (v.getId()) {
            case R.id.theme_search_bar:
                openSearch(true);
                break;
            case R.id.theme_search_go:
                openSearch(false);
                break;
        }
        int currentApiVersion = Build.VERSION.SDK_INT;
    }

    /**
     * flag is passed straight to ThemeFullListPage: true for a tap on the search bar, false for
     * the go button. searchPosition stays -1 unless it is assigned in setupViews.
     */
    void openSearch(boolean flag) {
        ThemeFullListPage searchPage = new ThemeFullListPage(getContext(), searchPosition, flag, null, 2);
        pageActivity.showPage(searchPage);
        StatsReporter.report(2, StringDecoder.decode(""));
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        // 0 is ViewPager's idle state. Only the end of a page drag is forwarded, as onScrollIdle
        // on the scroll listener.
        if (scrollState == 0) notifyScrollIdle();
    }

    @Override
    public void onPageScrolled(int offset, float offsetPercent, int offsetPixel) {
        if (pagerIndicator != null) {
            pagerIndicator.onPageScrolled(offset, offsetPercent, offsetPixel);
        }
    }

    /**
     * Runs on every page change caused by a swipe or by onPageSelected2. It turns item ads on only
     * for the page now shown, syncs the indicator and logs the tab switch from lastPageIndex to
     * page. lastPageIndex is updated only at the end, so both reports still see the old page.
     */
    @Override
    public void onPageSelected(int page) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        if (pageViews != null) {
            for(int i = 0; i < pageViews.size(); i++) {
                // get(i) treats the loop index as a key, which holds only while the keys are
                // 0..size-1.
                View view = pageViews.get(i);
                if (view instanceof WallpaperGridView) {
                    ((WallpaperGridView) view).setItemAdShow(page == livePageIndex);
                } else if (view instanceof DiyWallpaperView) {
                    ((DiyWallpaperView) view).setItemAdShow(page == diyPageIndex);
                }
            }
        }
        // report page event
        if (pagerIndicator != null) {
            pagerIndicator.selectPage(page);
            // If the user tapped this tab, onPageSelected2 already logged it, so the event is
            // skipped here; otherwise the swipe is logged with the old and new page codes.
            if (page != pendingPageIndex) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                        getPageName(page),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        getPageCode(lastPageIndex),
                        StringDecoder.decode(""), getPageCode(page));
            }
            pendingPageIndex = -1;
        }
        // report online wallpaper page event
        if (pageActivity instanceof OnlineWallpaperActivity && pageReady) {
            // On the online host a second event is logged, naming the old and new tabs through
            // OnlineWallpaperActivity.tabNames indexed by page.
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(page + 5), StringDecoder.decode(""), OnlineWallpaperActivity.tabNames[lastPageIndex], StringDecoder.decode(""), OnlineWallpaperActivity.tabNames[page]);
        }
        lastPageIndex = page;
        context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
            }
        }
    }

    /**
     * Only page 0 gets the first name; every other index, including ones out of range, gets the
     * second.
     */
    private String getPageName(int page) {
        if (page == 0) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }

    /**
     * Handles a tap on the indicator. pendingPageIndex is set before the smooth scroll starts, so
     * the onPageSelected call that follows does not log a second switch event.
     */
    @Override
    public void onPageSelected2(int page) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        if (viewPager != null) {
            pendingPageIndex = page;
            viewPager.setCurrentItem(page, true);
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                    getPageName(page),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void reportTabShown() {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    @Override
    public void reportTabClick() {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    @Override
    public void reportTabLeave() {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Called by a page with its header position y. The banner moves only when the host is not the
     * online one and the reporting view is the current page. It also skips y=0 when the banner
     * already sits at -bannerHeight, since y=0 gives exactly that translation.
     */
    @Override
    public void onViewPositioned(View view, int y) {
        Context context = BaseApplication.getAppContext();
        // banner is invisible when on special host; scrolls of pages not shown are ignored
        if ((context == null || context.getPackageName() != null) && !isSpecialHost
                && pageViews.indexOfValue(view) == viewPager.getCurrentItem()
                && (y != 0 || bannerGroup.getTranslationY() != -bannerHeight)) {
            // Example with bannerHeight and bannerScrollLimit both 156: y=100 gives offset -56,
            // moving the banner up 56px. y=-20 gives -176, which is clamped to -156 (fully
            // hidden). y=200 gives a positive offset, so the banner rests at 0.
            int hide = bannerHeight;
            int offset = y - bannerScrollLimit;
            if (offset <= 0) {
                if (offset < -hide) {
                    offset = -hide;
                }
                bannerGroup.setTranslationY(offset);
            } else {
                bannerGroup.setTranslationY(0);
            }
            if (pageViews != null && pageViews.size() > 0) {
                // The reported y is clamped into [personalIndicatorHeight, bannerScrollLimit] and
                // applied as scrollY to the other pages, so switching tabs shows the same header
                // position. With the limit at 156 and the indicator at 40, y=300 becomes 156, y=10
                // becomes 40 and y=100 stays 100.
                if (y <= bannerScrollLimit && y >= personalIndicatorHeight) {
                    offset = y;
                } else if (y > bannerScrollLimit) {
                    offset = bannerScrollLimit;
                } else if (y < personalIndicatorHeight) {
                    offset = personalIndicatorHeight;
                } else {
                    offset = 0;
                }
                int size = pageViews.size();
                for(int i = 0; i < size; i++) {
                    View pageView = pageViews.valueAt(i);
                    // The reporting page is skipped because it is already at this position.
                    if (pageView != view) {
                        pageView.setScrollY(offset);
                    }
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void handleListScroll(AbsListView view, int scrollState) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        View topChild = view.getChildAt(0);
        if (topChild != null) {
            if (scrollState == 0) {
                firstVisiblePosition = view.getFirstVisiblePosition();
                firstChildTop = topChild.getTop();
                notifyScrollDirection();
            } else if (scrollState == 1) {
                lastFirstVisiblePosition = view.getFirstVisiblePosition();
                lastChildTop = topChild.getTop();
            }
        }
        HashSet<String> testSet = new HashSet<>(9);
        testSet.add(StringDecoder.decode(""));
        testSet.add(StringDecoder.decode(""));
        if (testSet.isEmpty()) {
            return;
        }
        testSet.add(StringDecoder.decode(""));
    }

    private int lastFirstVisiblePosition = 0;
    private int firstVisiblePosition = 0;
    private int lastChildTop = 0;
    private int firstChildTop = 0;

    /**
     * Position change wins over pixel movement. For example, a first visible row moving from 5 to
     * 3 gives -2, so onScrollDown is called. If the row stays the same, the child's top is
     * compared instead: from -20 to -60 is not greater, so onScrollUp is called. Equal tops also
     * count as up.
     */
    private void notifyScrollDirection() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (scrollListener != null) {
            int offset = firstVisiblePosition - lastFirstVisiblePosition;
            if (offset != 0) {
                // position changes
                if (offset > 0) {
                    scrollListener.onScrollUp();
                } else {
                    scrollListener.onScrollDown();
                }
            } else {
                if (firstChildTop > lastChildTop) {
                    // move down
                    scrollListener.onScrollDown();
                } else {
                    scrollListener.onScrollUp();
                }
            }
        }
        HashSet<String> testSet = new HashSet<>(1);
        testSet.add(StringDecoder.decode(""));
        testSet.add(StringDecoder.decode(""));
        if (testSet.isEmpty()) {
            return;
        }
        testSet.add(StringDecoder.decode(""));
    }

    public void notifyScrollIdle() {
        if (scrollListener != null) {
            scrollListener.onScrollIdle();
        }
    }

    /**
     * Refreshes every page. The lookup relies on the same 0..n-1 keys as the adapter.
     */
    public void refreshPageViews() {
        String TAG = StringDecoder.decode("");
        AppLog2.debug(TAG, StringDecoder.decode(""));
        if (pageViews != null) {
            for(int i = 0; i < pageViews.size(); i++) {
                View view = pageViews.get(i);
                if (view instanceof WallpaperGridView) {
                    ((WallpaperGridView) view).refresh();
                } else if (view instanceof DiyWallpaperView) {
                    ((DiyWallpaperView) view).refresh();
                } else if (view instanceof WallpaperListView){
                    ((WallpaperListView) view).refresh();
                }
            }
        }
    }

    /**
     * Pages are built once in setupViews and reused. instantiateItem only attaches a stored view
     * and destroyItem only detaches it, so a page keeps its state while the pager is alive.
     */
    class WallpaperPagerAdapter extends PagerAdapter {

        private FrameLayout.LayoutParams pageLayoutParams = new FrameLayout.LayoutParams(-1, -1);

        public WallpaperPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int value) {
            View view = pageViews.get(value);
            // The cast requires every page to implement ScrollHeaderHost; any other view throws
            // ClassCastException here.
            ScrollHeaderHost headerHost = (ScrollHeaderHost)view;
            headerHost.setScrollListener(WallpaperPager.this);
            // The page reserves header space equal to bannerScrollLimit, or none on the online
            // host, where the banner is not moved.
            headerHost.setHeadViewHeight(isSpecialHost ? 0 : bannerScrollLimit);
            container.addView(view, pageLayoutParams);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }


    // opens the image picker unless an upload is already running
    private ServiceConnection uploadConnection = new ServiceConnection() {
        // One-shot check after binding: it reads the upload status, opens the image picker with
        // request code 2 when idle and shows a toast otherwise, then unbinds at once. If getStatus
        // throws RemoteException, status stays 0 and is read as ordinal 0. A status outside
        // UploadState's range throws ArrayIndexOutOfBoundsException.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadController = IUploadWallpaperController.Stub.asInterface(service);
            int status = 0;
            try {
                status = uploadController.getStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (UploadState.values()[status] == UploadState.IDLE) {
                DefaultAppResolver.openImagePicker(pageActivity, 2);
            } else {
                Toast.makeText(getContext(), R.string.wallpaper_upload_alread_uploading, Toast.LENGTH_LONG).show();
            }
            getContext().unbindService(uploadConnection);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Tab descriptions passed to the indicator, one per page in page order, filled by setupViews.
     */
    private List<LabelRange> tabInfos = new ArrayList<>();

    public String getCurrentPageCode() {
        if (viewPager != null) {
            return getPageCode(viewPager.getCurrentItem());
        }
        return StringDecoder.decode("");
    }

    /**
     * Returns null when there is no application context. The online host gets one code for every
     * index; otherwise index 0, index 1 and any other index each get their own code. When the
     * pager is not built yet, a further code is returned.
     */
    public String getPageCode(int pageIndex) {
        String pageCode = null;
        if (BaseApplication.getAppContext() == null)
            pageCode = null;
        else if (pageActivity != null && pageActivity instanceof OnlineWallpaperActivity) {
            pageCode = StringDecoder.decode("");
        } else if (viewPager != null) {
            if (pageIndex == 0) {
                pageCode = StringDecoder.decode("");
            } else if (pageIndex == 1) {
                pageCode = StringDecoder.decode("");
            } else {
                pageCode = StringDecoder.decode("");
            }
        } else {
            pageCode = StringDecoder.decode("");
        }
        String TAG = StringDecoder.decode("");
        if (TextUtils.isEmpty(TAG) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return pageCode;
    }
}
