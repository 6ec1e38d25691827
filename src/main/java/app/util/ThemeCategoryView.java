/*
 * Shows one theme category as a pull-to-refresh list whose rows each hold two theme items side by
 * side. The constructor inflates the list, a retry view and a load-more footer, then
 * loadCachedData fills the list from ItemLoader's cache or starts a refresh. A refresh or a retry
 * click calls loadData, and ItemLoader reports back to DataCallback. DataCallback ends the refresh
 * indicator, appends a local default theme and rebuilds the rows through updateItems and
 * buildRows. The rows list is the adapter's data, so each change to it is followed by
 * notifyDataSetChanged.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.king.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeCategoryView extends FrameLayout implements ContentPage, View.OnClickListener, AbsListView.OnScrollListener, ScrollHeaderHost {
	private static final String LOG_TAG = StringLookup.decode("");

	private static final LayoutParams MATCH_PARENT_PARAMS = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	private DataCallback dataCallback;
	/**
	 * Set only from a cached response; while false, a load-more request just shows the no-more
	 * message.
	 */
	protected boolean hasMore = false;

	/**
	 * Set on the first loadCachedData call whether or not a cache was found, so later calls do
	 * nothing.
	 */
	private boolean dataLoaded = false;

	protected PullToRefreshAndLoadMoreListView listView;
	protected ThemeCategoryAdapter adapter;
	protected View retryView;
	protected View loadMoreView;
	private TextView loadMoreTips;
	private ProgressBar loadMoreProgress;
	/**
	 * Shared with the adapter; each entry is one displayed row of up to two items, and the list
	 * must change only together with adapter.notifyDataSetChanged.
	 */
	protected List<ThemeCategoryAdapter.ItemPair> rows = new ArrayList<ThemeCategoryAdapter.ItemPair>();

	/**
	 * Holds the latest batch given to updateItems; it is cleared on each call, so it never builds
	 * up across loads.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	private BaseDateAdapter.Listener divider;

	private ItemLoader dataSource;
	private String categoryName;
	protected AppConfig2.ThemeStateListener callback = null;

	private Context context;
	protected PageActivity activity;
	/**
	 * Set only when a pull-to-refresh starts; finishRefresh measures the elapsed time from it.
	 */
	protected long loadStartTime;

	public ThemeCategoryView(Context context, PageActivity activity, String categoryName, AppConfig2.ThemeStateListener callback) {
		super(context);
		Logger7.info(StringLookup.decode(""), StringLookup.decode("") + categoryName);
		this.categoryName = categoryName;
		this.context = context;
		this.activity = activity;

		listView = (PullToRefreshAndLoadMoreListView) LayoutInflater
				.from(getContext()).inflate(R.layout.theme_category_list, null);
		listView.setHeaderResizeEnabled(true);
		addView(listView, MATCH_PARENT_PARAMS);
		listView.setOnScrollListener(this);

		View retry = LayoutInflater.from(getContext()).inflate(R.layout.retry_item, null);
		TextView retryTextView = (TextView) retry.findViewById(R.id.retry_text);
		retryTextView.setTextColor(getResources().getColorStateList(R.drawable.wallpaper_list_retry_text_color));
		retryView = retry;
		retryView.setOnClickListener(this);
		dataCallback = new DataCallback();

		View loadMore = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_loadmore, null);
		loadMoreProgress = (ProgressBar) loadMore.findViewById(R.id.loadmore_progress);
		SweepProgressDrawable d = new SweepProgressDrawable(getContext(), 3, 1);
		loadMoreProgress.setIndeterminateDrawable(d);
		loadMoreTips = (TextView) loadMore.findViewById(R.id.loadmore_tips);
		loadMoreTips.setOnClickListener(this);
		loadMoreView = loadMore;
		listView.setLoadMoreView(loadMoreView);
		// Pulling from the start reloads the whole list; load-more is switched off here and this
		// class never switches it back on.
		listView.setMode(PullToRefreshAndLoadMoreListView.Mode.PULL_FROM_START);
		listView.setCanLoadMore(false);

		// The adapter reads rows directly, so changes to rows appear only after
		// notifyDataSetChanged.
		adapter = new ThemeCategoryAdapter(getContext(), rows, this);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {

			@Override
			public void onLoadMore() {
				if (hasMore) {
					loadMore();
				} else {
					showNoMore();
				}
			}

			@Override
			public void onRefresh() {
				// The start time lets finishRefresh keep the refresh indicator up for a minimum
				// time.
				loadStartTime = System.currentTimeMillis();
				loadData();
			}
		});

		int dividerWidth = AppConfig2.dpToPx(getContext(), 1.0F);
		divider = new BaseDateAdapter.Listener(dividerWidth, dividerWidth);
		divider.setColor(0xffffff);
		listView.setDivider(null);

		dataSource = new ItemLoader();
		// Runs last, once listView, adapter and dataSource exist, because it may update the
		// adapter or start a refresh.
		loadCachedData();
	}

	private void loadMore() {

	}

	public void loadCachedData() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		Logger7.info(LOG_TAG, StringLookup.decode("") + dataLoaded);
		if (!dataLoaded) {
			Response<List<Item>> rsp = dataSource.getCached();
			// A cached response with data is shown at once and replaces any rows; with no cache
			// the list starts a visible refresh instead.
			if (rsp != null && rsp.getData() != null) {
				hasMore = rsp.hasMore();
				updateItems(rsp.getData(), false);
			} else {
				listView.startRefresh();
			}
			dataLoaded = true;
		}
		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
	}

	@Override
	public void onShow() {
		// Records a statistics event carrying this category's name each time the page is shown.
		StatsCollector.record(6, -1, -1, -1, categoryName, "");
	}

	@Override
	public void setScrollListener(ViewPositionListener listener) {
	}

	@Override
	public void setScrollY(int y) {
	}

	@Override
	public void onClick(View v) {
		clickHandling:
		{
			try {
				List<String> logLines = new ArrayList<String>(5);
				logLines.add(StringLookup.decode(""));
				logLines.add(StringLookup.decode(""));
				logLines.add(StringLookup.decode(""));
				int logSize = logLines.size();
				if (logSize == 0) {
					break clickHandling;
				}
				for (int i = 0; i < logSize; i++) {
					AppLog2.infoDefault("" + logLines.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
				break clickHandling;
			}
			// A click that RepeatCallFilter reports as a repeat for the same view id is ignored,
			// so a double tap cannot open two pages or start two loads.
			if (!RepeatCallFilter.isRepeatedCall(v.getId())) {
				switch (v.getId()) {
					case R.id.item_left:
					case R.id.item_right:
						openThemeItem(v);
						break;
					// The retry view is hidden before reloading; onError makes it visible again if
					// the load fails.
					case com.king.theme.R.id.retry:
						retryView.setVisibility(View.GONE);
						loadData();
						break;
					case R.id.loadmore_tips:
						loadMoreProgress.setVisibility(View.VISIBLE);
						loadMoreTips.setVisibility(View.GONE);
						loadMore();
						break;
				}
			}
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void openThemeItem(View v) {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else {
			Object tag = v.getTag();
			Item item = null;
			// Both item cells carry the row's ViewHolder as their tag; the clicked cell's id picks
			// the left or right item.
			if (tag instanceof ThemeCategoryAdapter.ViewHolder) {
				if (v.getId() == R.id.item_left) {
					item = ((ThemeCategoryAdapter.ViewHolder) tag).leftItem;
				} else {
					item = ((ThemeCategoryAdapter.ViewHolder) tag).rightItem;
				}
			}
			// The right item is null in the last row of an odd count, so tapping that empty cell
			// does nothing.
			if (item != null) {
				String themeId = item.id;
				String title = item.title;
				boolean isLocal = item.isLocal;
				// Both casts require this view's Context to be a PageActivity; any other Context
				// throws ClassCastException.
				ThemeListView3 page = new ThemeListView3(getContext(), (PageActivity) getContext(), themeId, title, isLocal, true, null);
				((PageActivity) getContext()).showPage(page);
			}
		}
		List<String> tags = new ArrayList<String>(9);
		for (int i = 0; i < 9; i++) {
			if (i % 2 != 0) {
				continue;
			}
			tags.add(StringLookup.decode("") + i);
		}
		tags.isEmpty();
	}

	private void loadData() {
		if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			if (dataSource == null) {
				dataSource = new ItemLoader();
			}
			if (dataCallback == null) {
				dataCallback = new DataCallback();
			}
			// Success and failure both come back through the one shared DataCallback.
			dataSource.load(dataCallback);
		}
		int sdkInt = Build.VERSION.SDK_INT;
	}

	class DataCallback implements ItemLoader.LoadCallback {

		@Override
		public void onLoaded(final List<Item> items) {
			// Results that arrive after the activity is gone are dropped, so no views are touched
			// on a finished activity.
			if (!LifecycleUtils.isContextReady(activity)) {
				return;
			}
			// The refresh indicator ends even for an empty result, and a null or empty list leaves
			// the current rows in place.
			finishRefresh();
			if (items != null && items.size() > 0) {
				// The default theme is added before updateItems, so it is always the last item and
				// counts in the pairing: 5 loaded items become 6 and fill 3 full rows.
				ThreadManager.post(0, new Runnable() {
					@Override
					public void run() {
						addDefaultTheme(items);
						updateItems(items, false);
					}
				});
			}
		}

		@Override
		public void onError(String e) {
			if (!LifecycleUtils.isContextReady(activity)) {
				return;
			}
			ThreadManager.post(0, new Runnable() {
				@Override
				public void run() {
					// The retry view is set as the list's empty view, and tapping it reloads
					// through onClick.
					retryView.setVisibility(View.VISIBLE);
					listView.setEmptyView(retryView);
					finishRefresh();
				}
			});
		}

	}

	private void showNoMore() {
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreTips.setVisibility(View.VISIBLE);
		loadMoreTips.setClickable(false);
		loadMoreTips.setText(R.string.theme_no_more);
	}

	/**
	 * Replaces the shown data with items; with append true their rows go after the existing ones
	 * instead. this.items is cleared either way, so only the new batch is paired. Nothing changes
	 * and false is returned when the application context is null.
	 */
	private boolean updateItems(List<Item> items, boolean append) {
		boolean result = false;
		Context context = BaseApplication.getAppContext();
		if (context != null && this.items != null) {
			this.items.clear();
			DebugLogger.debug(LOG_TAG, StringLookup.decode(""));
			if (!append) {
				rows.clear();
			}
			if (items != null) {
				this.items.addAll(items);
			}
			int size = this.items.size();
			result = true;
			List<Item> rows = new ArrayList<Item>();
			// buildRows runs once, when the loop reaches the last index, and never for an empty
			// list, so an empty update with append false only clears the rows.
			for (int i = 0; i < size; i++) {
				rows.add(this.items.get(i));
				if (i == size - 1 && !rows.isEmpty()) {
					buildRows(rows);
				}
			}
			adapter.notifyDataSetChanged();
		}

		try {
			List<String> logLines = new ArrayList<String>(4);
			logLines.add(StringLookup.decode(""));
			logLines.add(StringLookup.decode(""));
			logLines.add(StringLookup.decode(""));
			int logSize = logLines.size();
			if (logSize == 0) {
				return false;
			}
			for (int i = 0; i < logSize; i++) {
				AppLog2.infoDefault("" + logLines.get(i));
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Pairs items in order into rows. For 5 items, indexes 0-1 and 2-3 make two full rows and item
	 * 4 becomes a row with a null right side.
	 */
	private void buildRows(List<Item> items) {

		String seed = StringLookup.decode("");
		int length = seed.length();
		StringBuilder b = new StringBuilder(new StringBuffer().append(seed).append(StringLookup.decode("")).toString());
		for (int index = length - 1; index >= 0; index--) {
			b.append(seed.charAt(index));
		}
			Logger7.info(LOG_TAG, StringLookup.decode("") + items);
			for (int i = 0; i < items.size() / 2; i++) {
				Item left = items.get(i * 2);
				Item right = items.get(i * 2 + 1);
				ThemeCategoryAdapter.ItemPair pair = new ThemeCategoryAdapter.ItemPair(left, right);
				rows.add(pair);
			}
			int numbers = items.size() % 2;
			if (numbers != 0) {
				ThemeCategoryAdapter.ItemPair pair = null;
				if (numbers == 1) {
					Item left = items.get(items.size() - 1);
					pair = new ThemeCategoryAdapter.ItemPair(left, null);
				}
				rows.add(pair);
			}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Appends a local default-theme entry to the list the caller passes, so the list handed over
	 * by ItemLoader is itself changed.
	 */
	private void addDefaultTheme(List<Item> items) {
		int count = 0;
		for (int i = 0; i <= 6; i++) {
			if (count / 2 == 0) {
				count--;
			} else {
				count++;
			}
		}
		if (items == null) {
			items = new ArrayList<Item>();
		}
		Item localTheme = new Item();
		localTheme.id = StringLookup.decode("");
		localTheme.title = context.getString(R.string.default_theme);
		// The icon field holds a drawable resource id turned into a string.
		localTheme.icon = String.valueOf(R.drawable.bg_category_local_theme);
		localTheme.isLocal = true;
		items.add(localTheme);
		int sdkInt = Build.VERSION.SDK_INT;
	}

	private void finishRefresh() {
		String seed = StringLookup.decode("");
		int length1 = seed.length();
		StringBuilder b1 = new StringBuilder(
				new StringBuffer().append(seed)
						.append(StringLookup.decode(""))
						.toString());
		for (int index1 = length1 - 1; index1 >= 0; index1--) {
			b1.append(seed.charAt(index1));
		}
			// With the 200 ms minimum, a load that took 50 ms waits another 150 ms and one that
			// took 300 ms completes at once. If no refresh ever set loadStartTime, it is 0, the
			// duration is very large and the delay is 0.
			long duration = System.currentTimeMillis() - loadStartTime;
			// keep the refresh indicator visible for at least 200 ms
			final long injectInterval = duration > 200 ? 0L : 200 - duration;
			ThreadManager.postDelayed(0, new Runnable() {

				@Override
				public void run() {
					if (listView != null) {
						listView.onRefreshComplete();
					}
				}
			}, injectInterval);
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			if (context.getPackageName() == null) {
				;
			}
		}
	}

	/**
	 * Sets the header frame's height to 0 whatever height is passed, and creates AbsListView
	 * params when the frame has none yet.
	 */
	@Override
	public void setHeadViewHeight(int height) {
		String seed = StringLookup.decode("");
		int length2 = seed.length();
		StringBuilder b2 = new StringBuilder(
				new StringBuffer().append(seed)
						.append(StringLookup.decode(""))
						.toString());
		for (int index2 = length2 - 1; index2 >= 0; index2--) {
			b2.append(seed.charAt(index2));
		}
			if (listView != null) {
				FrameLayout frame = listView.getHeaderFrame();
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) frame.getLayoutParams();
				if (params == null) {
					params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0);
				} else {
					params.height = 0;
				}
				frame.setLayoutParams(params);
			}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}
}
