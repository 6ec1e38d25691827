/*
 * Shows a pull-to-refresh list of app tiles, two per row, and opens a tapped tile either as an
 * installed app or through its link URL. onFinishInflate builds the list, the load-more footer and
 * the retry view, then wires the refresh and load-more listeners. Requests go through
 * ConfigLoader2 with LoadCallback instances, whose posted runnables pass results to fillItems or
 * appendItems; these pair AppItems into RowItems for KeyboardAdapter. The pager also registers
 * with LauncherDataManager, whose onSuccess fills appList. onClick matches a tapped item's package
 * name against those task ids to choose between launchApp and opening the link.
 */
package com.king.launcher.keyboard;

import util.AppItem;
import app.util.AppLog2;
import app.util.Response;
import app.util.ConfigLoader2;
import app.util.EventReporter4;
import app.util.IntentLauncher3;
import app.util.JsonCallback;
import app.util.JsonCallback.LoadMode;
import app.util.LauncherDataManager;
import com.king.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView.Mode;
import app.util.StringLookup;
import app.util.SweepProgressDrawable;
import app.util.TaskRecord;
import util.UrlImageView;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class KeyboardPager  extends FrameLayout implements JsonCallback.ResultCallback2<List<TaskRecord>>, View.OnClickListener {
	private PullToRefreshAndLoadMoreListView listView;
	
	private TextView loadMoreTips;
	private ProgressBar loadMoreProgress;
	
	
	/**
	 * Extra top margin for the first row and bottom margin for the last row, applied in
	 * applyItemLayout.
	 */
	private int listItemPadding;

    /**
     * Tile size in pixels, computed once from the screen width in onFinishInflate and applied to
     * every newly inflated tile image.
     */
    private int itemHeight;
    private int itemWidth;

    private int itemPaddingLeftRight;
    private int itemPaddingTop;

	
	/**
	 * loadMoreCallback carries initial, pull-refresh and retry results. refreshCallback is rebuilt
	 * for each load-more page.
	 */
	private LoadCallback loadMoreCallback;
	private LoadCallback refreshCallback;
	
	/**
	 * Set from hasMore on every successful response. While true, onLoadMore shows the no-more
	 * footer instead of requesting.
	 */
	private boolean noMoreData = false;
	/**
	 * Stamped when a pull refresh starts; onItemsLoaded uses it to keep the refresh header visible
	 * for at least 200 ms.
	 */
	private long lastLoadTime;
	
    private KeyboardAdapter adapter;
	
    /**
     * 用于判断能否直接启动的应用列表
     */
    private List<TaskRecord> appList = new ArrayList<TaskRecord>();

    /**
	 * 每一行的两个Item
	 * 
	 */
	public class RowItem
	{
		/**
		 * 左边图块
		 */
		AppItem left;
		
		/**
		 * 右边图块
		 */
		AppItem right;
		
		/**
		 * right is null only for the last row of an odd-sized result, which getView shows as an
		 * invisible right slot.
		 */
		public RowItem(AppItem l, AppItem r)
		{
			left = l;
			right = r;
		}
	}
	
	
	/**
	 * 数据源
	 */
	private List<RowItem> items = new ArrayList<RowItem>();
	
	/**
	 * Child views are not available yet; all setup waits for onFinishInflate.
	 */
	public KeyboardPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected void onFinishInflate() {
		// String.valueOf of a long is never empty, so the second operand is always true and the
		// setup block always runs.
		if(!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			
			super.onFinishInflate();
			final Context context = getContext();
			final Resources resources = context.getResources();
			
			// 填充pull to refresh view
			FrameLayout listContent = (FrameLayout)findViewById(R.id.list_content);
			// Inflated without a parent, so the MATCH_PARENT params below give it its size inside
			// list_content.
			listView = (PullToRefreshAndLoadMoreListView)LayoutInflater.from(context).inflate(R.layout.locker_list, null, false);
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			listContent.addView(listView, lp);
	
			resources.getDisplayMetrics();

			listItemPadding = resources.getDimensionPixelSize(R.dimen.local_wallpaper_category_list_item_padding);

			itemPaddingLeftRight  = resources.getDimensionPixelSize(R.dimen.keyboard_item_PaddingLeftRight);
		    itemPaddingTop  = resources.getDimensionPixelSize(R.dimen.keyboard_item_PadingTop);
	    	// Example: a width of 1080, side padding of 20 and top padding of 10 give (1080 - 40 -
	    	// 10) / 2 = 515 wide and 515 / 1.3651686 ≈ 377 high after truncation.
	    	itemWidth = (int) ((resources.getDisplayMetrics().widthPixels - 2* itemPaddingLeftRight - itemPaddingTop)/2);
	        itemHeight=(int)(itemWidth/1.3651686f);
			//list数据加载失败，并且数据为空时，显示的视图
	        retryView = LayoutInflater.from(getContext()).inflate(R.layout.retry_item, null);
			((TextView)retryView.findViewById(R.id.retry_text)).setTextColor(getResources().getColorStateList(R.drawable.wallpaper_list_retry_text_color));
			// Taps on the retry view reach onClick, which dispatches on the view id.
			retryView.setOnClickListener(this);
	
			loadMoreView = LayoutInflater.from(context).inflate(R.layout.wallpaper_loadmore, null);
			loadMoreProgress = (ProgressBar)loadMoreView.findViewById(R.id.loadmore_progress);
			loadMoreProgress.setIndeterminateDrawable(new SweepProgressDrawable(context, 3, 1));
			loadMoreTips = (TextView)loadMoreView.findViewById(R.id.loadmore_tips);
			// The tips text is clickable only after showLoadFailed, so tapping it retries a failed
			// page.
			loadMoreTips.setOnClickListener(this);
			
	
			// 设置下拉刷新mode为下拉+可刷新
			listView.setMode(Mode.PULL_FROM_START);
	
			// 关闭下拉刷新的可伸缩功能
			listView.setHeaderResizeEnabled(false);
			listView.resetHeader();
	
			// 加载更多相关的设置
			listView.setLoadMoreView(loadMoreView);
			listView.setCanLoadMore(true);
	
			adapter = new KeyboardAdapter();
			listView.setAdapter(adapter);
	
			// Registers this pager so LauncherDataManager results arrive in the onSuccess and
			// onError methods at the end of the class.
			LauncherDataManager.getInstance().addListener(KeyboardPager.this);
			// 设置刷新与加载更多的监听器
			listView.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {
	
				@Override
				public void onRefresh() {
					lastLoadTime = System.currentTimeMillis();
					
					LoadMode mode = LoadMode.REFRESH;
					// Reuses the callback assigned at the end of this block, switching it to
					// REFRESH mode, so a pull refresh relies on that assignment having happened.
					loadMoreCallback.setMode(mode);
	
					ConfigLoader2.getInstance().request(loadMoreCallback, mode, null);
					
				}
	
				@Override
				public void onLoadMore() {
					if (!noMoreData) {
						requestItems();
					} else {
						showNoMore();
					}
				}
	
			});
			// Starts in INITIAL mode; onRefresh later switches it to REFRESH, and the retry click
			// replaces it.
			loadMoreCallback = new LoadCallback(LoadMode.INITIAL);
		}
		// Logs three decoded strings; any exception is printed and the inflation continues.
		try {
			ArrayList arrayList = new ArrayList(7);
			Collections.addAll(arrayList, new Object[] {
				StringLookup.decode(""),
				StringLookup.decode(""),
				StringLookup.decode("")
			});
			for (int i = 0, i0 = arrayList.size(); i < i0; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		// Becomes false only if the log list is empty or building it throws. In either case the
		// switch below is skipped.
		boolean proceed = true;
		try {
			ArrayList arrayList = new ArrayList(4);
			Collections.addAll(arrayList, new Object[] {
				StringLookup.decode(""),
				StringLookup.decode(""),
				StringLookup.decode("")
			});
			int i0 = arrayList.size();
			if (i0 == 0) {
				proceed = false;
			}
			for(int i = 0; i < i0; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
			}
		} catch(Exception e) {
			e.printStackTrace();
			proceed = false;
		}
		

		// 前置日志未完成时不处理点击
		if (proceed) {
			switch (v.getId()) {
			// Shows the spinner again and re-requests the next page after a failed load-more.
			case R.id.loadmore_tips: {
				loadMoreProgress.setVisibility(View.VISIBLE);
				loadMoreTips.setVisibility(View.GONE);
				requestItems();
				break;
			}
			case R.id.retry: {
				retryView.setVisibility(View.GONE);
				// A fresh REFRESH callback replaces loadMoreCallback, so later pull refreshes
				// reuse this one.
				LoadCallback callback = new LoadCallback(LoadMode.REFRESH);
				loadMoreCallback = callback;
				
				ConfigLoader2.getInstance().request(callback, LoadMode.REFRESH, null);
				break;
			}
			default: {
				// getView tags every tile image with its AppItem, so any other clicked view
				// without such a tag is ignored.
				if (v.getTag() instanceof AppItem) {
					AppItem item = (AppItem) v.getTag();
					String packageName = item.getPackageName();
					
					boolean launched = false;
					// appList holds the task records from LauncherDataManager. The first record
					// whose task id equals the package name triggers a direct launch.
					if (appList.size() > 0) {
						for (int i = 0; i < appList.size(); i++) {
							TaskRecord taskRecord = appList.get(i);
							if (matchesPackage(taskRecord, packageName)) {
								launchApp(packageName);
								launched = true;
								break;
							}
						}
					}

					// With no matching record, the item's link URL is opened and the pager
					// registers with LauncherDataManager again.
					if (!launched) {
						IntentLauncher3.openUri(getContext(), item.getLinkUrl());
						LauncherDataManager.getInstance().addListener(KeyboardPager.this);
					}

					EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
					EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), packageName);
				}
				break;
			}
			}
		}
		BaseApplication.getAppContext();
	}
	
	/**
	 * Null records and empty task ids never match; otherwise the comparison is exact string
	 * equality.
	 */
	private boolean matchesPackage(TaskRecord taskRecord, String packageName) {
		return taskRecord != null && !TextUtils.isEmpty(taskRecord.getTaskId()) && taskRecord.getTaskId().equals(packageName);
	}
	

	/**
	 * Builds a new intent that keeps only the component of the package's launch intent and adds
	 * NEW_TASK and RESET_TASK_IF_NEEDED. When the package has no launch intent, nothing is
	 * started.
	 */
	private void launchApp(String packageName) {
			AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
			
			final PackageManager pm = getContext().getPackageManager();
			
			{
				Intent intent = pm.getLaunchIntentForPackage(packageName);
				if (null != intent) {
					ComponentName cn = intent.getComponent();
					Intent intentmain = new Intent(StringLookup.decode(""));
					intentmain.addCategory(StringLookup.decode(""));
					intentmain.setComponent(cn);
					intentmain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					getContext().startActivity(intentmain);
				}
			}
	
			{
				List<String> entries = new ArrayList<String>(5);
				for (int i = 0; i < 5; i += 2) {
					entries.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
				}
	
				entries.isEmpty();
	
			}
	}

	
	/**
     * 按下“加载更多”按钮，或者在listview底部滑动时，都引起此方法执行
     */
    private void requestItems() {
        if (items != null && items.size() > 0) {
        	refreshCallback = new LoadCallback(LoadMode.LOAD_MORE);
        	ConfigLoader2.getInstance().request(refreshCallback, LoadMode.LOAD_MORE, null);
        }
    }

	
	/**
	 * 以下3个函数根据loadMoreFooter的不同状态调用进行相应的显示
	 */
	private void showNoMore(){
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreTips.setVisibility(View.VISIBLE);
		loadMoreTips.setClickable(false);
		loadMoreTips.setText(R.string.theme_no_more);
	}

	private void showLoadFailed() {
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreTips.setVisibility(View.VISIBLE);
		// 失败后是可点击的，供用户重试
		loadMoreTips.setClickable(true);
		loadMoreTips.setText(R.string.load_more_fail);
	}

	private void showLoading() {
		loadMoreProgress.setVisibility(View.VISIBLE);
		loadMoreTips.setVisibility(View.GONE);
	}
	
	/**
	 * 刷新结束后要执行的动作
	 */
	private void onItemsLoaded(final List<AppItem> resultList) {
		if (BaseApplication.getAppContext() != null) {
			long cost = System.currentTimeMillis() - lastLoadTime;
			long delay = cost > 200 ? 0 : 200-cost;
			ThreadManager.postDelayed(0, new Runnable() {
				
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, delay);
			ThreadManager.postDelayed(0, new Runnable() {

				@Override
				public void run() {
					fillItems(resultList, false);
				}
			}, delay + 150);
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		return;
	}


	/**
	 * 加载更多的时候，将新添加的item填到itemList中去
	 * 
	 * @param resultList 加载更多返回的appItem列表
	 * @return 返回结果表明加载更多是否有新的item加入进来
	 */
	private boolean appendItems(final List<AppItem> resultList) {
		if(resultList == null || resultList.size() == 0){
			return false;
		}else {
			return fillItems(resultList , true);
		}
	}

    /**
     * Pairs consecutive items into rows. With append false the rows are cleared first, and an
     * empty result shows retryView as the list's empty view and returns false without notifying
     * the adapter.
     */
    private boolean fillItems(final List<AppItem> resultList, final boolean append) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        
        boolean doNotify = false;

	
		if (!append) {
			items.clear();
			if (resultList == null || resultList.size() == 0) {
				retryView.setVisibility(View.VISIBLE);
				listView.setEmptyView(retryView);
				AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
				return doNotify;
			}
		}

        // Example: 5 items give rows (0,1) and (2,3) here, and the odd fifth item is added below
        // as (4, null).
        for (int i = 0; i < resultList.size() / 2; i++) {
            RowItem item = new RowItem(resultList.get(2 * i), resultList.get(2 * i + 1));
            items.add(item);
        }

        // 如果数据量是奇数个的话，那么最后一个会单独形成一个Item
        if (resultList.size() % 2 != 0) {
            RowItem item = new RowItem(resultList.get(resultList.size() - 1), null);
            items.add(item);
        }

        // Reaching this point always returns true, since every non-empty result adds at least one
        // row.
        adapter.notifyDataSetChanged();
        doNotify = true;
        
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        
        return doNotify;
    }

		

	
	/**
	 * 数据的存储，从rowitem到view的组合工作，都是在这个adapter中处理的
	 */
	class KeyboardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if(items == null) {
				return 0;
			}
			return items.size();
		}

		// 返回指定位置的一行
		public RowItem getRow(int position) {
			if(items == null) {
				return null;
			}
			return items.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getRow(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Type 0 is the first row, 2 the last and 1 any other. A single row gets 0 because the
		 * first check wins.
		 */
		@Override
		public int getItemViewType(int position) {
			if(position == 0) {
				return 0;
			}
			if(position == getCount() - 1) {
				return 2;
			}
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_list_item, null);
				holder = new ViewHolder();

				holder.leftGroup = (FrameLayout) convertView.findViewById(R.id.left_group);
				holder.leftImage = (ImageView) convertView.findViewById(R.id.left_img);
				holder.leftAdBg = (ImageView) convertView.findViewById(R.id.keyboard_ad_bg_left);
				holder.rightGroup = (FrameLayout) convertView.findViewById(R.id.right_group);
				holder.rightImage = (ImageView) convertView.findViewById(R.id.right_img);
				holder.rightAdBg = (ImageView) convertView.findViewById(R.id.keyboard_ad_bg_right);
				// Size and margins are set only when a row view is newly inflated; recycled views
				// keep the layout from their first use.
				applyItemLayout(holder.leftImage, getItemViewType(position));
				applyItemLayout(holder.rightImage, getItemViewType(position));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final RowItem row = getRow(position);
			holder.leftItem = row.left;

			holder.leftGroup.setVisibility(View.VISIBLE);
			// Clears any bitmap left from a recycled row and shows a grey placeholder until
			// setImageUrl loads the icon.
			holder.leftImage.setImageBitmap(null);
			holder.leftImage.setBackgroundColor(Color.argb(0xFF, 0xDD, 0xDD, 0xDD));
			holder.leftImage.setTag(row.left);
			holder.leftImage.setOnClickListener(KeyboardPager.this);

			holder.leftAdBg.setVisibility(View.GONE);

			((UrlImageView) holder.leftImage).setImageUrl(row.left.getIconUrl());

			if (row.right != null) {
				holder.rightGroup.setVisibility(View.VISIBLE);
				holder.rightImage.setImageBitmap(null);
				holder.rightAdBg.setVisibility(View.GONE);
				holder.rightImage.setBackgroundColor(Color.argb(0xFF, 0xDD, 0xDD, 0xDD));
				holder.rightItem = row.right;
				holder.rightImage.setTag(row.right);
				holder.rightImage.setOnClickListener(KeyboardPager.this);
				((UrlImageView) holder.rightImage).setImageUrl(row.right.getIconUrl());
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the lone left tile
				// stays in its column.
				holder.rightGroup.setVisibility(View.INVISIBLE);
			}



			return convertView;
		}

		class ViewHolder {
			public AppItem leftItem;
			public FrameLayout leftGroup;
			public ImageView leftImage;
			public ImageView leftAdBg;

			public AppItem rightItem;
			public FrameLayout rightGroup;
			public ImageView rightImage;
			public ImageView rightAdBg;
		}

		/**
		 * Sets the tile to itemWidth by itemHeight, then adds listItemPadding as the top margin
		 * for type 0 or the bottom margin for type 2. The margin lines assume the view has
		 * MarginLayoutParams.
		 */
		void applyItemLayout(View v, int type) {
			ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			if (lps != null) {
				lps.height = itemHeight;
				lps.width = itemWidth;
			}

			if (type == 0) {
				lps.topMargin = listItemPadding;
			} else if (type == 2) {
				lps.bottomMargin = listItemPadding;
			}

			v.setLayoutParams(lps);
		}
	}
	
    /**
     * 加载资源后的回调
     * 
     */
    class LoadCallback implements JsonCallback.ResultCallback2<Response> {
        private LoadMode mode;

        public LoadCallback(LoadMode mode) {
            this.mode = mode;
        }
        
        public void setMode(LoadMode mode){
        	this.mode = mode;
        }

        @Override
        public void onSuccess(JSONObject json, final Response result) {
            ThreadManager.post(0, new Runnable() {

                @Override
                public void run() {
                    noMoreData = !result.hasMore();
                    // For a page, the footer is updated first and the items appended. Otherwise
                    // the footer resets to loading and the rows are replaced after the refresh
                    // delay.
                    if (mode == LoadMode.LOAD_MORE) {
                        if(noMoreData){
                        	showNoMore();
                        }else{
                        	listView.setLoadingMore(false);
                        }
                        appendItems(result.getItems());
                    } else {
                    	listView.setLoadingMore(false);
                    	showLoading();
                        onItemsLoaded(result.getItems());
                    }
                }
            });
        }

        @Override
        public void onError(JSONObject json, int err, final Response cache) {            
            ThreadManager.post(0, new Runnable() {

                @Override
                public void run() {
                	if (mode == LoadMode.LOAD_MORE) {
                		showLoadFailed();
                    } else {
                    	if(cache == null){
                    		// With no cache the list switches to pulling from the end.
                    		listView.setMode(Mode.PULL_FROM_END);
                    	}
                    	onItemsLoaded(cache==null?null:cache.getItems());
                    }
                }
            });
        }
    };
    
    private View loadMoreView;
    private View retryView;

	/**
	 * Errors from LauncherDataManager are ignored, so appList keeps the records from the last
	 * success.
	 */
	@Override
	public void onError(JSONObject json, int errorCode, List<TaskRecord> data) {
		
	}


	/**
	 * A null data list keeps the previous appList. The adapter is notified only when at least one
	 * record is held.
	 */
	@Override
	public void onSuccess(JSONObject json, List<TaskRecord> data) {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else {
			if (data != null) {
				appList.clear();
				appList.addAll(data);
			}
			if (appList.size() > 0) {
				adapter.notifyDataSetChanged();
			}
		}
		HashSet<String> entries = new HashSet<String>(5);
		entries.add(StringLookup.decode(""));
		entries.add(StringLookup.decode(""));
		if (entries.isEmpty()) {
			return;
		}
		entries.add(StringLookup.decode(""));
	}
}
