/*
 * Hosts the theme browsing screen: a ViewPager of theme list pages plus a trailing category page,
 * bound to a scrollable TabLayout. setPagerActivity stores the host activity and starts loadData;
 * the loader callback posts updatePageItems, which rebuilds the item list and calls setupPager to
 * attach the adapter, select page 0 and size the header. The adapter keeps every page view in
 * cachedViews, which onViewPositioned also reads to slide the banner group and keep the other
 * pages' scroll offsets in step. List scroll callbacks pause or resume bannerScroller while the
 * start layout is shown, and the report methods turn the current page index into PageStatEvent
 * records.
 */
package com.king.launcher.theme;

import app.util.BitmapDecoder;
import app.util.Item;
import app.util.RemoteConfig;
import app.util.AppConfig2;
import app.util.DiskCache2;
import app.util.ValueHolder;
import app.util.EventReporter4;
import app.util.SearchPage;
import app.util.PageStatEvent;
import app.util.ThemeCategoryView;
import app.util.ThemeUtils;
import app.util.ItemLoader;
import app.util.ViewPositionListener;
import app.util.ThemeListPage;
import app.util.AppSettings2;
import app.util.LabelRange;
import app.util.Logger7;
import app.util.JsonCallback;
import app.util.ThemeFullListPage;
import app.util.EventQueue;
import app.util.ThemeEntryHandler;
import app.util.ScrollHeaderHost;
import app.util.ThemeListView3;
import app.util.PageReadyView;
import app.util.ReportSender;
import app.util.LauncherDataManager;
import app.util.LifecycleUtils;
import app.util.AppPrefs2;
import app.util.Response;
import app.util.TaskQueue3;
import app.util.ThemeServiceManager;
import app.util.AppLog2;
import app.util.StringLookup;
import app.util.ThemeTabHelper;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.king.launcher.view.PagerIndicator;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered as scroll, position, page-change, tab-select and click listener for its own children
 * and for the pages it creates, so every user-driven state change arrives through the callbacks
 * below.
 */
public class ThemePager extends FrameLayout implements AppConfig2.ThemeHost, AppConfig2.ThemeStateListener, ViewPositionListener, TaskQueue3.ReadyListener, View.OnClickListener, ViewPager.OnPageChangeListener,
		PagerIndicator.PageSelectListener {
	
    private static final String logTag = StringLookup.decode("");
    public final int pageTypeZero = 0;
    public final int pageTypeOne = 1;
	private ArrayList<Item> pageItems;
    private ViewPager viewPager;
	private ThemePagerAdapter pagerAdapter;
	private View retryView;
	private ContentLoadingProgressBar progressBar;
	/**
	 * Timestamp in epoch milliseconds taken in setupPager; reportPageStay uses it as the start of
	 * the stay it measures and then resets it to 0.
	 */
	private long lastLoadTimeMillis = 0;
    /**
     * Page views keyed by pager position, kept for the life of this layout; destroyItem only
     * detaches a view from the container, so returning to a position reuses the same instance.
     */
    private SparseArray<View> cachedViews = new SparseArray<>();
	private Context context;
	private TabLayout tabLayout;
	/**
	 * Taken once from ThemeServiceManager.canUseTheme in the constructor; when true,
	 * onRefreshStatus skips the per-page status reports.
	 */
	private boolean disableAnimations;
	private ItemLoader dataLoader;
	/**
	 * Last page reported by onPageSelected (reset to 0 in setupPager); getSecondTab,
	 * reportRowCount and onPageShown read it rather than asking the pager.
	 */
	private int currentTabIndex;
	private View startLayout;
	/**
	 * Mirrors whether the start layout is attached; setHeaderVisible only acts when the requested
	 * state differs from this value.
	 */
	private boolean headerShown = false;
	private TextView searchTextView;
	private View bannerGroup;
	private View startSyclubButton;
	/**
	 * Created in showStartLayout, so it exists once the header has been shown; updateScrollState
	 * and stopScroll drive it after that point.
	 */
	private AppConfig2.Ticker bannerScroller = null;
	/**
	 * Key given to the appended category item; the adapter compares each item key with it to
	 * choose a category view instead of a list view.
	 */
	private final String categoryKey = StringLookup.decode("");
	private ThemeTabHelper tabIndicatorHelper;
	private List<ValueHolder> banners;
	private List<LabelRange> categories;
	/**
	 * Index of the banner text on screen; starts at -1 so the first updateBannerText call lands on
	 * banner 0.
	 */
	private int currentBannerIndex;
	private ThemeDataCallback dataCallback;
	/**
	 * Static, so the sizes computed by the last setupPager call are shared by every instance;
	 * onViewPositioned clamps offsets against them.
	 */
	public static int bannerHeight;
	public static int indicatorHeight;
	public static int headerTotalHeight;
	private boolean pendingPageSelect = false;
	private boolean searchEntryEnabled;
	private boolean hasReportedRowNum = false;
    private boolean isFirstLoad = true;

	/**
	 * Besides storing the context, registers this view as the TaskQueue3 ready listener;
	 * onDetachedFromWindow clears that registration again.
	 */
	public ThemePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		disableAnimations = ThemeServiceManager.getInstance().canUseTheme();
		currentBannerIndex = -1;
		TaskQueue3.getInstance().setReadyListener(this);
		this.tabIndicatorHelper = new ThemeTabHelper();
	}

	/**
	 * Finds the retry view and colours its text from a colour state list; the click handler hides
	 * it and reloads.
	 */
	private void initRetryView() {
		retryView = (View) findViewById(R.id.retry);
		TextView textView = (TextView) retryView.findViewById(R.id.retry_text);
		textView.setTextColor(this.getResources().getColorStateList(R.drawable.wallpaper_list_retry_text_color));
		retryView.setOnClickListener(this);
	}

	/**
	 * Replaces the tab items with the loaded list plus one category item and rebuilds the pager.
	 */
	private void updatePageItems(List<Item> pageList) {
        int getPageIndex = 0;
        for (int loop = 0; loop <= 1; loop++) {
            if (getPageIndex / 2 == 0) {
                getPageIndex--;
            } else {
                getPageIndex++;
            }
        }
		// A null list keeps the previous items and pager unchanged.
		if (null == pageList) {
			Logger7.info(logTag, StringLookup.decode(""));
			return;
		}

		// The same ArrayList instance is cleared and refilled, so an adapter already holding it
		// sees the new contents.
		if (null != pageItems) {
			pageItems.clear();
		} else {
			pageItems = new ArrayList<Item>();
		}
		pageItems.addAll(pageList);

		// 따로 분류가 한개있다고 가정
		Item category = new Item();
		category.title = getContext().getString(R.string.category);
		category.key = categoryKey;
		pageItems.add(category);

		// Example: three loaded items give four tabs, indices 0 to 2 as list pages and index 3 as
		// the category page.
		setupPager();
	}

	/**
	 * Once inflated, wires the search button, progress bar, tab layout and retry view; the pager
	 * itself is only built later, after data arrives.
	 */
	@Override
	protected void onFinishInflate() {
		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		super.onFinishInflate();
		
		LauncherDataManager.getInstance();

		findViewById(R.id.iv_search_theme_btn).setOnClickListener(this);
		progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		initRetryView();
		
		if(new HashSet<String>() {
			{
				add(StringLookup.decode(""));
				add(StringLookup.decode(""));
				add(StringLookup.decode(""));
			}
		}.isEmpty()){
			return;
		}
		
		new HashSet<String>() {
			{
				
				add(StringLookup.decode(""));
			}
		};		
	}

	/**
	 * Creates the loader lazily and reuses it for every refresh, including retries from the retry
	 * view.
	 */
	private void loadData() {
		if (null == dataLoader) {
			dataLoader = new ItemLoader();
		}

		dataLoader.refresh(loadCallback);
	}

	/**
	 * Results arriving after the host activity is no longer ready are dropped; UI changes are
	 * posted through ThreadManager instead of made in the callback.
	 */
	private ItemLoader.LoadCallback loadCallback = new ItemLoader.LoadCallback() {
		@Override
		public void onLoaded(final List<Item> pageList) {
			if (!LifecycleUtils.isContextReady(pageActivity)) {
				return;
			}

			// Only a non-empty list rebuilds the pager; an empty one is just logged and leaves the
			// current tabs and retry view as they are.
			if (pageList != null && pageList.size() > 0) {
				ThreadManager.post(0, new Runnable() {
					@Override
					public void run() {
						retryView.setVisibility(View.GONE);
						updatePageItems(pageList);
				}
			});
			} else {
				Logger7.debug(StringLookup.decode(""), StringLookup.decode(""));
			}
		}

		@Override
		public void onError(String errorText) {
			// A load failure shows the retry view so the user can start loadData again.
			if (!LifecycleUtils.isContextReady(pageActivity)) {
				return;
			}

			Logger7.debug(StringLookup.decode(""), StringLookup.decode("") + errorText);
			ThreadManager.post(0, new Runnable() {
				@Override
				public void run() {
					retryView.setVisibility(View.VISIBLE);
          }
      });
	  }
  };

	/**
	 * Builds a fresh adapter over pageItems, binds tabs to it, selects page 0 and resets header
	 * metrics, load timestamp and header visibility.
	 */
	private void setupPager() {
		if (BaseApplication.getAppContext() != null) {
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			pagerAdapter = new ThemePagerAdapter(pageItems);
			// Keeps up to three pages on each side alive, so neighbouring pages are not rebuilt on
			// every swipe.
			viewPager.setOffscreenPageLimit(3);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			// setupWithViewPager creates tabs from the adapter; bindTabs then decorates them from
			// the same pageItems, so both follow one ordering.
			tabLayout.setupWithViewPager(viewPager);
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			tabIndicatorHelper.bindTabs(context, tabLayout, pageItems);
			Logger7.info(logTag, StringLookup.decode("") + viewPager.getCurrentItem() + StringLookup.decode("") + "0");
			if (viewPager.getCurrentItem() != 0) {
				viewPager.setCurrentItem(0);
	        }

			// Posted so the lookup happens after the pager has had a chance to create its pages;
			// if page 0 is still missing or isn't a PageReadyView, nothing is notified.
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					View view = pagerAdapter.getViewAt(0);
					if (null != view && view instanceof PageReadyView) {
						((PageReadyView) view).onPageReady();
	              }
	          }
	      });

			EventQueue.getInstance().setCurrentPage(0);

			int barHeight = 0;
			currentTabIndex = 0;
			bannerGroup = findViewById(R.id.theme_banner_group);
			searchEntryEnabled = false;

			if (searchEntryEnabled) {
				barHeight = AppConfig2.dpToPx(getContext(), 52.0F);
				currentBannerIndex = AppPrefs2.getInstance().getIntValue();
	        }
		    // With the search entry off, barHeight stays 0, so bannerHeight is 0 and
		    // headerTotalHeight equals indicatorHeight.
		    bannerHeight = barHeight;
			indicatorHeight = getResources().getDimensionPixelSize(R.dimen.personal_indicator_height);
			headerTotalHeight =  indicatorHeight + bannerHeight;
			// Starts hidden; because setHeaderVisible ignores unchanged states, this only removes
			// the start layout when it is currently shown.
			setHeaderVisible(false);
			// Marks the start of the stay that reportPageStay will measure.
			lastLoadTimeMillis = System.currentTimeMillis();
			
	        setupSearchEntry();
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	private void setupSearchEntry() {
		
		if(!new HashSet<String>() {
			{
                for (int i = 0; i < 7; i++) {
                    if (i % 2 == 0) {
                        add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
                    }
                }
			}
		}.isEmpty() && searchEntryEnabled){
			ViewStub stub = (ViewStub) findViewById(R.id.theme_search_entry_stub);
		    View theme_header = stub.inflate();
			theme_header.findViewById(R.id.theme_search_go).setOnClickListener(this);
		    theme_header.findViewById(R.id.theme_search_bar).setOnClickListener(this);
			searchTextView = (TextView) theme_header.findViewById(R.id.theme_search);
			// Banner texts are only requested when the search header has been inflated, since
			// searchTextView is what shows them.
			requestBanners();
		}

		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
	}

	/**
	 * Chooses an opening tab: a result code from ThemeEntryHandler wins and clears the first-open
	 * option, the guide case gives 1 and also clears it, otherwise 0; a null app context forces 0.
	 */
	private int getDefaultPageIndex() {
        int getDefaultPageIndex = 0;

        if (!new HashSet<String>() {
            {
                add(StringLookup.decode(""));
                add(StringLookup.decode(""));
            }
        }.isEmpty()) {
            new HashSet<String>() {
                {

                    add(StringLookup.decode(""));
                }
            };

            getDefaultPageIndex = ThemeEntryHandler.getInstance().computeResultCode();
            if (getDefaultPageIndex != -1) {
                // 2. 跳转到特定tab
                ThemeEntryHandler.getInstance().setState(1, getDefaultPageIndex);
                // 不需要显示引导页
                setFirstOpenThemeCenter(false);
            } else if (isDataStale() && shouldShowStartGuide()) {
                // 3. 显示引导页
                setFirstOpenThemeCenter(false);
                getDefaultPageIndex = 1;
            } else {
                // 1. 什么也没发生
                getDefaultPageIndex = 0;
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return 0;
        }
		return getDefaultPageIndex;
	}

	/**
	 * True once the AppSettings2 value is at least 30000; for example 29999 gives false and 30000
	 * gives true.
	 */
	private boolean isDataStale() {
		long cacheDuration = AppSettings2.getInstance().getCacheSize(0);
		return cacheDuration >= 30 * 1000L;
    }

	private boolean shouldShowStartGuide() {
		return AppPrefs2.getInstance().isOptionEnabled();
	}

	/**
	 * Writes the first-open choice to AppPrefs2, which shouldShowStartGuide reads back.
	 */
	private void setFirstOpenThemeCenter(boolean firstOpen) {
		AppPrefs2.getInstance().setOptionEnabled(firstOpen);
	}

	/**
	 * Shows or removes the start layout, doing nothing when the state is already the requested
	 * one.
	 */
	private void setHeaderVisible(boolean visible) {
		
		if(new HashSet<String>() {
			{
				for (int i = 0; i < 9; i++) {
                    if (i % 2 == 0) {
                        add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
                    }
                }
			}
		}.isEmpty() || headerShown == visible){
			return;
		}
		
		// The flag is updated before showStartLayout runs, so reportStatsIfShown inside it sees
		// the header as shown.
		headerShown = visible;
		// 缓存当前显示状态
		AppSettings2.getInstance ().setWifiOnly(headerShown);
		if (headerShown) {
			showStartLayout();
		} else {
			if (null != startLayout) {
				removeView(startLayout);
				startLayout = null;
			}
		}
		
		if(BaseApplication.getAppContext() == null){
			return;
		}
	}

	/**
	 * Inflates the start layout over the pager and prepares the banner ticker used while it is
	 * visible.
	 */
	private void showStartLayout() {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

		// Inflated without a parent and added afterwards, so it takes default FrameLayout
		// parameters and overlays the pager.
		startLayout = LayoutInflater.from(getContext()).inflate(R.layout.theme_start_syclub_layout, null);
		startSyclubButton = startLayout.findViewById(R.id.start_syclub);
		startSyclubButton.setOnClickListener(this);
		addView(startLayout);
		// The shake plays only while the preference flag is set; clearing it right after means it
		// shows once.
		if (AppPrefs2.getInstance().isFlagEnabled()) {
			Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.upload_theme_shake_anim);
			startSyclubButton.startAnimation(shakeAnim);
			AppPrefs2.getInstance().clearFlag();
		}
		
		// A new ticker is made on each showing with a 400 ms delay and a 66 ms interval;
		// updateScrollState and stopScroll act on it.
		bannerScroller = new AppConfig2.Ticker(null);
		bannerScroller.setDelay(400L);
		bannerScroller.setInterval(66L);
		// headerShown is already true here, so this always logs the shown event.
		reportStatsIfShown();
		
		if(BaseApplication.getAppContext() == null){
			return;
		}
	}

	/**
	 * Must be called to start loading; pageActivity is kept only when the activity is also an
	 * AppConfig2.
	 */
	public void setPagerActivity(PageActivity activity) {
		if (activity instanceof AppConfig2) {
			pageActivity = (AppConfig2) activity;
        }
		loadData();
	}

	private AppConfig2 pageActivity;

	/**
	 * Returns null before setupPager has created the pager, and also when the current page has not
	 * been built yet.
	 */
	private View getCurrentView() {
		if (null == viewPager) {
			return null;
        }

		ThemePagerAdapter pagerAdapter = (ThemePagerAdapter) viewPager.getAdapter();
		return pagerAdapter.getViewAt(viewPager.getCurrentItem());
	}

	/**
	 * -1 signals that no pager exists yet.
	 */
	public int getCurremtItem() {
		if (null == viewPager) {
			return -1;
        }

		return viewPager.getCurrentItem();
	}

	/**
	 * Dispatches by view id across retry, start-layout button, search header and search icon
	 * clicks.
	 */
	@Override
	public void onClick(View v) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		switch (v.getId()) {
		// Hides the retry view first, so a new failure shows it again from the loader callback.
		case R.id.retry:
			retryView.setVisibility(View.GONE);
			loadData();
			break;
		// Stops the shake animation before logging the start-button events.
		case R.id.start_syclub:
			if (null != startSyclubButton) {
				startSyclubButton.clearAnimation();
            }
			BitmapDecoder.showToast(getContext(), StringLookup.decode(""), Toast.LENGTH_LONG);
			EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(System.currentTimeMillis()));
			EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
			EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""), StringLookup.decode(""),
					StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""), StringLookup.decode(""),
					StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""), StringLookup.decode(""),
					StringLookup.decode(""),StringLookup.decode(""), StringLookup.decode(""),"",StringLookup.decode(""),"",StringLookup.decode(""),StringLookup.decode(""));
			break;
		// Opens the full theme list without focusing the search field; the search bar below opens
		// it focused.
		case R.id.theme_search_go: {
		    openThemeList( false);
			break;
		}
		case R.id.theme_search_bar: {
			openThemeList( true);
			break;
		}
		case R.id.iv_search_theme_btn:
			openSearch();
			break;
		}
		if(BaseApplication.getAppContext() == null){
			return;
		}
	}

	private void openSearch() {
		SearchPage searchPage = new SearchPage(getContext());
		pageActivity.showPage(searchPage);
	}

	/**
	 * Passes the current banner index and list so the opened page starts from the same banner
	 * text.
	 */
	void openThemeList(boolean focus) {
		ThemeFullListPage listPage = new ThemeFullListPage(getContext(), currentBannerIndex, focus, banners, 1);
		pageActivity.showPage(listPage);
	}

	/**
	 * Snapshot taken when a touch scroll starts; the two fields below are the snapshot taken when
	 * the list comes to rest.
	 */
	private int lastFirstVisiblePosition = 0;
	private int firstVisiblePosition = 0;
	private int lastFirstVisibleTop = 0;
	private int firstVisibleTop = 0;

	/**
	 * Compares the touch-start snapshot with the resting snapshot to decide whether the banner
	 * ticker runs.
	 */
	private void updateScrollState() {
		
		if (BaseApplication.getAppContext() == null) {
		    AppLog2.warnDefault(StringLookup.decode(""));
		} else {
            // A larger first visible position means the list moved on to later rows, which resumes
            // the ticker; for example 2 to 5 resumes, 5 to 2 pauses.
            if (firstVisiblePosition != lastFirstVisiblePosition) {
                if (firstVisiblePosition > lastFirstVisiblePosition) {
                    bannerScroller.resume();
                } else {
                    bannerScroller.pause();
                }
            } else {
                // Same first row: a larger top offset means the content moved down and pauses the
                // ticker; for example -10 to -40 resumes, -40 to -10 pauses.
                if (firstVisibleTop > lastFirstVisibleTop) {
                    bannerScroller.pause();
                } else {
                    bannerScroller.resume();
                }
            }
        }
		
		int counter = 0;
		for (int loop = 0; loop <= 2; loop++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
	}

	/**
	 * Only acts while the start layout is shown and the list has a child; fling states are
	 * ignored, so only touch start and idle end are compared.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if(BaseApplication.getAppContext() != null && headerShown){
			View childAt = view.getChildAt(0);
			if (null != childAt) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					firstVisiblePosition = view.getFirstVisiblePosition();
					firstVisibleTop = childAt.getTop();
					updateScrollState();
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					lastFirstVisiblePosition = view.getFirstVisiblePosition();
					lastFirstVisibleTop = childAt.getTop();
		        }
			}
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}
	
	@Override
	public void onRefreshStatus() {
		// Nothing is reported without an app context, with the feature off, or when
		// disableAnimations was set at construction.
		if (BaseApplication.getAppContext() == null || !RemoteConfig.isFeatureEnabled() || disableAnimations) {

		} else {
			if (null != pagerAdapter && null != viewPager) {
		        // Only pages 0 and 1 are looked up, and only the one currently selected reports
		        // its status.
		        ThemeListView3 list0 = (ThemeListView3) pagerAdapter.getViewAt(0);
		        ThemeListView3 list1 = (ThemeListView3) pagerAdapter.getViewAt(1);
				if (viewPager.getCurrentItem() == 1 && null != list1) {
					list1.reportStatus();
				}
				if (viewPager.getCurrentItem() == 0 && null != list0) {
					list0.reportStatus();
				}
			}
		}

		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Advances the search hint to the next banner text, then refreshes the visible list page.
	 */
	public void refresh() {
		updateBannerText();
		refreshCurrentView();
	}

	public void onPause() {
		pauseCurrentView();
	}

	/**
	 * The category page and a not-yet-built page are skipped.
	 */
	private void refreshCurrentView() {
		View currentView = getCurrentView();
		if (null == currentView || !(currentView instanceof ThemeListView3)) {
			return;
		}
		ThemeListPage tabList = (ThemeListPage) currentView;
		tabList.refreshView();
	}

	/**
	 * Same rule as refreshCurrentView: only a list page is paused.
	 */
	private void pauseCurrentView() {
		View currentView = getCurrentView();
		if (!(currentView instanceof ThemeListView3)) {
			return;
		}
		ThemeListPage tabList = (ThemeListPage) currentView;
				tabList.pauseView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Records the selected position and tells its page it is ready; pages still unbuilt are not
	 * notified.
	 */
	@Override
	public void onPageSelected(int position) {
		
		if(new HashSet<String>() {
			{
				
				add(StringLookup.decode(""));
				add(StringLookup.decode(""));
			}
		}.isEmpty()){
			return;
		}
		
		new HashSet<String>() {
			{
				
				add(StringLookup.decode(""));
			}
		};

		Logger7.info(logTag, StringLookup.decode("") + position);

	    // Stored before the page lookup so the index is current even when no view exists at that
	    // position yet.
	    currentTabIndex = position;
		if (null != pagerAdapter) {
	        View view = pagerAdapter.getViewAt(position);
			if(null != view){
			    if(view instanceof PageReadyView){
				    ((PageReadyView)view).onPageReady();
				}
			}
		}
		
		Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
	}

	/**
	 * Bounds-checked lookup into categories; returns null when the list is missing or the tab
	 * index is out of range.
	 */
	public String getSecondTab() {
		if (null != categories && currentTabIndex >= 0 && currentTabIndex < categories.size()) {
			return titleToPageCode(categories.get(currentTabIndex).getLabel());
		}

		return null;
	}

	/**
	 * Maps a tab label to a page code by comparing it with four tab title resources, first match
	 * winning; an unmatched label keeps the default code.
	 */
	private String titleToPageCode(String label) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		String pageCode = StringLookup.decode("");
		if (label.equals(getResources().getString(R.string.tab_new))) {
			pageCode = StringLookup.decode("");
		} else if (label.equals(getResources().getString(R.string.tab_hot))) {
			pageCode = StringLookup.decode("");
		} else if (label.equals(getResources().getString(R.string.wallpaper_categories))) {
			pageCode = StringLookup.decode("");
		} else if (label.equals(getResources().getString(R.string.theme_tab_pay))) {
            pageCode = StringLookup.decode("");
		}
		
		// Returns null instead of a code when there is no app context.
		if(BaseApplication.getAppContext() == null){
			return null;
		}
		return pageCode;
	}

	/**
	 * Tab selection from the PagerIndicator: records the index with ThemeEntryHandler, clears its
	 * pending state, scrolls there and refreshes the theme controller.
	 */
	@Override
	public void onPageSelected2(int index) {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			return;
		}
		// State and pending value are set before the scroll, so onPageSelected fired by the scroll
		// sees the handler already updated.
		ThemeEntryHandler.getInstance().setState(1, index);
		ThemeEntryHandler.getInstance().clearPending();

		pendingPageSelect = true;

		if (viewPager != null){
			viewPager.setCurrentItem(index, true);
		}

		// The controller refresh may throw RemoteException; it is printed and the queue is still
		// flushed afterwards.
		try {
			if (pageActivity != null && pageActivity.getThemeController() != null) {
				pageActivity.getThemeController().refresh();
  }
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		EventQueue.getInstance().flush();
	}

	/**
	 * Stops the ticker only while the start layout is shown and the ticker exists.
	 */
	public void stopScroll() {
		if (BaseApplication.getAppContext() == null || !headerShown) {

		} else {
	        if (bannerScroller != null) {
	            bannerScroller.stop();
	        }
	      }
	    AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Falls back to the default code when the pager has not been built.
	 */
	public String getCurrentPageCode() {
		String pageCode = StringLookup.decode("");

		if (viewPager != null) {
			pageCode = getPageCode(viewPager.getCurrentItem());
		}

		return pageCode;
	}

	/**
	 * Index 0 and 1 have their own codes and every other index shares one; the result is null
	 * without an app context or below Jelly Bean.
	 */
	public String getPageCode(int _index) {
		String pageCode = null;
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
            return null;
		}
		switch (_index) {
			case 0:
				pageCode = StringLookup.decode("");
				break;
			case 1:
				pageCode = StringLookup.decode("");
				break;
			default:
				pageCode = StringLookup.decode("");
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return null;
		}
		return pageCode;
	}

	/**
	 * Called by a page as its list scrolls; only the current page moves the banner group and
	 * aligns the other cached pages.
	 */
	@Override
	public void onViewPositioned(View view, int headerOffset) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		if (null != viewPager) {
			// indexOfValue gives the view's slot in the key-sorted cache; with pages cached from 0
			// upward, that slot equals its position.
			if (cachedViews.indexOfValue(view) == viewPager.getCurrentItem()) {
				// Example with headerTotalHeight 150 and bannerHeight 52: offset 120 gives -30,
				// offset 50 gives -100 which is clamped to -52, offset 200 gives 50 which resets
				// to 0.
				int translationY = headerOffset - headerTotalHeight;
				if (translationY > 0) {
					bannerGroup.setTranslationY(0);
                    } else {
                    if (translationY < -bannerHeight) {
                        translationY = -bannerHeight;
                        }
                    bannerGroup.setTranslationY(translationY);
                    }

				// 其它tab时重置缓存的其它tab
				if (cachedViews != null && cachedViews.size() > 0) {
					// Clamps the offset into [indicatorHeight, headerTotalHeight]; with 98 and
					// 150, 200 becomes 150, 40 becomes 98 and 120 stays 120.
					if (headerOffset > headerTotalHeight || headerOffset < indicatorHeight) {
						if (headerOffset > headerTotalHeight) {
							headerOffset = headerTotalHeight;
                   } else {
                            if (headerOffset < indicatorHeight) {
                                headerOffset = indicatorHeight;
                      } else {
                                headerOffset = 0;
                       }
                   }
                    }
					// Every other cached page gets the clamped scroll, so switching tabs shows the
					// header at the same position.
					for (int index = 0; index < cachedViews.size(); index++) {
						View v = cachedViews.valueAt(index);
						if (v != view) {
							v.setScrollY(headerOffset);
					   }
                   }
				}
			}
		}

		try {
			
			for (String item : new ArrayList<String>(7) {
				{				    
					add(StringLookup.decode(""));
					add(StringLookup.decode(""));
					add(StringLookup.decode(""));
				}
			}) {
				AppLog2.infoDefault(new StringBuffer().append("").append(item).toString());
           }
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onHeaderVisibilityChanged(boolean isHeaderShowing) {
		setHeaderVisible(isHeaderShowing);
	}

	/**
	 * Logs the current page's maximum row number once per instance; the flag is set only after a
	 * report, so calls before a list page exists retry later.
	 */
	public void reportRowCount() {
	    AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		if (!hasReportedRowNum) {
	            if (pagerAdapter != null) {
		                View view = pagerAdapter.getViewAt(currentTabIndex);
		                if (view instanceof ThemeListPage) {
		                    ThemeListPage tabList = (ThemeListPage) view;
			                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), Integer.toString(tabList.getThemeMaxRowNum()));
			                hasReportedRowNum = true;
               }
             }
            }
		
		new StringBuilder(new StringBuffer().append(StringLookup.decode("")).append(StringLookup.decode("")).toString()).toString().isEmpty();
	}

	public int getCurrentIndex() {
		return currentTabIndex;
	}

	/**
	 * Reports the stay on the current tab and then forces the event queue to flush.
	 */
	public void onPageShown() {
		reportPageStay(currentTabIndex);
		EventQueue.getInstance().flush(true);
	}

	/**
	 * Builds a stay event for the given page index with start and duration measured from
	 * lastLoadTimeMillis, then queues it.
	 */
	public void reportPageStay(int currentPageIndex) {
				
			PageStatEvent mPageStatEvent = new PageStatEvent(StringLookup.decode(""));
		    // Indices 0 to 3 each map to a code, index 2 choosing between two by
		    // ThemeUtils.isFeatureEnabled, and any other index gets an empty code.
		    mPageStatEvent.setPageCode(currentPageIndex == 0 ? StringLookup.decode("") : currentPageIndex == 1 ? StringLookup.decode("") : currentPageIndex == 2 ? (ThemeUtils.isFeatureEnabled() ?
		        StringLookup.decode("") : StringLookup.decode("")) : currentPageIndex == 3 ? StringLookup.decode("") : "");
		    long currentTime = System.currentTimeMillis();
		    // Start time goes out in seconds, duration in milliseconds; for example
		    // lastLoadTimeMillis 1000000 and now 1045000 give start "1000" and duration "45000".
		    mPageStatEvent.setStartTime(String.valueOf(lastLoadTimeMillis / 1000));
		    mPageStatEvent.setDuration(String.valueOf(currentTime - lastLoadTimeMillis));
		    EventQueue.getInstance().enqueue(mPageStatEvent);
		    // Cleared after queueing, so the measured stay is tied to the timestamp set in
		    // setupPager.
		    lastLoadTimeMillis = 0;
		
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Logs only while the start layout is shown.
	 */
	public void reportStatsIfShown() {
		if (headerShown) {
			EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
		}
	}

	/**
	 * Clears the TaskQueue3 ready listener registered in the constructor before detaching.
	 */
	@Override
	protected void onDetachedFromWindow() {
		TaskQueue3.getInstance().setReadyListener((TaskQueue3.ReadyListener) null);
		super.onDetachedFromWindow();
	}

	/**
	 * Sends an immediate page event for the current pager page, tagged with the key of a cached
	 * Response if one exists.
	 */
	public void reportCurrentPage() {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		if (viewPager != null) {
	        PageStatEvent mPageStatEvent = new PageStatEvent(StringLookup.decode(""));
			int currentPageIndex = viewPager.getCurrentItem();
			// Same index-to-code mapping as reportPageStay, including the feature-dependent code
			// for index 2.
			switch (currentPageIndex) {
			    case 0:
			        mPageStatEvent.setPageCode(StringLookup.decode(""));
                break;
			    case 1:
			        mPageStatEvent.setPageCode(StringLookup.decode(""));
				break;
			    case 2:
			        mPageStatEvent.setPageCode(ThemeUtils.isFeatureEnabled() ? StringLookup.decode("") : StringLookup.decode(""));
				break;
			    case 3:
			        mPageStatEvent.setPageCode(StringLookup.decode(""));
				break;
			    default:
			        mPageStatEvent.setPageCode("");
                break;
              }

	        // Start time is the moment of reporting, in seconds, not the stored load time.
	        mPageStatEvent.setStartTime(String.valueOf(System.currentTimeMillis() / 1000));
			Response cacheObj = null;
			// Page 1 and all other pages look up different cache keys.
			Object cache = DiskCache2.getInstance().get(StringLookup.decode(currentPageIndex == 1 ? "" : ""));
			if (cache instanceof Response) {
		        cacheObj = (Response) cache;
		        }
			// An empty key is sent when the cache holds nothing or holds something other than a
			// Response.
			ReportSender.send(cacheObj != null ? cacheObj.getKey() : "", mPageStatEvent);
		}
		
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}

	/**
	 * Requires setupPager to have run, because viewPager is used directly here.
	 */
	public void scrollToFirstPage() {
		viewPager.setCurrentItem(0);
	}

    /**
     * Safe to call before the pager exists; it simply returns.
     */
    public void scrollToPage(int index) {
        if ( viewPager == null )
            return;
        viewPager.setCurrentItem(index, true);
    }

	/**
	 * Shows the next banner text in the search field, wrapping to the first, and stores the new
	 * index in AppPrefs2.
	 */
	public void updateBannerText() {
		
		Context appContext = BaseApplication.getAppContext();
		// Needs searchTextView, which only exists once the search header stub has been inflated.
		if ((appContext == null || appContext.getPackageName() != null) && searchTextView != null) {
            if(banners != null){
                int length = banners.size();
                if (length > 0) {
                    // Example with three banners: index -1 gives 0, index 2 gives 3 which wraps to
                    // 0, and a stored index of 7 also falls back to 0.
                    int i = currentBannerIndex + 1;
					if (i < 0 || i >= length) {
						i = 0;
                  }
					searchTextView.setText(banners.get(i).getValue());
					currentBannerIndex = i;
					AppPrefs2.getInstance().setIntValue(currentBannerIndex);
                }
            }
        }
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}

	/**
	 * Requests banner texts through LauncherDataManager; once banners have arrived, further calls
	 * return without requesting.
	 */
	private void requestBanners() {
		if (null != banners) {
            return;
        }
		dataCallback = new ThemeDataCallback();
		LauncherDataManager.getInstance().requestList(dataCallback, JsonCallback.LoadMode.DEFAULT);
	}

	/**
	 * Adapter over the shared pageItems list whose page views live in the outer cachedViews, so
	 * views outlast instantiate and destroy cycles.
	 */
	class ThemePagerAdapter extends PagerAdapter {
		/**
		 * -1 by -1 is MATCH_PARENT in both directions, so each page fills the pager.
		 */
		private LayoutParams layoutParams = new LayoutParams(-1, -1);
		private ArrayList<Item> items;

		/**
		 * Keeps the passed list itself, so later changes to pageItems change getCount.
		 */
		public ThemePagerAdapter(ArrayList<Item> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			// Reuses a cached view for the position when present; a new one is built only on the
			// first request for that position.
			View itemView = (View) cachedViews.get(position);
			if (itemView == null) {

				// The item carrying categoryKey becomes the category page; every other item
				// becomes a list page for its key and title. The host context must be a
				// PageActivity for these casts.
				if (categoryKey.equals(items.get(position).key)) {
					itemView = new ThemeCategoryView(getContext(), (PageActivity) getContext(), items.get(position).title, ThemePager.this);
				} else {
					itemView = new ThemeListView3(getContext(), (PageActivity) getContext(), items.get(position).key, items.get(position).title, ThemePager.this);
	}

	            ((ScrollHeaderHost) itemView).setScrollListener(ThemePager.this);
	            ((ScrollHeaderHost) itemView).setHeadViewHeight( 0);
	            // Each new page reports scrolls back to this pager and starts with a zero header
	            // height before it is cached.
	            cachedViews.put(position, itemView);
		        }

			// The cached view is added back to the container on every call, since destroyItem
			// removed it.
			container.addView(itemView, layoutParams);
			return itemView;
		}

        /**
         * Only removes the view from the container; the cached instance is kept for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

		/**
		 * Returns null for positions not instantiated yet, which callers check before use.
		 */
		public View getViewAt(int index) {
			return cachedViews.get(index);
	    }
	}

    /**
     * Receives the banner list response and applies it through ThreadManager, leaving view changes
     * to the posted runnable.
     */
    class ThemeDataCallback implements JsonCallback.ResultCallback2<Response> {

		@Override
		public void onSuccess(JSONObject data, final Response json) {
			ThreadManager.post(0, new Runnable() {

				@Override
				public void run() {
					// A null response leaves banners unset, so a later requestBanners call will
					// ask again; otherwise the first banner text is shown at once.
					if (null != json) {
						banners = json.getItems();
						updateBannerText();
                  }
              }
          });
	    }

		@Override
		public void onError(JSONObject data, int errorCode, Response json) {
			ThreadManager.post(0, new Runnable() {

				@Override
				public void run() {

              }
          });
      }

  }

}
