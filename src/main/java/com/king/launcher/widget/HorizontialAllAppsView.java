/*
 * Hosts a paged grid of apps inside a GL frame layout. onFinishInflate must run first: it finds
 * the pager, applies the transition effect and installs a page-change listener. That listener
 * forwards scroll, selection and settle events to the AppsPageListener and drives the pager's
 * page-move and settle calls, tracking settling in isSnapping. populateAllApps sorts the apps by
 * label and builds a first page of grouped apps plus pages of up to 20 apps each. It then resets
 * the indicator dots and installs a new adapter, restoring the previous page when keepPosition is
 * set.
 */
package com.king.launcher.widget;

import app.util.AdapterCallbacks;
import app.util.AppLog2;
import util.PageCache;
import util.PageUtils;
import app.util.PreferenceStore;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.king.launcher.AllAppsPageIndicator;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.customitem.view.AllAppsView;
import com.king.launcher.customitem.view.FirstPage;
import com.king.launcher.customitem.view.OtherPage;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.view.callbacks.HardwareDrawCallback;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLPagerAdapter;
import com.sys.gl.widget.GLViewPager;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HorizontialAllAppsView extends GLFrameLayout {
	/**
	 * Shared by all instances; only passed as the paint for the layer type switches in
	 * enableHardwareDraw and disableHardwareDraw.
	 */
	private final static Paint hardwarePaint = new Paint();

	private AllAppsViewPager viewPager;
	private AppsPagerAdapter pagerAdapter;
	/**
	 * Updated from onPageSelected; getCurrentPage reads the pager directly instead.
	 */
	private int currentPage = 0;
	/**
	 * Set when settling starts while a transition effect exists, and cleared once the pager
	 * returns to idle.
	 */
	private boolean isSnapping;
	public FirstPage firstPage;
	private AllAppsPageIndicator pageIndicator;
	/**
	 * Read by populateAllApps to choose between jumping to page 0 and restoring the previous page.
	 */
	private boolean keepPosition;
	private boolean pagesLoaded; 
	private AppsPageListener pageListener;
	
	public HorizontialAllAppsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Setter for PageListener
	public void setPageListener(AppsPageListener pageListener) {
		this.pageListener = pageListener;
	}

	// Apply the configured transition effect to the view pager
	public void refreshPageLayout() {
		AppLog2.info(StringLookup.decode(""), StringLookup.decode("")+System.currentTimeMillis());
		// The stored preference value, together with PageCache.defaultPage, selects which
		// transition effect PageCache returns.
		int pollInterval = PreferenceStore.getInstance().getPollInterval();
		if (viewPager != null) {
			viewPager.setTransitionEffect(PageCache.getPage(
					PageCache.defaultPage, pollInterval , LauncherApplication.getInstance()));
		}
		
		if (TextUtils.isEmpty(StringLookup.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {}
	}

	// Update current page in viewpager
	public void setCurrentPage(int pos) {
		if (viewPager != null) {
			viewPager.setCurrentItem(pos);  
		}
	}
			
	// Update current page in viewpager, optionally animated
	public void setCurrentPageAnimated(int pos, boolean animate) {
		if (viewPager != null) {
			viewPager.setCurrentItem(pos, animate);  
		}
	}

	// Inflate child-views related to this view
	@Override
	public void onFinishInflate() {
        HashSet<String> goals = new HashSet<String>(6);
        goals.add(StringLookup.decode(""));
        goals.add(StringLookup.decode(""));
        if (!goals.isEmpty()) {
            goals.add(StringLookup.decode(""));  

			super.onFinishInflate();

			// Initialize view-pager
			viewPager = (AllAppsViewPager) findViewById(R.id.allapps_vp);
			refreshPageLayout();	// Refresh page if required
			viewPager.setOffscreenPageLimit(4);			//set to previous 4 pages & next 4 pages on current page

			// Handle PageChange Event
			viewPager.setOnPageChangeListener(new GLViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
					if (pageListener != null && viewPager != null
							&& viewPager.getAdapter() != null) {	
						// Ignore the callback that reports the last page with no offset
						if(position + 1 == viewPager.getAdapter().getCount()){
							// With 5 pages, a callback for position 4 with zero offset returns
							// here, so resting on the last page sends no onPageScrolled2.
							if(positionOffset == 0.0f && positionOffsetPixels == 0){
								return;
							}
						}
						
						pageListener.onPageScrolled2();
					}
				}
				
				
				@Override
				public void onPageSelected(int position) {
					// Stored before the listener is told, so getCurrentPage-style reads inside the
					// callback already see the new page.
					currentPage = position;
					if (pageListener != null) {
						pageListener.onPageSelected3(position);
					}
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					// 0 = idle, 1 = dragging, 2 = settling
					if (pageListener != null) {
						pageListener.onScrollStateChanged(state);
						// The listener gets the raw state first, then an extra settled notice when
						// the pager is idle.
						if (state == 0){
							pageListener.onPagesSettled();
						}
					}
					
					if(state==1){
						// Dragging begins the pager's page move.
						viewPager.startPageMove();
					} else if (state==0){
						if(isSnapping){
							isSnapping = false;
						}
					} else if (state==2 && viewPager.getTransitionEffect()!=null){
						// Settling with an effect also starts a page move, and the flag records
						// that it came from a release rather than a drag.
						viewPager.startPageMove();
						isSnapping = true;

						// Release the transition effect shortly after settling starts
						viewPager.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Rechecked because the effect may have been removed during the
								// 100 ms delay.
								if(viewPager.getTransitionEffect()!=null){
									viewPager.onMotionEventUp();
								}
							}
						}, 100L);
					} 
					
					// Runs after the branches above, so an idle state first ends any page move
					// still in progress and then plays the settle animation.
					if(state==0){
						if(viewPager.isPageScrolling()){
							viewPager.onMotionEventUp();
						}
						viewPager.settleAnimation();
					}
				}
			});
        }

		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	public int getCurrentPage() {
		// Before inflation has found the pager this reports page 0.
		return viewPager == null ? 0 : viewPager.getCurrentItem();
	}
	
	public void setPageIndicator(AllAppsPageIndicator indicator) {
		pageIndicator = indicator;
	}

	// Build the pages of the view pager from the given apps
	public void populateAllApps(
			AdapterCallbacks.ItemListener clickListener,
			List<AllAppsView.AppItem> allAppsItems,
			ArrayList<AllAppsView.AppItem> recentlyAppsItems,
			List<AllAppsView.AppItem> appsItems,
			LinkedHashMap<String, ArrayList<AllAppsView.AppGroup>> mapView) {
		
		Context appContext = BaseApplication.getAppContext();
		// Pages are built when no app context exists yet, or when the context reports a package
		// name.
		if (appContext == null || appContext.getPackageName() != null) {
			// Sort items in appsItems, null items and labels last
			try {
				Collections.sort(appsItems, new Comparator() { 
					@Override
					public int compare(Object lhs, Object rhs) { 
						return compareItems((AllAppsView.AppItem)lhs, (AllAppsView.AppItem)rhs); 
					} 
					
					// Null items sort last, then items with null labels, and the rest follow the
					// labels' compareTo order. For example [null, "b", null-label, "a"] becomes
					// ["a", "b", null-label, null].
					public int compareItems(AllAppsView.AppItem a, AllAppsView.AppItem b) { 
						if (a==null && b == null) {
							return 0;
						} else if (a == null) {
							return 1;
						} else if (b == null) {
							return -1;
						}
						
						if (a.getLabel() == null && b.getLabel() == null) {
							return 0;
						} else if (a.getLabel() == null) {
							return 1;
						} else if (b.getLabel() == null) {
							return -1;
						}
						return a.getLabel().compareTo(b.getLabel()); 
					} 
				});
			} catch (Exception e) {
				// Do Nothing
			}

			// Create list of views
			ArrayList<AdapterCallbacks> viewList = new ArrayList<AdapterCallbacks>();

			// Add First view
			firstPage = (FirstPage) LayoutInflater.from(getContext()).inflate(R.layout.view_allapps_f, null);
			int recentCount = allAppsItems == null ? 0 : allAppsItems.size();
			int allCount = recentlyAppsItems == null ? 0 : recentlyAppsItems.size();
			// PageUtils picks the first-page apps from the two list sizes (each 0 when its list is
			// null), and only the groups holding those apps are shown.
			List<AllAppsView.AppItem> firstPageApps = PageUtils.firstPageApps(recentCount, allCount, appsItems);
			ArrayList<AllAppsView.AppGroup> firstPageGroups = PageUtils.filterGroups(mapView, firstPageApps);
			firstPage.setItems(firstPageGroups, clickListener);
			viewList.add(firstPage);

			// Add Other Views, 20 apps per page
	        List<AllAppsView.AppItem> otherPageApps = PageUtils.remainingApps(appsItems, firstPageApps);
			// Page count is N/20 rounded up. N=45 gives 2+1=3 pages holding 0-19, 20-39 and 40-44;
			// N=40 gives exactly 2; N=0 gives none.
			int N =  otherPageApps == null ? 0 : otherPageApps.size();
			int r = N%20 > 0 ? 1 : 0;
			for(int i=0; i<N/20+r; i++){
				new CopyOnWriteArrayList<>();
				OtherPage otherPage = (OtherPage) LayoutInflater.from(getContext()).inflate(R.layout.view_allapps_other, null);
				// The last page takes whatever remains, so it may hold fewer than 20 apps.
				otherPage.bindItems(clickListener, otherPageApps.size() >= (i+1)*20 ? otherPageApps.subList(i*20, (i+1)*20) : otherPageApps.subList(i*20, otherPageApps.size()));
				viewList.add(otherPage);
			}
			
			// Add Page-Indicator Dots
			updateIndicatorDots(viewList);

			// Read before the saved state is cleared and the adapter swapped, so the page can be
			// restored afterwards.
			int activeItem = viewPager.getCurrentItem();
			
			// Clear Previous Saved State of viewPager  
			viewPager.clearState();
			pagerAdapter = new AppsPagerAdapter(getContext(), viewList, keepPosition);
			viewPager.setAdapter(pagerAdapter);
			
			// Page selection and the two notifications below happen only when a listener is
			// registered.
			if (viewList.size() > 0 && pageListener != null) {
				if (!keepPosition) {
					viewPager.setCurrentItem(0);
				} else {
					// Restore the last active page, or the last page if it no longer exists
					if(viewList.size() > activeItem ){
						viewPager.setCurrentItem(activeItem);
					} else {
						viewPager.setCurrentItem(viewList.size() - 1);
					}
				}
				// Sent explicitly so the listener learns the resulting page even if the pager
				// raises no selection event.
				pageListener.onPageSelected3(viewPager.getCurrentItem());
				pageListener.onPagesSettled();
			}
		}
		
        HashSet<String> set = new HashSet<String>(4);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode("")); 
	}

	public boolean getPagesLoaded() {
		return pagesLoaded;
	}
	
	// Reset the page indicator to one dot per page
	private void updateIndicatorDots(ArrayList<AdapterCallbacks> viewList) {
        ArrayList<String> list = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0){
                list.add(StringLookup.decode("") + i);            
            }

        }
        if (!list.isEmpty()) {
			// Without an indicator this step does nothing; otherwise old dots are removed and one
			// is added per page.
			if (pageIndicator != null && viewList != null) {
				pageIndicator.clearDots();
				for (int i = 0, n = viewList.size(); i < n; i++) {
					pageIndicator.addDot();	
				}
			}
        }
		
		int sdkInt = Build.VERSION.SDK_INT;
	}
    
    public void setKeepPosition(boolean keepPosition) {
    	this.keepPosition = keepPosition;
    }
        
    public void enableHardwareDraw(HardwareDrawCallback callback){
		// Layer type 2 is Android's hardware layer; the callback is registered after the layer is
		// set.
		setLayerType(2, hardwarePaint);
		setHardwareDrawCallback(callback);
    }
    
    public void disableHardwareDraw(){
    	// Layer type 0 removes the layer before the callback is cleared.
    	setLayerType(0, hardwarePaint);
    	cleanHardwareDrawCallback();
    }
    
    public interface AppsPageListener {
    	
    	void onScrollStateChanged(int state);
    	void onPageSelected3(int position);
    	void onPageScrolled2();
    	void onPagesSettled();
    }

	/**
	 * Each page view is its own item key, and the adapter uses the list it is given directly.
	 */
	static class AppsPagerAdapter extends GLPagerAdapter {	
	    private Context context;
	    private boolean keepPosition;
	    private List<AdapterCallbacks> pages = new ArrayList<AdapterCallbacks>();
	    
	    public AppsPagerAdapter(Context context, List<AdapterCallbacks> pageList, boolean keepPosition) {
	        this.context = context;
	        this.keepPosition = keepPosition;
	        pages = pageList;
	    }
	    
		@Override
		public int getCount() {
            if(pages == null) return 0;   
			return pages.size();
		}

		public AdapterCallbacks getPage(int pos){
			// Positions at or past the end give null; a negative position reaches List.get and
			// throws.
			if(getCount() > pos ){
				return pages.get(pos);
			}
			return null;
		}

		@Override
		public Object instantiateItem(GLViewGroup container, int position) {
			GLView view = pages.get(position);
			// Adds the stored page view itself, so no view is created here and the same view is
			// reused whenever the position returns.
			container.addView(view);
			
			return view;
		}

		@Override
		public void destroyItem(GLViewGroup container, int position, Object object) {			
			// Removes the view stored at the position rather than the passed object; both are the
			// same page view.
			container.removeView(pages.get(position));			
		}
		
		@Override
		public boolean isViewFromObject(GLView view, Object object) {
			return view == object;
		}
	}
	
	/*
     * Set the default rotations and scale values on the main AllAppsView.
     */
    public void resetTransforms() {
        setRotationX(0f);
        setRotationY(0f);
        setRotation(0f);
        setScaleX(1f);
        setScaleY(1f);
        setScaleZ(1f);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

	@Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The first page is reset whenever the view leaves the window, since it is the only page
        // kept in a field.
        if(firstPage!=null)
        	firstPage.reset();
    }

	public void setAllPagesState(int pickIcon) {
        // Without an app context only a warning is logged. Before any adapter exists nothing is
        // updated.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (pagerAdapter != null) {
            int num = pagerAdapter.getCount();
            for (int i = 0; i < num; i++) {
                AdapterCallbacks page = pagerAdapter.getPage(i);
                if (page != null) {
                	// Each page receives the same value and decides itself how to apply it.
                	page.updateItem(pickIcon);
                }
            }
        }
        
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }
}
