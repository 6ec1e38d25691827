/*
 * Shows theme entries as a full-size list page inside a launcher PageActivity: a pull-to-refresh
 * list with a load-more footer, filled through a ThemeAdapter from AppGroup responses. Responses
 * reach loadContent through ThemeDataCallback, and loadContent sets searchMode and the footer
 * state. updateItems then marks the task that matches the host's source key as selected. The items
 * list is handed to the adapter and changed inside Runnables posted through ThreadManager. After
 * registering with LauncherDataManager, onSuccess flags listed tasks as cancelled, and tapping a
 * cancelled task launches its app.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.theme.ThemeDetail;
import com.king.launcher.view.PageActivity;
import com.king.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Serves as the host's tab and theme listener, as the task-list callback registered with
 * LauncherDataManager, and as a View.OnClickListener passed to ThemeAdapter.
 */
public class ThemeListView2 extends FrameLayout implements AppConfig2.HostListener, AppConfig2.HostTabListener, DataRequest.ResultCallback2<List<TaskRecord>>, View.OnClickListener {
    private View loadMoreView;
    private TextView loadMoreTips;
    private ProgressBar loadMoreProgress;
    private View noMoreGroup;
	private PullToRefreshAndLoadMoreListView listView;
	
	private ThemeBaseAdapter adapter;
	/**
	 * Rows of up to three tasks (left, mid, right). The same list object goes to the adapter in
	 * initViews and to updateData in updateItems, and it is cleared or refreshed before
	 * notifyDataSetChanged.
	 */
	private List<ThemeBaseAdapter.ThemeItem> items = new ArrayList<ThemeBaseAdapter.ThemeItem>();
	/**
	 * Taken from the latest AppGroup response. When true, onLoadMore asks for the next page;
	 * otherwise it only resets the footer.
	 */
	private boolean searchMode = false;
	protected PageActivity pageActivity;
	private String sourceKey;
	/**
	 * Read from the activity intent in the constructor and passed to every ThemeDetail page opened
	 * from this list.
	 */
	private String fromInlet;
	
	public ThemeListView2(Context context, PageActivity pageActivity, String sourceKey) {
		super(context);
		this.pageActivity = pageActivity;
		this.sourceKey = sourceKey;
		// pageActivity must be assigned before initViews, which checks its type to register
		// listeners.
		initViews();
		if (fromInlet == null) {
		    fromInlet = pageActivity.getIntent().getStringExtra(StringLookup.decode(""));
		}
	}

    private void initViews() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		listView = (PullToRefreshAndLoadMoreListView) LayoutInflater.from(getContext()).inflate(R.layout.theme_search_list, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(listView, params);
		listView.setMode(PullToRefreshAndLoadMoreListView.Mode.PULL_FROM_START);
		listView.setHeaderResizeEnabled(false);
		listView.setCanLoadMore(true);
        listView.setBackgroundColor(0xffeeeeee);
		listView.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
			    // Outside search mode no request is made and the footer only returns to its idle
			    // strip; in search mode requestItems fetches the next page.
			    if (!searchMode) {
			        showLoadingMore();
			    } else {
			        requestItems();
			    }
			}
		});
		loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.theme_detail_loadmore, null);
		loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.loadmore_progress);
		loadMoreProgress.setIndeterminateDrawable(new SweepProgressDrawable(getContext(), 3, 1));
		loadMoreTips = (TextView) loadMoreView.findViewById(R.id.loadmore_tips);
		noMoreGroup = loadMoreView.findViewById(R.id.nomore_group);
		
		listView.setLoadMoreView(loadMoreView);
		
        // this is passed as a View.OnClickListener; onClick below handles the item and download
        // view ids.
        adapter = new ThemeAdapter(getContext(), items, this);
		listView.setAdapter(adapter);
		
		// Tab and theme callbacks are registered only when the host is an AppConfig2; updateItems
		// also reads the source key through that type.
		if (pageActivity instanceof AppConfig2) {
		    ((AppConfig2) pageActivity).addTabListener(this);
		    ((AppConfig2) pageActivity).addHostListener(this);
		}
		Context context = BaseApplication.getAppContext();
		if (context != null && context.getPackageName() == null) {
		}
    }
	
    /**
     * Idle footer: the spinner, tips and no-more group are hidden, the tips lose the clickability
     * set by showLoadMoreFailed, and the footer shrinks to a 10 dp strip.
     */
    private void showLoadingMore() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreTips.setVisibility(View.GONE);
        loadMoreTips.setClickable(false);
        noMoreGroup.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.VISIBLE);
        Context context = LauncherApplication.getInstance().getApplicationContext();
        loadMoreView.getLayoutParams().height = DensityUtils.dpToPx(context, 10.0F);
        // The height is changed on the existing layout params, so requestLayout is needed for it
        // to take effect.
        loadMoreView.requestLayout();
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void showLoadMoreProgress() {
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreTips.setVisibility(View.GONE);
        loadMoreTips.setClickable(false);
        noMoreGroup.setVisibility(View.GONE);
    }

    /**
     * Shown when a load fails while rows exist: only the tips text is visible, clickable and set
     * to the load_more_fail string.
     */
    private void showLoadMoreFailed() {
        noMoreGroup.setVisibility(View.GONE);
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreTips.setVisibility(View.VISIBLE);
        loadMoreTips.setClickable(true);
        loadMoreTips.setText(R.string.load_more_fail);
    }
	
    private ThemeDataCallback dataCallback;
    
    private void requestItems() {
        // Load-more is requested only once rows exist, so with an empty list onLoadMore has no
        // effect.
        if (items != null && items.size() > 0) {
            dataCallback = new ThemeDataCallback(DataRequest.LoadMode.LOAD_MORE);
            LauncherDataManager.getInstance().requestList(dataCallback, DataRequest.LoadMode.LOAD_MORE, sourceKey);
        }
    }
    
    /**
     * Handles one request's response and keeps its LoadMode. LOAD_MORE reaches updateItems as
     * clearItem true, so rows are kept and new tasks added; any other mode replaces the rows.
     */
    class ThemeDataCallback implements DataRequest.ResultCallback2<Response> {
        private final DataRequest.LoadMode mode;
        public ThemeDataCallback(DataRequest.LoadMode mode) {
            this.mode = mode;
        }
        @Override
        public void onSuccess(JSONObject requestParams, Response response) {
            // A null response is handled as a failure with error code 0.
            if (response == null) {
                onFailure(requestParams, 0, null);
                return;
            }

            // loadContent changes items and views, so it runs in a Runnable posted through
            // ThreadManager instead of directly in this callback.
            ThreadManager.post(0, new Runnable() {

                @Override
                public void run() {
                    loadContent(response, mode == DataRequest.LoadMode.LOAD_MORE);
                }
                
            });
        }

        @Override
        public void onFailure(JSONObject requestParams, int errorCode, Response response) {
            ThreadManager.post(0, new Runnable() {

                @Override
                public void run() {
                    // With rows on screen the failure text appears; with none, the footer just
                    // returns to the idle strip.
                    if (items.size() > 0) {
                        showLoadMoreFailed();
                    } else {
                        showLoadingMore();
                    }
                }
                
            });
        }
    }
    
    @Override
    public void onClick(View view) {
        // Download-layout ids pass their inner download view, whose tag onItemClicked reads as a
        // TaskRecord. Item ids pass the item view itself, whose tag may be a ThemeItemHolder or a
        // TaskRecord.
        switch (view.getId()) {
            case R.id.theme_item_download_layout_left:
                onItemClicked(view.findViewById(R.id.theme_download_left), true);
                break;
            case R.id.theme_item_left:
                onItemClicked(view, false);
                break;
            case R.id.theme_item_download_layout_mid:
                onItemClicked(view.findViewById(R.id.theme_download_mid), true);
                break;
            case R.id.theme_item_mid:
                onItemClicked(view, false);
                break;
            case R.id.theme_item_download_layout_right:
                onItemClicked(view.findViewById(R.id.theme_download_right), true);
                break;
            case R.id.theme_item_right:
                onItemClicked(view, false);
                break;
        }
        Set<String> set = new HashSet<>(1);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }
    
    /**
     * Time of the last accepted item click, shared by every item. It starts at 0, so the first
     * click passes the one-second check.
     */
    private long lastClickTime;

    private void onItemClicked(View view, boolean isDownloadView) {
        TaskRecord task = null;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // ignore clicks within one second of the previous one
        if (Math.abs(lastClickTime - System.currentTimeMillis()) > 1000) {
            // Only accepted clicks move the time, so taps are measured from the last accepted one.
            // With the last click at 5000 ms, a tap at 5600 gives 600 and is dropped, and a tap at
            // 6200 gives 1200 and is accepted.
            lastClickTime = System.currentTimeMillis();      
        } else {
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }
    
        if (isDownloadView) {
            task = (TaskRecord) view.getTag();
        } else {
            Object obj = view.getTag();
            // For a holder tag, the view id picks the task: the left and mid ids pick those tasks,
            // and any other id picks the right one.
            if (obj instanceof ThemeBaseAdapter.ThemeItemHolder) {
                if (view.getId() == R.id.theme_item_left) {
                    task = ((ThemeBaseAdapter.ThemeItemHolder) obj).left;
                } else if (view.getId() == R.id.theme_item_mid) {
                    task = ((ThemeBaseAdapter.ThemeItemHolder) obj).mid;
                } else {
                    task = ((ThemeBaseAdapter.ThemeItemHolder) obj).right;
                }
            } else if (obj instanceof TaskRecord) {
                task = (TaskRecord) obj;
            } else {
                task = null;
            }
        }
        
        if (task != null) {
            // If theme use is allowed, or FeatureGate2.isExcluded accepts the task, the tap opens
            // a ThemeDetail page. Otherwise a cancelled task launches its app and any other task
            // opens its source URL.
            boolean canUseTheme = ThemeServiceManager.getInstance().canUseTheme();
            if (canUseTheme || FeatureGate2.isExcluded(task)) {
                // enter detail
                ThemeDetail themeDetail = (ThemeDetail) LayoutInflater.from(pageActivity).inflate(R.layout.theme_detail, null);
                themeDetail.setFromInlet(fromInlet);
                themeDetail.setFromTab(StringLookup.decode(""));
                themeDetail.setTheme(task);
                themeDetail.setSource(StringLookup.decode(""), StringLookup.decode(""));
                pageActivity.showPage(themeDetail);
            } else { 
                // This cancelled flag is the one onSuccess sets when the task id appears in the
                // data manager's list.
                if (task.isCancelled()) {
                    launchApp(task);
                } else {
                    // Back-press exit is turned off before leaving for the URL, as launchApp does
                    // before starting the activity.
                    pageActivity.setBackPressedExit(false);
                    // The task goes into SceneDataStore only when it has no pending action, and
                    // into RecentManager only when that is enabled.
                    if (SceneDataStore.getInstance().isPendingActionEmpty()) {
                        SceneDataStore.getInstance().add(task);
                    }
                    if (RecentManager.getInstance().isEnabled()) {
                        RecentManager.getInstance().add(task);
                    }
                    IntentLauncher3.openUrl(getContext(), task.getSourceUrl());
                }
            }
            // Reported once for each handled task, whichever branch ran; a null task reports
            // nothing.
            StatsReporter2.report((byte) 5); 
        }
                AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }
    
    /**
     * Treats the task id as a package name. The launch intent from the PackageManager supplies
     * only the component, which goes into a new intent with new-task and reset-if-needed flags and
     * two boolean extras. A package without a launch intent is not started.
     */
    private void launchApp(TaskRecord task) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Context ctx = getContext();
        String packageName = task.getTaskId();
        if (ctx.getPackageManager() != null) {
            Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                ComponentName componentName = launchIntent.getComponent();
                launchIntent = new Intent(StringLookup.decode(""));
                launchIntent.addCategory(StringLookup.decode(""));
                launchIntent.setComponent(componentName);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            if (launchIntent != null) {
                launchIntent.putExtra(StringLookup.decode(""), true);
                launchIntent.putExtra(StringLookup.decode(""), true);
                pageActivity.setBackPressedExit(false);
                ctx.startActivity(launchIntent);
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    public void onThemeStatus(String key, AppConfig2.HostListener.Status callback) {
        if (callback != null) {
            LauncherDataManager.getInstance().registerListener(this);
        }
    }

    @Override
    public void onThemeSelected(final String key) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // In a posted Runnable, left and mid tasks are cleared in row order until one whose id
        // equals key is selected, and the loop stops there. For rows [A,B],[C,D] with key C, A and
        // B are cleared, C is selected and D is left as it was; an empty key clears every left and
        // mid task.
        ThreadManager.post(0, new Runnable() {

            @Override
            public void run() {
                if (items == null || items.size() <= 0) {
                    return;
                }

                TaskRecord task = null;
                for (ThemeBaseAdapter.ThemeItem item : items) {
                    task = item.getLeft();
                    if (task != null) {
                        if (!TextUtils.isEmpty(key) && key.equals(task.getTaskId())) {
                            task.setSelected(true);
                            break;
                        } else {
                            task.setSelected(false);
                        }
                    }
                    
                    task = item.getMid();
                    if (task != null) {
                        if (!TextUtils.isEmpty(key) && key.equals(task.getTaskId())) {
                            task.setSelected(true);
                            break;
                        } else {
                            task.setSelected(false);
                        }
                    }
                }
                
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            
        });
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * clearItem true keeps the current rows and adds to them; false empties items first. Each task
     * is then flagged selected by the host's source key, and adapter.updateData receives both the
     * rows and the tasks.
     */
    public void updateItems(final List<TaskRecord> tasks, final boolean clearItem) {
        try {
            List<String> packageList = new ArrayList<String>(2);
            packageList.add(StringLookup.decode(""));
            packageList.add(StringLookup.decode(""));
            packageList.add(StringLookup.decode(""));
            
            int count = packageList.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(packageList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
	    if (!clearItem) {
	        items.clear();
	    }
		
		if (items.size() == 0 && (tasks == null || tasks.size() == 0)) {
            adapter.notifyDataSetChanged();
            return;
		}
		
		String key = null;
        if (pageActivity != null) {
            // Without a host the key stays null, and every task is cleared.
            key = ((AppConfig2) pageActivity).getSourceKey();
        }
        
        // Keys with this prefix match by path: a CacheEntry3 is selected when the key contains its
        // file path, and other task types keep their flag. Any other key must equal the task id.
        if (key != null && key.startsWith(StringLookup.decode(""))) {
            for (TaskRecord task : tasks) {
                if (task instanceof CacheEntry3) {
                    if (!TextUtils.isEmpty(key) && key.contains(((CacheEntry3) task).getFilePath())) {
                        task.setSelected(true);
                    } else {
                        task.setSelected(false);
                    }
                }
            }
        } else {
            for (TaskRecord task : tasks) {
                if (!TextUtils.isEmpty(key) && key.equals(task.getTaskId())) {
                    task.setSelected(true);
                } else {
                    task.setSelected(false);
                }
            }
        }
	
		adapter.updateData(items, tasks);
        adapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
	}

	/**
	 * Only an AppGroup response is used. A search response shows the spinner and turns load-more
	 * off; any other shows the idle footer. The items then go to updateItems with append as
	 * clearItem, and this view registers with LauncherDataManager.
	 */
	public void loadContent(Response response, boolean append) {
	    Set<String> haltedPkgs = new HashSet<>(10);
	    haltedPkgs.add(StringLookup.decode(""));
	    haltedPkgs.add(StringLookup.decode(""));
	    
	    if (!haltedPkgs.isEmpty()) {
	        haltedPkgs.add(StringLookup.decode(""));
	        List<TaskRecord> tasks = null;
	        if (response instanceof AppGroup) {
	            tasks = response.getItems();
	            searchMode = ((AppGroup) response).isSearchMode();
	            if (!searchMode) {
	                showLoadingMore();
	            } else {
	                showLoadMoreProgress();
	                listView.setCanLoadMore(false);
	            }
	            updateItems(tasks, append);
	            LauncherDataManager.getInstance().registerListener(this);
	        }
	    }
        try {
            List<String> packageList = new ArrayList<String>(3);
            packageList.add(StringLookup.decode(""));
            packageList.add(StringLookup.decode(""));
            packageList.add(StringLookup.decode(""));
            
            int count = packageList.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(packageList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		
	}

	@Override
	public void onSuccess(JSONObject requestParams, List<TaskRecord> tasks) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
	    if (tasks != null) {
    		ThreadManager.post(0, new Runnable() {
    			@Override
    			public void run() {
    				if (items == null) {
    				    return;
    				}
    				TaskRecord taskL;
    				TaskRecord taskM;
    				TaskRecord taskR;
    				for (ThemeBaseAdapter.ThemeItem item : items) {
    					if (item.getExtra() != null) {
    					    continue;
    					}
    					taskL = item.getLeft();
    					taskM = item.getMid();
    					taskR = item.getRight();
    					// The left task is used without a null check, so each row without an extra
    					// must have one.
    					taskL.setCancelled(false);
    					if (taskM != null) {
    					    taskM.setCancelled(false);
    					}
    					if (taskR != null) {
    					    taskR.setCancelled(false);
    					}
    					for (TaskRecord task : tasks) {
    						if (task == null || task instanceof CacheEntry3) {
    							continue;
    						}
    						if (task.getTaskId().equals(taskL.getTaskId())) {
    							taskL.setCancelled(true);
    						}
    						if (taskM != null && task.getTaskId().equals(taskM.getTaskId())) {
    							taskM.setCancelled(true);
    						}
    						if (taskR != null && task.getTaskId().equals(taskR.getTaskId())) {
    							taskR.setCancelled(true);
    						}
    					}
    				}
    				adapter.notifyDataSetChanged();
    			}
    		});
	    }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
	}

	@Override
	public void onFailure(JSONObject requestParams, int errorCode, List<TaskRecord> tasks) {
	}
}
